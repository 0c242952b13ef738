/*
 * A ring-shaped progress indicator. The constructor reads styled attributes into three paints.
 * onMeasure fits a square rectangle inside the padding, inset by the wider stroke, and rebuilds
 * any gradient shader. onDraw then fills a white disc, draws the full background ring, and draws
 * the progress arc on top. setProgress either jumps straight to a value or animates to it,
 * reporting each change of progress/100 and one completion. stop cancels the animation and re-arms
 * that completion callback.
 */
package com.taltalia.qvfun.publico.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvlib.util.LogUtil;

public class CircularProgressView extends View {

    private final Paint mBackPaint; // 背景画笔
    private final Paint mProgPaint; // 进度画笔
    private final Paint paintCentre; // 中心填充画笔
    private int mProgress;          // 进度
    /**
     * Sweep equals progress / max × 360, so progress 250 out of 1000 draws a 90° arc.
     */
    private float max = 1000f;           // 最大进度
    /**
     * Makes sure onComplete fires at most once per animation. stop clears it.
     */
    private boolean isShowComplete;
    private RectF mRectF;
    /**
     * When null, the progress arc uses the single solid paint color instead of a gradient.
     */
    private int[] mColorArray;
    /**
     * Last progress/100 bucket reported to onTime. stop does not reset it, so a new animation only
     * reports once it leaves this bucket.
     */
    private int time;
    private ValueAnimator mValueAnimator;
    private ProgressListener progressListener;
    private CompleteListener completeListener;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);

        mBackPaint = new Paint();
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackPaint.setAntiAlias(true);
        mBackPaint.setDither(true);
        mBackPaint.setStrokeWidth(ta.getDimension(R.styleable.CircularProgressView_backWidth, 5));
        mBackPaint.setColor(ta.getColor(R.styleable.CircularProgressView_backColor, Color.LTGRAY));

        mProgPaint = new Paint();
        mProgPaint.setStyle(Paint.Style.STROKE);
        mProgPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgPaint.setAntiAlias(true);
        mProgPaint.setDither(true);
        mProgPaint.setStrokeWidth(ta.getDimension(R.styleable.CircularProgressView_progWidth, 10));
        mProgPaint.setColor(ta.getColor(R.styleable.CircularProgressView_progColor, Color.BLUE));

        int progStartColor = ta.getColor(R.styleable.CircularProgressView_progStartColor, -1);
        int progFirstColor = ta.getColor(R.styleable.CircularProgressView_progFirstColor, -1);
        // A gradient is built only when both colors are given. Otherwise the solid progColor is
        // used.
        if (progStartColor != -1 && progFirstColor != -1) {
            mColorArray = new int[]{progStartColor, progFirstColor};
        } else {
            mColorArray = null;
        }

        // The initial progress is read in units of max, which defaults to 1000.
        mProgress = ta.getInteger(R.styleable.CircularProgressView_progress, 0);

        paintCentre = new Paint();
        paintCentre.setStyle(Paint.Style.FILL);
        mBackPaint.setStrokeCap(Paint.Cap.ROUND);
        paintCentre.setAntiAlias(true);
        paintCentre.setStrokeWidth(ta.getDimension(R.styleable.CircularProgressView_backWidth, 5));
        paintCentre.setColor(ContextCompat.getColor(context, R.color.white));
        ta.recycle();
    }

    public CompleteListener getCompleteListener() {
        return completeListener;
    }

    public float getMax() {
        return max;
    }

    public int getProgress() {
        return mProgress;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制背景
        canvas.drawCircle(mRectF.centerX(), mRectF.centerY(), mRectF.width()/2, paintCentre);
        // mRectF is set in onMeasure, so drawing depends on measurement having happened first. The
        // progress arc starts at 275°, just past the top, because angles count clockwise from the
        // 3 o'clock position.
        canvas.drawArc(mRectF, 0, 360, false, mBackPaint);
        // 绘制进度
        canvas.drawArc(mRectF, 275, mProgress / max * 360, false, mProgPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Removing the wider stroke keeps half a stroke free on each side of the ring. For
        // example, a 200×150 content area with strokes of 5 and 10 gives minSize 140, left =
        // paddingLeft + 30 and top = paddingTop + 5.
        int minSize = (int) (Math.min(width, height) - Math.max(mBackPaint.getStrokeWidth(), mProgPaint.getStrokeWidth()));

        int left = getPaddingLeft() + (width - minSize) / 2;
        int top = getPaddingTop() + (height - minSize) / 2;

        mRectF = new RectF(left, top, left + minSize, top + minSize);
        if (mColorArray != null && mColorArray.length > 1) {
            // The gradient runs vertically from y=0 to y=measured width, with the colors spaced
            // evenly because positions is null.
            mProgPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR));
        }
    }

    public void setBackColor(@ColorRes int color) {
        mBackPaint.setColor(ContextCompat.getColor(getContext(), color));
        invalidate();
    }

    public void setBackWidth(int width) {
        mBackPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setMax(float max) {
        // This does not call invalidate, so a new max only shows on the next redraw. A running
        // animation keeps its target in progress units.
        this.max = max;
    }

    public void setProgColor(@ColorRes int color) {
        mProgPaint.setColor(ContextCompat.getColor(getContext(), color));
        // A shader overrides the paint color, so it must be cleared for a single color to show,
        // and the gradient colors too, or the next measure rebuilds it.
        mColorArray = null;
        mProgPaint.setShader(null);
        invalidate();
    }

    public void setProgColor(@ColorRes int startColor, @ColorRes int progFirstColor) {
        mColorArray = new int[]{
                ContextCompat.getColor(getContext(), startColor),
                ContextCompat.getColor(getContext(), progFirstColor)
        };
        // Before the first measure the width is 0. onMeasure rebuilds the shader from mColorArray
        // with the real width, so the result is corrected at layout.
        mProgPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR));
        invalidate();
    }

    public void setProgColor(@ColorRes int[] colorResIds) {
        // Fewer than two ids are ignored, because a linear gradient needs at least two colors.
        if (colorResIds == null || colorResIds.length < 2) return;
        mColorArray = new int[colorResIds.length];
        for (int i=0; i<colorResIds.length; i++) {
            mColorArray[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
        }

        mProgPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR));
        invalidate();
    }

    public void setProgWidth(int width) {
        mProgPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setProgress(int progress) {
        // Cancels any running animation first, so its remaining frames cannot overwrite the value
        // set here.
        stop();
        this.mProgress = progress;
        invalidate();
    }

    public void setProgress(int progress, long duration) {
        stop();
        // A zero or negative duration sets the value at once, and neither onTime nor onComplete is
        // called.
        if (duration <= 0) {
            setProgress(progress);
        } else {
            LogUtil.i("mProgress: " + this.mProgress + " , pro: " + progress);
            // 设置动画效果
            mValueAnimator = ValueAnimator.ofInt(mProgress, progress);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.addUpdateListener(animation -> {
                mProgress = (int) animation.getAnimatedValue();

                // For example, animating from 0 to 1000 reports onTime with 1, 2 and so on up to
                // 10, each once.
                int newTime = mProgress / 100;

                if (newTime != time) {
                    time = newTime;
                    if (progressListener != null) {
                        progressListener.onTime(newTime);
                    }
                }
                // The last frame carries the target value exactly, so completion fires there.
                // Cancelling through stop before the end means it never fires.
                if (!isShowComplete && mProgress == progress && completeListener != null) {
                    isShowComplete = true;
                    completeListener.onComplete();
                }

                invalidate();
            });
            mValueAnimator.setDuration(duration);
            mValueAnimator.start();
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Clearing the flag lets the next animation report completion again. The current mProgress is
     * left unchanged.
     */
    public void stop() {
        isShowComplete = false;
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
    }

    public interface CompleteListener {
        void onComplete();
    }

    public interface ProgressListener {
        void onTime(int time);
    }
}
