/*
 * Stacks its children as header, content and footer in one column and scrolls itself so that at
 * rest only the content shows, with offset moving the scroll to reveal the header (positive) or
 * footer (negative). A vertical move beyond the touch slop is intercepted only when it starts at
 * the content's top or, with loading enabled, at its bottom; onTouchEvent then moves offset with
 * the finger, and release either locks it at the header or footer height and fires onRefresh or
 * onLoadMore, or clears it. The owner must call stopRefresh or stopLoadMore to end that state,
 * since until then new pulls are not intercepted. showHeader and showFooter rewrite the hint texts
 * from the current flags and offset.
 */
package com.taltalia.qvfun.publico.widget.XRefreshView;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.databinding.XrefreshviewFooterBinding;
import com.taltalia.qvfun.core.databinding.XrefreshviewHeaderBinding;

/**
 * Pull to refresh around one content view (its child in the layout). Pulling down while the
 * content is at its top shows the header; let go past the header's height, it refreshes until
 * stopRefresh. Pulling up at the content's bottom does the same with the footer for loading more,
 * while that is enabled. The header shows when the last refresh was.
 */
public class XRefreshView extends FrameLayout {

    private final XrefreshviewHeaderBinding header;
    private final XrefreshviewFooterBinding footer;
    private final int touchSlop;
    /**
     * The layout's first child; when there is none and no callbacks are set, isTop and isBottom
     * both report false, so no pull starts.
     */
    private View content;
    private SimpleXRefreshListener listener;
    private OnTopRefreshTime onTopRefreshTime;
    private OnBottomLoadMoreTime onBottomLoadMoreTime;
    private boolean isPullLoadEnable = true;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * -1 until a refresh ends or a time is restored; showHeader shows the time line only for
     * values above 0.
     */
    private long lastRefreshTime = -1;
    /**
     * Y of the last ACTION_DOWN; the intercept test measures the whole pull from here against the
     * touch slop.
     */
    private float downY;
    /**
     * Y of the previous handled move, so each move adds only its own step to offset.
     */
    private float lastY;
    /**
     * How far the content is pulled: above 0 down (header), below 0 up (footer).
     */
    private int offset = 0;

    /**
     * The refresh and load-more events.
     */
    public static class SimpleXRefreshListener {
        public void onRefresh() {
        }

        public void onLoadMore() {
        }
    }

    public interface OnTopRefreshTime {
        boolean isTop();
    }

    public interface OnBottomLoadMoreTime {
        boolean isBottom();
    }

    public XRefreshView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Smallest move, in pixels, that counts as a drag on this device.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated detached so onFinishInflate can add them at chosen positions around the
        // content.
        header = XrefreshviewHeaderBinding.inflate(inflater, this, false);
        footer = XrefreshviewFooterBinding.inflate(inflater, this, false);
        header.xrefreshviewHeaderArrow.setVisibility(GONE);
        header.xrefreshviewHeaderProgressbar.setVisibility(GONE);
        footer.xrefreshviewFooterProgressbar.setVisibility(GONE);
        // Run before layout, when both heights are still 0, so the hints start on the pull texts
        // and the time line is hidden.
        showHeader();
        showFooter();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before header and footer are added, so index 0 is the layout's own child; the
        // header then goes to index 0 and the footer to the end, the order onLayout stacks.
        content = getChildAt(0);
        addView(header.getRoot(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(footer.getRoot(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The content takes this view's whole size; the header and footer their own height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Header and footer get an unspecified height so they measure to their natural height,
            // while the content is forced to this view's full height.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), child == content
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    /**
     * Header, content and footer one under the other.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child starts where the previous one ended, so the column is taller than the
            // view and the scroll decides what shows.
            child.layout(0, top, r - l, top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        // Reapplied after every layout because the scroll depends on the header's height, which is
        // only known now.
        scrollToOffset();
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setOnTopRefreshTime(OnTopRefreshTime onTopRefreshTime) {
        this.onTopRefreshTime = onTopRefreshTime;
    }

    public void setOnBottomLoadMoreTime(OnBottomLoadMoreTime onBottomLoadMoreTime) {
        this.onBottomLoadMoreTime = onBottomLoadMoreTime;
    }

    public void setPullLoadEnable(boolean enable) {
        this.isPullLoadEnable = enable;
        // INVISIBLE keeps the footer's space in the column, so the content keeps its place.
        footer.getRoot().setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void restoreLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
        showHeader();
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    /**
     * Puts the header and footer away at once.
     */
    public void clearOffset() {
        offset = 0;
        scrollToOffset();
    }

    public void stopRefresh() {
        if (isRefreshing) {
            isRefreshing = false;
            // The time is stamped only if a refresh was running; otherwise the call just puts the
            // header away.
            lastRefreshTime = System.currentTimeMillis();
        }
        clearOffset();
        showHeader();
    }

    public void stopLoadMore() {
        isLoadingMore = false;
        clearOffset();
        showFooter();
    }

    private boolean isTop() {
        // A set callback decides alone; otherwise the content is at its top when it cannot scroll
        // further up.
        return onTopRefreshTime != null ? onTopRefreshTime.isTop() : content != null && !content.canScrollVertically(-1);
    }

    private boolean isBottom() {
        return onBottomLoadMoreTime != null ? onBottomLoadMoreTime.isBottom() : content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Both are reset on each new touch so the intercept test and the later step sizes
                // start from this point.
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // While refreshing or loading, no new pull starts and moves stay with the
                // children.
                if (isRefreshing || isLoadingMore) {
                    break;
                }
                float dy = ev.getY() - downY;
                // E.g. with a slop of 24 px, a 30 px move down at the top is taken; a 30 px move
                // up at the bottom only while loading more is enabled.
                if ((dy > touchSlop && isTop()) || (dy < -touchSlop && isPullLoadEnable && isBottom())) {
                    // Starting lastY at the intercept point keeps the slop distance already
                    // travelled out of offset.
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the down so later moves reach this view when no child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The pull follows the finger at half its speed.
                offset += (int) ((event.getY() - lastY) / 2);
                // E.g. lastY 200 and the finger at 240 add 20 to offset; lastY then moves to 240
                // so the next move adds only its own step.
                lastY = event.getY();
                // With loading disabled an upward pull stops at rest and the footer never shows.
                if (offset < 0 && !isPullLoadEnable) {
                    offset = 0;
                }
                scrollToOffset();
                showHeader();
                showFooter();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void release() {
        int headerHeight = header.getRoot().getHeight();
        int footerHeight = footer.getRoot().getHeight();
        // A refresh needs the pull to reach the full header height, and a header not yet laid out
        // (height 0) never starts one; e.g. header 150 px, offset 160: offset is set back to 150
        // so exactly the header shows while refreshing.
        if (offset > 0 && offset >= headerHeight && headerHeight > 0) {
            isRefreshing = true;
            offset = headerHeight;
            scrollToOffset();
            showHeader();
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (offset < 0 && -offset >= footerHeight && footerHeight > 0) {
            // Same as the header case, with the footer's height and a negative offset.
            isLoadingMore = true;
            offset = -footerHeight;
            scrollToOffset();
            showFooter();
            if (listener != null) {
                listener.onLoadMore();
            }
        } else {
            // A short pull springs straight back and the hints return to their idle texts.
            clearOffset();
            showHeader();
            showFooter();
        }
    }

    /**
     * At rest the content fills the view: the header is scrolled away above it and the footer
     * lies below it.
     */
    private void scrollToOffset() {
        // scrollY is header height minus offset: with a 150 px header, offset 0 hides it exactly,
        // offset 60 gives scrollY 90 with 60 px of header showing, and a negative offset scrolls
        // past the content into the footer.
        scrollTo(0, header.getRoot().getHeight() - offset);
    }

    private void showHeader() {
        int headerHeight = header.getRoot().getHeight();
        header.xrefreshviewHeaderProgressbar.setVisibility(isRefreshing ? VISIBLE : GONE);
        // Refreshing wins; otherwise the release hint shows once the pull reaches the header's
        // full height, else the pull hint.
        header.xrefreshviewHeaderHintTextview.setText(isRefreshing ? R.string.widget_xrefresh_refreshing
                : offset >= headerHeight && headerHeight > 0 ? R.string.widget_xrefresh_release : R.string.widget_xrefresh_pull);
        if (lastRefreshTime > 0) {
            // DateFormat.getTimeFormat follows the device's 12- or 24-hour setting.
            header.xrefreshviewHeaderTime.setText(getContext().getString(R.string.widget_xrefresh_updated,
                    DateFormat.getTimeFormat(getContext()).format(lastRefreshTime)));
            header.xrefreshviewHeaderTime.setVisibility(VISIBLE);
        } else {
            header.xrefreshviewHeaderTime.setVisibility(GONE);
        }
    }

    private void showFooter() {
        int footerHeight = footer.getRoot().getHeight();
        footer.xrefreshviewFooterProgressbar.setVisibility(isLoadingMore ? VISIBLE : GONE);
        // Mirrors the header hint, using the upward pull distance against the footer's height.
        footer.xrefreshviewFooterHintTextview.setText(isLoadingMore ? R.string.widget_xrefresh_loading
                : -offset >= footerHeight && footerHeight > 0 ? R.string.widget_xrefresh_release_load : R.string.widget_xrefresh_load_more);
    }
}
