/*
 * A FrameLayout that holds one lazily created GL surface view and an optional number label, and
 * places itself inside a ConstraintLayout parent by translation and layout-param size rather than
 * by constraints. Its position comes from setPosition, moveView or the attach methods, which copy
 * another view's bounds, and setSize passes the same width and height down to the surface child. A
 * player core can be stored on it for callers to fetch later; this class never calls it.
 */
package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.util.SystemUtil;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

public class SurfaceController extends FrameLayout {

    private MyGLSurfaceView surfaceView;

    private TextView textView;

    private QvPlayerCore qvPlayerCore;

    /**
     * Adds itself to the given ConstraintLayout at once, so it starts with ConstraintLayout
     * params, which setSize later relies on.
     */
    public SurfaceController(@NonNull Context context, ConstraintLayout clRoot) {
        super(context);
        clRoot.addView(this);
    }

    public SurfaceController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SurfaceController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Copies the target view's left, top, width and height onto this view inside view.post, so
     * they are read on a later pass of the UI message queue, when the target has normally been
     * laid out; read before layout they would still be zero. A null view is logged and ignored.
     */
    public void attachViewPosition(View view) {
        if (view == null) {
            LogUtil.e("view is null");
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                SystemUtil.showViewInfo(view);
                SystemUtil.showViewInfo(SurfaceController.this);
                float x = view.getLeft();
                float y = view.getTop();
                SurfaceController.this.setTranslationX(x);
                SurfaceController.this.setTranslationY(y);
                SurfaceController.this.setSize(view.getWidth(), view.getHeight());
            }
        });

    }
    /**
     * Does the same copy as attachViewPosition, but immediately, so the caller must pass a view
     * that is not null and is already laid out.
     */
    public void attachViewPositionDirect(View view) {
        SystemUtil.showViewInfo(view);
        SystemUtil.showViewInfo(SurfaceController.this);
        float x = view.getLeft();
        float y = view.getTop();
        SurfaceController.this.setTranslationX(x);
        SurfaceController.this.setTranslationY(y);
        SurfaceController.this.setSize(view.getWidth(), view.getHeight());
    }
    public QvPlayerCore getQvPlayerCore() {
        return qvPlayerCore;
    }

    /**
     * Creates and adds the surface view on the first call and returns that same instance
     * afterwards; raising the label keeps the count text drawn above a surface that was just
     * added.
     */
    public MyGLSurfaceView getSurfaceView() {
        if (surfaceView == null) {
            surfaceView = new MyGLSurfaceView(getContext());
            addView(surfaceView);
        }
        if (textView != null) {
            textView.bringToFront();
        }
        return surfaceView;
    }

    /**
     * Shifts the view by a delta on top of its current translation; for example, translation (300,
     * 200) moved by (-10, 5) becomes (290, 205).
     */
    public void moveView(int deltaX, int deltaY) {
        float translationX = getTranslationX() + deltaX;
        float translationY = getTranslationY() + deltaY;
        setTranslationX(translationX);
        setTranslationY(translationY);
    }

    /**
     * Builds the label only once, on top of any existing children, then shows i in white.
     */
    public void setCount(int i) {
        if (textView == null) {
            textView = new TextView(getContext());
            addView(textView);
            textView.bringToFront();
        }
        textView.setTextColor(getContext().getResources().getColor(R.color.white));
        textView.setText(String.valueOf(i));
    }

    public void setPosition(int x, int y) {
        setTranslationX(x);
        setTranslationY(y);
    }

    public void setQvPlayerCore(QvPlayerCore qvPlayerCore) {
        this.qvPlayerCore = qvPlayerCore;
    }

    /**
     * The cast requires that this view has either no params yet or ConstraintLayout params, else
     * it throws ClassCastException; missing params are created at the requested size.
     */
    public void setSize(int width, int height) {
        LogUtil.i("setSize: " + width + " " + height);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ConstraintLayout.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        setLayoutParams(layoutParams);

        if (surfaceView != null) {
            // The surface child got FrameLayout params when it was added to this FrameLayout,
            // which the cast relies on; the resize is posted to run later on the UI thread with
            // the same width and height.
            post(() -> {
                LayoutParams layoutParams1 = (LayoutParams) surfaceView.getLayoutParams();
                layoutParams1.width = width;
                layoutParams1.height = height;
                surfaceView.setLayoutParams(layoutParams1);
            });
        }
    }

    /**
     * Passes the visibility on to the surface child, so it is hidden and shown together with its
     * container.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (surfaceView != null) {
            surfaceView.setVisibility(visibility);
        }
    }
}
