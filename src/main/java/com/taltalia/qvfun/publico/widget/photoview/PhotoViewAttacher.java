/*
 * Drives an ImageView's image matrix as two layers: baseMatrix fits the drawable into the padded
 * view, suppMatrix holds the user's zoom and pan, and apply shows their product. The attacher
 * installs itself as the view's touch and layout-change listener; each touch goes to a scale
 * detector for pinches and a gesture detector for drags, double taps and single taps. update
 * rebuilds the base fit and resets the zoom, and runs again whenever the view's size changes,
 * since before layout there is nothing to fit.
 */
package com.taltalia.qvfun.publico.widget.photoview;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * Makes a picture in an ImageView zoomable: pinch to zoom (1x to 4x), drag while zoomed, double
 * tap to zoom in or back out. The picture is first fitted as the scale type says (FIT_CENTER or
 * FIT_XY); a single tap on it is reported with its place on the picture, 0 to 1 across and down.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    private static final float MAX_SCALE = 4f;

    private final ImageView imageView;
    /**
     * Fits the drawable's intrinsic size into the view; rebuilt only by update.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan, in view pixels, applied after the base fit; its x scale is the zoom
     * that getScale reports.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array for reading suppMatrix's entries without allocating on each touch.
     */
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private OnPhotoTapListener onPhotoTapListener;

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    @SuppressLint("ClickableViewAccessibility")
    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // Replaces any touch listener the view had; onTouch then receives every event.
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the step so the resulting zoom stays between 1 and 4; e.g. at zoom 3 a
                // pinch factor of 1.5 becomes 4/3, ending exactly at 4.
                float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                // Scaling about the fingers' focus keeps the point under them in place.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report scrolls and taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging moves the picture only while zoomed; at zoom 1 it is left where the
                // base fit put it.
                if (getScale() > 1f) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A zoomed picture goes back to the plain fit; an unzoomed one doubles about the
                // tapped point.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Runs only once the tap cannot become a double tap.
                RectF rect = getDisplayRect();
                if (onPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    // E.g. a display rect from 100 to 900 px across and a tap at x 500 gives 0.5.
                    onPhotoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                }
                return true;
            }
        });
        // Does nothing if the view is not laid out yet; onLayoutChange calls it again once it has
        // a size.
        update();
    }

    /**
     * FIT_XY fills the view; any other type fits the picture inside it, centred. The zoom is reset.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        update();
    }

    public void setOnPhotoTapListener(@Nullable OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    private void update() {
        Drawable drawable = imageView.getDrawable();
        int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int height = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // An empty drawable, an unlaid view or a drawable without intrinsic size leaves the
        // matrices unchanged.
        if (drawable == null || width <= 0 || height <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // The image matrix is only used for drawing when the scale type is MATRIX.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // CENTER keeps the aspect ratio, e.g. a 2000x1000 picture in a 1000x1000 area scales by
        // 0.5 and sits 250 px down; FILL stretches to the whole area.
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, width, height),
                scaleType == ImageView.ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER);
        suppMatrix.reset();
        apply();
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // Zoom only ever scales x and y by the same factor, so the x scale alone gives the zoom.
        return values[Matrix.MSCALE_X];
    }

    private void apply() {
        // Base first, then supp, so the user's zoom and pan act in view pixels on the fitted
        // picture.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    @Nullable
    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Maps the drawable's bounds through the matrix in use, giving where the picture currently
        // lies in the view.
        imageView.getImageMatrix().mapRect(rect);
        return rect;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, a parent pager must not take the drag.
        if (v.getParent() != null) {
            // Releases the parent again once the picture is back at zoom 1 with a single finger
            // down.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        // Always consumes the touch so the detectors see the whole gesture.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a size change refits and resets the zoom; a view that just moves keeps its zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
