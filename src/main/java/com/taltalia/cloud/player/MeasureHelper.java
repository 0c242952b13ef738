/*
 * Computes and stores a view size in prepareMeasure, which the getters then return. The getters
 * report 0 until prepareMeasure has run once, and the aspect mode only takes effect on the next
 * prepareMeasure.
 */
package com.taltalia.cloud.player;

import android.view.View;

/**
 * Works out a video view's size: the whole space it is given (aspect mode 0), or the largest size
 * with the video's proportions that fits in it (mode 1).
 */
public class MeasureHelper {

    private final View mView;
    private final MeasureFormVideoParamsListener mParamsListener;
    private int mAspectRatio;
    private int mMeasuredWidth;
    private int mMeasuredHeight;

    public interface MeasureFormVideoParamsListener {
        int getCurrentVideoWidth();

        int getCurrentVideoHeight();

        int getVideoSarNum();

        int getVideoSarDen();
    }

    public MeasureHelper(View view, MeasureFormVideoParamsListener paramsListener) {
        mView = view;
        mParamsListener = paramsListener;
    }

    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    public void prepareMeasure(int widthMeasureSpec, int heightMeasureSpec, int rotation) {
        int width = View.getDefaultSize(mView.getMinimumWidth(), widthMeasureSpec);
        int height = View.getDefaultSize(mView.getMinimumHeight(), heightMeasureSpec);
        // The width is scaled by the sample aspect ratio, and the denominator is clamped to at
        // least 1 to avoid division by zero. For example, width 720 with ratio 4/3 becomes 960.
        int videoWidth = mParamsListener.getCurrentVideoWidth() * mParamsListener.getVideoSarNum() / Math.max(1, mParamsListener.getVideoSarDen());
        int videoHeight = mParamsListener.getCurrentVideoHeight();
        // A quarter turn swaps the video's sides before fitting.
        if (rotation == 90 || rotation == 270) {
            int swap = videoWidth;
            videoWidth = videoHeight;
            videoHeight = swap;
        }
        // With an unknown (zero) video size, the whole given space is kept even in mode 1.
        if (mAspectRatio == 1 && videoWidth > 0 && videoHeight > 0) {
            // Compares the two ratios by cross-multiplying in long to avoid overflow. For a
            // 1080x1920 space and 1920x1080 video, 1920*1920 > 1080*1080, so the height becomes
            // 1080*1080/1920 = 607.
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        mMeasuredWidth = width;
        mMeasuredHeight = height;
    }

    public int getMeasuredWidth() {
        return mMeasuredWidth;
    }

    public int getMeasuredHeight() {
        return mMeasuredHeight;
    }
}
