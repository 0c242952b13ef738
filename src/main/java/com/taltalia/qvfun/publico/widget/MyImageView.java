/*
 * An image view that, after each measure pass, hands the width and height it was just measured to
 * to a single optional listener, so a caller can size other views from the image's actual
 * dimensions.
 */
package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that tells its listener the size it was measured to.
 */
public class MyImageView extends AppCompatImageView {

    private OnMeasureListener onMeasureListener;

    public interface OnMeasureListener {
        void onMeasureSize(int width, int height);
    }

    public MyImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMeasureListener(OnMeasureListener listener) {
        this.onMeasureListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must run first: getMeasuredWidth and getMeasuredHeight only hold this pass's values once
        // the superclass has measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (onMeasureListener != null) {
            onMeasureListener.onMeasureSize(getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
