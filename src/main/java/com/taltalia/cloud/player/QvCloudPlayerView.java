/*
 * A texture view that the player renders into, which sizes itself through a measure helper from
 * the video's reported size and a chosen aspect mode, and can let the user drag and pinch-zoom the
 * picture. Zoom and pan change the view's own layout width, height and non-positive margins inside
 * a FrameLayout parent, clamped so its edges never move inside the original area. The first touch
 * records the original size, and each ACTION_UP stores the new size as the base for the next
 * gesture. resetSize returns to the original size and offset when zooming is enabled.
 */
package com.taltalia.cloud.player;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;

public class QvCloudPlayerView extends TextureView implements MeasureHelper.MeasureFormVideoParamsListener {

    private static final float MIN_SCALE = 1.0f;// 缩放的最小倍数
    private static final float MAX_SCALE = 4.0f;// 缩放的最大倍数
    private boolean isScale = false;
    private float beforeLength; //两触点距离
    private PointF mid;
    /**
     * Pinch centre as a fraction of the current size, 0 at the left or top edge and 1 at the right
     * or bottom, so zoom keeps that point still.
     */
    private float cenX, cenY;
    /**
     * Size at the first touch, -1 until then; bounds for panning and the 1x baseline for the zoom
     * limits.
     */
    private int initWidth = -1;
    private int initHeight = -1;
    private float position_x;
    private float position_y;
    /**
     * Margins captured at ACTION_DOWN; each move is applied relative to them, so events do not add
     * up.
     */
    private int currentTop = -1;
    private int currentLeft = -1;
    /**
     * Size at the end of the last gesture; every zoom scales from it, so one pinch does not
     * compound across MOVE events.
     */
    private int currentWidth = -1;
    private int currentHeight = -1;
    private boolean zoomable = false;
    /**
     * Video size in display pixels, width already corrected by the pixel aspect ratio; read by the
     * measure helper.
     */
    protected int mVideoWidth;
    protected int mVideoHeight;
    private MeasureHelper measureHelper;


    public QvCloudPlayerView(Context context) {
        super(context);
        init();
    }

    public QvCloudPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QvCloudPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //获取两点的中点
    private PointF getMid(MotionEvent event) {
        // The margin subtracted here is added back in ACTION_POINTER_DOWN, so the centre used
        // there is the midpoint in the view's own coordinates; the layout params must be margin
        // params or the cast throws.
        float x = (event.getX(1) + event.getX(0)) / 2;
        x = x - Math.abs(((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin);
        float y = (event.getY(1) + event.getY(0)) / 2;
        y = y - Math.abs(((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin);
        return new PointF(x, y);
    }

    private void init() {
        measureHelper = new MeasureHelper(this, this);
    }

    private void move(float dx, float dy) {
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) getLayoutParams();
        // Offsets from the margins at the gesture start; the clamps keep left and top at most 0
        // and the right and bottom edges at or past the original size, so width 2000 in a
        // 1000-wide area limits left to -1000..0.
        int top = (int) (currentTop + dy);
        int left = (int) (currentLeft + dx);
        //拖动范围限制
        if (top > 0) top = 0;
        if (left > 0) left = 0;
        if (left + param.width < initWidth) left = initWidth - param.width;
        if (top + param.height < initHeight) top = initHeight - param.height;
        param.topMargin = top;
        param.leftMargin = left;
        setLayoutParams(param);
    }

    //多点触控
    private float spacing(MotionEvent event) {
        // Gives 0 for a single pointer, so the callers' distance checks skip one-finger events.
        if (event.getPointerCount() > 1) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
        return 0;
    }

    private void zoom(float scale) {
        // Out-of-range steps are dropped, not clamped: with initWidth 1000 and currentWidth 3800,
        // scale 1.1 gives 4180, above 4000, so nothing changes.
        if (scale < 1) {
            if (currentWidth * scale < (initWidth * MIN_SCALE))
                return;
        } else {
            if (currentWidth * scale > (initWidth * MAX_SCALE))
                return;
        }
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) getLayoutParams();
        // Shifting the origin by the centre fraction times the size change keeps the pinch point
        // fixed: cenX 0.5, width 1000, scale 1.5 moves left by -250.
        int top = currentTop + (int) (cenY * currentHeight * (1 - scale));
        int left = currentLeft + (int) (cenX * currentWidth * (1 - scale));
        int width = (int) (currentWidth * scale);
        int height = (int) (currentHeight * scale);
        param.width = width;
        param.height = height;
        //限制左右上下拖动范围
        if (left > 0) left = 0;
        if (top > 0) top = 0;
        if (left + width < initWidth) left = initWidth - width;
        if (top + height < initHeight) top = initHeight - height;
        param.topMargin = top;
        param.leftMargin = left;
        setLayoutParams(param);
    }

    @Override
    public int getCurrentVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public int getCurrentVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoSarDen() {
        // Square pixels are reported because onVideoSizeChanged already folded the ratio into the
        // width.
        return 1;
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    public boolean onDisTouchEvent(MotionEvent event) {
        // With zooming off, false leaves the touch unhandled.
        if (!zoomable) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            //主要 按下：第一个手指
            case MotionEvent.ACTION_DOWN:
                position_x = event.getRawX();
                position_y = event.getRawY();
                currentTop = ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin;
                currentLeft = ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScale) {
                    float dispalce_x = event.getRawX();
                    float dispalce_y = event.getRawY();
                    // The drag moves the picture 1.5 times as far as the finger.
                    float x = (dispalce_x - position_x) * 1.5f;
                    float y = (dispalce_y - position_y) * 1.5f;
                    move(x, y);
                } else {
                    if (spacing(event) > 10f) {
                        // Scale grows at half the rate of the finger spread: 200 to 300 px gives
                        // 100/400 + 1 = 1.25; changes under 5 px are ignored.
                        float scale = (spacing(event) - beforeLength) / (2 * beforeLength) + 1;
                        if (Math.abs(spacing(event) - beforeLength) > 5) {
                            zoom(scale);
                        }
                    }
                }

                break;
            // 有非主要的手指按下
            case MotionEvent.ACTION_POINTER_DOWN:
                // MOVE events now zoom instead of panning until the last finger lifts.
                isScale = true;
                //至少有两个触点
                if (spacing(event) > 5f) {
                    mid = getMid(event);
                    float x = mid.x + Math.abs(((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin);
                    float y = mid.y + Math.abs(((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin);
                    cenX = 1f * x / currentWidth;
                    cenY = 1f * y / currentHeight;
                    beforeLength = spacing(event);
                }
                break;
            // 最后一个离开屏幕
            case MotionEvent.ACTION_UP:
                // Base size for the next zoom comes from the layout params; margins are read again
                // at the next ACTION_DOWN.
                currentWidth = getLayoutParams().width;
                currentHeight = getLayoutParams().height;
                isScale = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The helper computes the size from the measure specs, the aspect mode and the view's
        // rotation.
        measureHelper.prepareMeasure(widthMeasureSpec, heightMeasureSpec, (int) getRotation());
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The first touch pins the laid-out size into the layout params, so from then on zoom and
        // resetSize set the size in pixels.
        if (initWidth < 0 || initHeight < 0) {
            initWidth = getWidth();
            initHeight = getHeight();
            currentWidth = initWidth;
            currentHeight = initHeight;
            getLayoutParams().width = initWidth;
            getLayoutParams().height = initHeight;
        }
        return onDisTouchEvent(event);
    }

    public void resetSize() {
        // With zooming off the layout is left as it is.
        if (!zoomable) {
            return;
        }
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) getLayoutParams();
        param.width = initWidth;
        param.height = initHeight;
        currentWidth = initWidth;
        currentHeight = initHeight;
        param.topMargin = 0;
        param.leftMargin = 0;
        setLayoutParams(param);
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Width is scaled by the pixel ratio (720 × 1.333 gives 960), and requestLayout makes the
        // helper measure again.
        player.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                mVideoWidth = (int) (width * pixelWidthHeightRatio);
                mVideoHeight = height;
                requestLayout();
            }
        });
    }

    public void setWindowShownMode(int mode) {
        // The mode goes to the measure helper; requestLayout applies it on the next measure.
        measureHelper.setAspectRatio(mode);
        requestLayout();
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }
}
