/*
 * A horizontally scrolling, paged container that wraps one DragDropGrid and snaps to whole pages.
 * Each constructor reads an optional android:background resource and sets up scrolling and a
 * GestureDetector. It then creates the grid and, if an adapter was given, hands the grid that
 * adapter together with this container. A touch listener either reports four-way swipes in PTZ
 * mode or lets flings and releases snap to a page through scrollToPage, which notifies the
 * OnPageChangedListener before and after. Page offsets are multiples of the adapter's width for
 * page 0.
 */
package com.taltalia.qvfun.preview.widget.playwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.taltalia.qvfun.preview.adapter.PlayAdapter;
import com.taltalia.qvfun.preview.bean.PlayerCell;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

public class PagedDragDropGrid extends HorizontalScrollView implements
        PagedContainer, GestureDetector.OnGestureListener {

    private final static boolean DEBUG_MODE = false;
    /**
     * Minimum horizontal fling speed, in pixels per second, that turns a fling into a page change.
     * Slower flings fall through to the release snap in the touch listener.
     */
    private final static int FLING_VELOCITY = 500;
    private DragDropGrid grid;
    /**
     * Index of the shown page, changed only by scrollToPage and restoreCurrentPage.
     */
    private int activePage = 0;
    private int xmlRes;
    private GestureDetector gestureScanner;
    private View.OnClickListener listener;
    /**
     * Set by restoreCurrentPage so that the next onLayout scrolls to activePage after the view has
     * been laid out.
     */
    private boolean activePageRestored = false;
    private OnPageChangedListener pageChangedListener;
    private PagedDragDropGridAdapter adapter;
    /**
     * Raw screen coordinates of the last ACTION_DOWN in PTZ mode; ACTION_UP is measured against
     * them to choose a direction.
     */
    private float ptz_x_down;
    private float ptz_y_down;
    private boolean mPTZEnabled = false;
    private OnTouchDirectioinListener mOnTouchDirectioinListener;
    private boolean scrollEnable = true;
    /**
     * Decided on each ACTION_DOWN in onInterceptTouchEvent and kept for the rest of that gesture.
     */
    private boolean isAllowTouchEvent = true;

    public interface OnTouchDirectioinListener {
        void onTouch(int tag); // tag: {0:左, 1:上, 2:Right, 3:Bottom}
    };

    public PagedDragDropGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setBackground(attrs);
        initPagedScroll();
        initGrid();
    }

    public PagedDragDropGrid(Context context, PagedDragDropGridAdapter adapter) {
        super(context);
        this.adapter = adapter;
        initPagedScroll();
        initGrid();
    }

    public PagedDragDropGrid(Context context, AttributeSet attrs, PagedDragDropGridAdapter adapter) {
        super(context, attrs);
        this.setBackground(attrs);
        this.adapter = adapter;
        initPagedScroll();
        initGrid();
    }

    public PagedDragDropGrid(Context context, AttributeSet attrs, int defStyle, PagedDragDropGridAdapter adapter) {
        super(context, attrs, defStyle);
        this.setBackground(attrs);
        this.adapter = adapter;
        initPagedScroll();
        initGrid();
    }

    public PagedDragDropGrid(Context context) {
        super(context);
        initPagedScroll();
        initGrid();
    }

    public PagedDragDropGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(attrs);
        initPagedScroll();
        initGrid();
    }

    private void initGrid() {
        grid = new DragDropGrid(getContext());
        // xmlRes is -1 when the attribute set has no background, while constructors without attrs
        // leave it at 0.
        if (xmlRes != -1)
            grid.setBackgroundResource(xmlRes);
        addView(grid);
        // an adapter given to the constructor reaches the grid too
        if (adapter != null) setAdapter(adapter);
    }

    private void scrollToRestoredPage() {
        scrollToPage(activePage, false);
    }

    private void setBackground(AttributeSet attrs) {
        xmlRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", -1);
    }

    @Override
    public boolean canScrollToNextPage() {
        // Needs a non-null adapter. With 3 pages, page 1 can move on but page 2 cannot.
        return (activePage + 1) < adapter.pageCount();
    }

    @Override
    public boolean canScrollToPreviousPage() {
        log("Test = "+activePage);
        return activePage - 1 >= 0;
    }

    @Override
    public int currentPage() {
        return activePage;
    }

    @Override
    public void disableScroll() {
        // Stops this view and its ancestors from intercepting touches during the current gesture;
        // scrollEnable is left unchanged.
        requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void enableScroll() {
        requestDisallowInterceptTouchEvent(false);
    }

    public View getChildAtPos(int position) {
        return grid.getChildAt(position);
    }

    public boolean getPTZEnabled() {
        return mPTZEnabled;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public void initPagedScroll() {
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        if (!this.isInEditMode())
            gestureScanner = new GestureDetector(getContext(), this);
        this.setOnTouchListener((view, motionEvent) -> {
            // Returning false passes the event on to the view's own onTouchEvent instead of the
            // gesture handling below.
            if (!scrollEnable) {
                return false;
            }
            // In PTZ mode every event is consumed, so the grid does not page; only the distance
            // from down to up counts.
            if (mPTZEnabled) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        log("MyGLSurfaceView: ACTION_DOWN");
                        ptz_x_down = motionEvent.getRawX();
                        ptz_y_down = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        final float x_up = motionEvent.getRawX();
                        final float y_up = motionEvent.getRawY();
                        final float x = x_up - ptz_x_down;
                        final float y = y_up - ptz_y_down;
                        // The longer axis wins and must have moved at least 100 px. For example,
                        // dx 150 and dy −60 gives right (2), dx 40 and dy −120 gives up (1), and
                        // dx 50 and dy 30 gives nothing. mOnTouchDirectioinListener is called
                        // without a null check.
                        if (Math.abs(x) >= Math.abs(y)) {
                            if (x >= 100) {
                                mOnTouchDirectioinListener.onTouch(2); // right
                            } else if (x <= -100) {
                                mOnTouchDirectioinListener.onTouch(0); // left
                            }
                        } else {
                            if (y >= 100) {
                                mOnTouchDirectioinListener.onTouch(3); // bottom
                            } else if (y <= -100) {
                                mOnTouchDirectioinListener.onTouch(1); // up
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        log("MyGLSurfaceView: ACTION_MOVE");
                        break;
                }
                return true;
            } else {
                // Flings reach onFling through the detector; the other gesture callbacks here
                // return false.
                boolean v = gestureScanner.onTouchEvent(motionEvent);
                if (!v) {
                    if ((motionEvent.getAction() == MotionEvent.ACTION_UP) || (motionEvent.getAction() == MotionEvent.ACTION_CANCEL)) {
                        int measuredWidth = view.getMeasuredWidth();
                        // Rounds the scroll position to the nearest page using this view's
                        // measured width. For example, width 1000 and scrollX 1600 gives
                        // (1600+500)/1000 = 2.
                        int POS = (this.getScrollX() + measuredWidth / 2) / measuredWidth;
                        this.scrollToPage(POS, true);
                        return true;
                    }
                }
                return v;
            }
        });
    }

    public void notifyDataSetChanged() {
        grid.reloadViews(false);
    }

    /**
     * needDoEvent goes straight to the grid's reloadViews, and the no-argument form passes false.
     */
    public void notifyDataSetChanged(boolean needDoEvent) {
        grid.reloadViews(needDoEvent);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
        // A negative velocityX is a leftward swipe, which moves to the next page. Returning true
        // also keeps the touch listener from running its release snap.
        if (velocityX < -FLING_VELOCITY && canScrollToNextPage()) {
            scrollRight();
            return true;
        } else if (velocityX > FLING_VELOCITY && canScrollToPreviousPage()) {
            scrollLeft();
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnable) {
            return false;
        }
        // Multi-touch is never intercepted, so two-finger gestures stay with the child views.
        if (ev.getPointerCount() > 1) {
            return false;
        }
        log("onInterceptTouchEvent: " + ev.getAction());
        // While the focused player's surface is zoomed, each ACTION_DOWN checks it against its
        // parent. If it overhangs either side by more than 1 px, interception is refused for that
        // gesture. For example, left −50 gives 0−(−50) = 50 > 1, so isAllowTouchEvent becomes
        // false.
        if (adapter instanceof PlayAdapter){
            final PlayerCell cell = ((PlayAdapter) adapter).getPlayerCell(((PlayAdapter) adapter).getFocusPosition());
            if (cell != null && cell.getPlayerItem() != null && cell.getPlayerItem().getSurfaceView() != null) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    final MyGLSurfaceView surfaceView = cell.getPlayerItem().getSurfaceView();
                    if (surfaceView.getZoomEnabled()) {
                        final ViewGroup group = (ViewGroup) surfaceView.getParent();
                        final int parentWidth = group.getWidth();
                        final int figureRight = surfaceView.getRight();
                        final int figureLeft = surfaceView.getLeft();
                        log("debug = " + (0 - figureLeft) + " : " + (figureRight - parentWidth));
                        isAllowTouchEvent = !((0 - figureLeft) > 1 || (figureRight - parentWidth) > 1);
                    } else {
                        isAllowTouchEvent = true;
                    }
                }
                if (!isAllowTouchEvent) {
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The flag is cleared first, so later layouts do not jump back to the restored page.
        if(activePageRestored){
            activePageRestored = false;
            scrollToRestoredPage();
        }
    }

    public boolean onLongClick(View view) {
        return grid.onLongClick(view);
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    public void removeItem(int jp, int ip) {
        grid.removeItem(jp, ip);
    }

    /**
     * Only records the page; the scroll and the page callbacks wait for the next onLayout.
     */
    public void restoreCurrentPage(int currentPage){
        activePage = currentPage;
        log("Test = "+activePage);
        activePageRestored = true;
    }

    @Override
    public void scrollLeft() {
        log("scrollLeft = "+activePage);
        int page = activePage - 1;
        // Page bounds are checked here and in scrollRight, not in scrollToPage, which accepts any
        // index.
        if (canScrollToPreviousPage()) {
            scrollToPage(page, true);
        }
    }

    @Override
    public void scrollRight() {
        log("scrollRight = "+activePage);
        int page = activePage + 1;
        if (canScrollToNextPage()) {
            scrollToPage(page, true);
        }
    }

    @Override
    public void scrollToPage(final int page, boolean smoothScroll) {
        LogUtil.i("scroll to page: " + page + "  is smooth scroll: " + smoothScroll);
        // The before-callback gets the old page and the after-callback gets the new one. Both run
        // even when the page does not change, and onPageChanged fires right away, before a smooth
        // scroll finishes.
        if (pageChangedListener != null) pageChangedListener.onPageChangedBefore(activePage);
        activePage = page;
        log("Test = "+activePage);
        // For example, a page width of 1080 and page 2 gives 2160. grid.adapter must already be
        // set.
        final int scrollTo = grid.adapter.getPageWidth(0) * page;
        if (smoothScroll) {
            smoothScrollTo(scrollTo, 0);
        } else {
            scrollTo(scrollTo, 0);
            // scrollTo clamps to the current content width, so repeating it 300 ms later reaches
            // the target if the grid has grown in the meantime.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollTo(scrollTo, 0);
                }
            }, 300);

        }
        if (pageChangedListener != null) pageChangedListener.onPageChanged(this, page);
    }

    public void setAdapter(final PagedDragDropGridAdapter adapter) {
        this.adapter = adapter;
        // The adapter is also kept here for page counts and the PTZ focus check in
        // onInterceptTouchEvent.
        grid.setAdapter(adapter);
        grid.setContainer(this);
    }

    public void setClickListener(View.OnClickListener listener) {
        this.listener = listener;
        grid.setOnClickListener(listener);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.pageChangedListener = listener;
    }

    public void setPTZEnabled(boolean enable) {
        mPTZEnabled = enable;
    }

    public void setScrollable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    public void setTouchDirectionListener(OnTouchDirectioinListener listener) {
        this.mOnTouchDirectioinListener = listener;
    }

    /**
     * Empty, so every log(...) call does nothing; scrollToPage's LogUtil call still logs.
     */
    private void log(String msg) {
    }

}
