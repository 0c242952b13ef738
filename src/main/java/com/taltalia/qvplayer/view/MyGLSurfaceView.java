/*
 * Paints decoded pictures itself over the GL surface and turns touches into zoom and pan.
 * showFrame stores each bitmap and posts a redraw, and onDraw paints whichever one is stored at
 * that moment. Touches go through onTouchEvent to a pinch detector and a gesture detector. Pinches
 * and drags both end in zoomTo, which sets mScale and rewrites the layout params against the
 * parent, so the parent's layout does the moving. mScale is the shared state: drags pan only while
 * it is above 1, and setParentParams puts it back to 1.
 */
package com.taltalia.qvplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import com.eapil.lib.EapilRender;

/**
 * The play view: shows the latest picture its renderer was given, stretched to the view (show mode
 * 0) or in its own proportions (1). With zoom enabled, pinching grows the view past its parent's
 * size (at most 4 times) and dragging pans it; setParentParams returns it to the parent's size.
 */
public class MyGLSurfaceView extends GLSurfaceView {

    private static final float MAX_SCALE = 4f;

    /**
     * Null until the first showFrame; onDraw paints nothing while it is null.
     */
    private Bitmap mFrame;
    private int mShowMode;
    private boolean mZoomEnabled;
    private boolean mTouchAble = true;
    /**
     * Zoom relative to the parent's size; pinching keeps it within 1..MAX_SCALE.
     */
    private float mScale = 1f;
    private EapilRender mFishEyesRender;
    private OnViewSizeChangeListener mOnViewSizeChangeListener;
    private OnSurfaceTouchEvent mOnSurfaceTouchEvent;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleGestureDetector;

    public interface OnViewSizeChangeListener {
        void onChange(int width, int height);
    }

    public interface OnSurfaceTouchEvent {
        void onDown();

        void onDoubleTap();
    }

    public MyGLSurfaceView(Context context) {
        this(context, null);
    }

    public MyGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A SurfaceView skips onDraw by default; without this the pictures painted in onDraw would
        // never appear.
        setWillNotDraw(false);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (mOnSurfaceTouchEvent != null) {
                    mOnSurfaceTouchEvent.onDown();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mOnSurfaceTouchEvent != null) {
                    mOnSurfaceTouchEvent.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the old position minus the new one, so subtracting it from left
                // moves the view with the finger; zoomTo then clamps the result.
                if (mZoomEnabled && mScale > 1f) {
                    zoomTo(mScale, getLeft() - distanceX, getTop() - distanceY);
                }
                return true;
            }
        });
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new zoom to 1..4: at mScale 3 and a factor of 2 the result is 4, not
                // 6.
                float scale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                // The point under the fingers stays in place.
                float ratio = scale / mScale;
                // The focus is in view coordinates, and adding left and top turns it into parent
                // coordinates. Example: left 0, focus 100, zoom from 1 to 2 gives ratio 2 and a
                // new left of 100 - 100*2 = -100. That content point is now 200 into the view and
                // still at 100 in the parent.
                float focusX = getLeft() + detector.getFocusX();
                float focusY = getTop() + detector.getFocusY();
                zoomTo(scale, focusX - (focusX - getLeft()) * ratio, focusY - (focusY - getTop()) * ratio);
                return true;
            }
        });
    }

    public void showFrame(Bitmap frame) {
        // postInvalidate can be called off the UI thread; the redraw then runs on the UI thread.
        mFrame = frame;
        postInvalidate();
    }

    /**
     * @param mode 0 fills the view, 1 keeps the picture's proportions
     */
    public void setShowMode(int mode) {
        mShowMode = mode;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap frame = mFrame;
        if (frame == null) {
            return;
        }
        Rect dst = new Rect(0, 0, getWidth(), getHeight());
        // Any mode other than 1 stretches the picture. Mode 1 example: a 1920x1080 picture in a
        // 1080x1920 view gets scale 0.5625, size 1080x608 and top 656, which leaves bands above
        // and below.
        if (mShowMode == 1) {
            float scale = Math.min(getWidth() / (float) frame.getWidth(), getHeight() / (float) frame.getHeight());
            int w = Math.round(frame.getWidth() * scale);
            int h = Math.round(frame.getHeight() * scale);
            dst.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        }
        canvas.drawBitmap(frame, null, dst, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mOnViewSizeChangeListener != null) {
            mOnViewSizeChangeListener.onChange(w, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchAble) {
            return false;
        }
        if (mZoomEnabled) {
            mScaleGestureDetector.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        // Returning true claims the whole gesture, so later move and up events keep arriving here.
        return true;
    }

    private void zoomTo(float scale, float left, float top) {
        // Sizes come from the parent, so without one there is nothing to scale against and mScale
        // is left unchanged.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        mScale = scale;
        int width = Math.round(parent.getWidth() * scale);
        int height = Math.round(parent.getHeight() * scale);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        // Margins keep the view covering the parent. A 1000-wide parent at scale 2 gives width
        // 2000 and a leftMargin within -1000..0, so -1500 becomes -1000 and 50 becomes 0.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = Math.round(Math.max(parent.getWidth() - width, Math.min(0, left)));
            ((ViewGroup.MarginLayoutParams) params).topMargin = Math.round(Math.max(parent.getHeight() - height, Math.min(0, top)));
        }
        setLayoutParams(params);
    }

    /**
     * Back to the parent's size and position.
     */
    public void setParentParams() {
        mScale = 1f;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = 0;
            ((ViewGroup.MarginLayoutParams) params).topMargin = 0;
        }
        setLayoutParams(params);
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        mZoomEnabled = zoomEnabled;
        // Turning zoom off while zoomed returns the view to the parent's size at once.
        if (!zoomEnabled && mScale > 1f) {
            setParentParams();
        }
    }

    public boolean getZoomEnabled() {
        return mZoomEnabled;
    }

    public void setTouchAble(boolean touchAble) {
        mTouchAble = touchAble;
    }

    public void setFishEyesRender(EapilRender render) {
        mFishEyesRender = render;
    }

    public void setOnViewSizeChangeListener(OnViewSizeChangeListener listener) {
        mOnViewSizeChangeListener = listener;
    }

    public void setOnSurfaceTouchEvent(OnSurfaceTouchEvent listener) {
        mOnSurfaceTouchEvent = listener;
    }
}
