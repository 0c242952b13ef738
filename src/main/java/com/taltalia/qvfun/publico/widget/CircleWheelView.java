/*
 * A four-way direction pad drawn as a single square image. A touch-down is mapped to an up, down,
 * left or right edge zone; the image switches to that direction's highlighted drawable and the
 * matching listener callback runs. Lifting the finger or cancelling restores the neutral drawable
 * and reports onActionUp. The size is fixed at 160dp, converted to pixels when the view is
 * created, and every zone boundary is derived from it.
 */
package com.taltalia.qvfun.publico.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taltalia.qvfun.core.R;

public class CircleWheelView extends RelativeLayout {
    private ImageView iv_wheel;
    /**
     * Runs after the superclass constructor, so getContext() is already available. At density 2
     * this gives 320 px.
     */
    private double height = dip2px(getContext(), 160);
    private double radius;
    private CircleClickListener mListener;


    public CircleWheelView(Context context) {
        super(context);
        // Inflating with a null root drops the XML root's layout attributes. addView then gives
        // the inflated view default layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.preview_circle_wheel_view, null);
        initView(v);
        this.addView(v);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 160dp at density 1.5 is 240.5,
     * which becomes 240.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public CircleWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = LayoutInflater.from(context).inflate(R.layout.preview_circle_wheel_view, null);
        initView(v);
        this.addView(v);
    }

    public CircleWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View v = LayoutInflater.from(context).inflate(R.layout.preview_circle_wheel_view, null);
        initView(v);
        this.addView(v);
    }

    private void getDirection(float x, float y) {
        // At 320 px the radius is 160 and r2 is about 83.8. c3 is always 0 because of the factor
        // 0, so each zone is a band r2 deep along one edge. For example, (160, 40) falls in the up
        // zone. The centre (160, 160) and the corners match no zone, so those touches change
        // nothing and fire no callback.
        double r2 = radius * 11 / 21;
        double c3 = radius * (0) * (1 - Math.sqrt(2) / 2);
        if (x > r2 && x < height - r2 && y > 0 && y < r2 + c3) {
            iv_wheel.setImageResource(R.drawable.wheel_up);
            mListener.onUpClick();
        } else if (x > 0 && x < r2 + c3 && y > r2 && y < height - r2) {
            iv_wheel.setImageResource(R.drawable.wheel_left);
            mListener.onLeftClick();
        } else if (x > r2 && x < height - r2 && y > height - r2 - c3 && y < height) {
            iv_wheel.setImageResource(R.drawable.wheel_down);
            mListener.onDownClick();
        } else if (x > height - r2 - c3 && x < height && y > r2 && y < height - r2) {
            iv_wheel.setImageResource(R.drawable.wheel_right);
            mListener.onRightClick();
        }

    }


    @SuppressLint("ClickableViewAccessibility")
    private void initView(View v) {
        iv_wheel = v.findViewById(R.id.iv_wheel);
        // Forces the wheel image to a square of height pixels, which is the frame getDirection's
        // coordinates assume. The radius is set from the same value right after.
        iv_wheel.setLayoutParams(new RelativeLayout.LayoutParams((int) height, (int) height));
        radius = height / 2;
        iv_wheel.setOnTouchListener((v1, event) -> {
            float x = event.getX();
            float y = event.getY();
            // Touch coordinates are relative to the wheel image, matching the 0..height ranges in
            // getDirection.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                getDirection(x, y);
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                iv_wheel.setImageResource(R.drawable.wheel_none);
                mListener.onActionUp();
            }
            // Consuming every event keeps the gesture on this image, so the matching UP or CANCEL
            // arrives here to reset the wheel.
            return true;
        });
    }

    public void setListener(CircleClickListener listener) {
        mListener = listener;
    }

    /**
     * A direction callback fires once per touch-down. onActionUp fires on release or cancel. The
     * listener is called without a null check, so it must be set before the first touch.
     */
    public interface CircleClickListener {
        void onUpClick();

        void onDownClick();

        void onLeftClick();

        void onRightClick();

        void onActionUp();
    }
}
