/*
 * Lays out adapter-made cells page by page in one wide view group and lets a long-pressed cell
 * follow the finger. reloadViews rebuilds the children from the adapter with the delete zone added
 * last. onMeasure and onLayout place cell i on page i / perPage, at column (i % perPage) % columns
 * and row (i % perPage) / columns. onLongClick marks a cell, raises it, shows the zone and stops
 * the container scrolling; the touch handlers then move it by translation, and on release or
 * cancel they reset it and restore scrolling.
 */
package com.taltalia.qvfun.preview.widget.playwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltalia.qvfun.preview.R;

/**
 * The pages of a PagedDragDropGrid side by side: pageCount() pages of columnCount() x rowCount()
 * cells, each page getPageWidth(0) wide (the grid's own size while the adapter gives none). Child
 * i is the adapter's view(i). A long press lifts a cell; dropping it on the delete zone removes
 * it through adapter.deleteItem, anywhere else puts it back.
 */
public class DragDropGrid extends ViewGroup {

    /**
     * Source of the cells and the grid's shape; onMeasure, onLayout and reloadViews cope with it
     * being null.
     */
    PagedDragDropGridAdapter adapter;
    private PagedContainer container;
    /**
     * After reloadViews this is the last child, so child indexes 0 to cellCount-1 match adapter
     * positions.
     */
    private final TextView deleteZone;
    /**
     * Number of cell children; the delete zone sits at index cellCount.
     */
    private int cellCount;
    /**
     * Set in onMeasure and reused by onLayout, so layout relies on a measure pass having run
     * before it.
     */
    private int pageWidth;
    private int pageHeight;
    /**
     * The cell being dragged, or null; while it is set, onInterceptTouchEvent claims the gesture.
     */
    private View dragged = null;
    /**
     * Where the current gesture went down, in grid coordinates; the drag offset is measured from
     * here.
     */
    private float downX;
    private float downY;

    public DragDropGrid(Context context) {
        super(context);
        deleteZone = new TextView(context);
        deleteZone.setText(R.string.key_delete);
        deleteZone.setGravity(Gravity.CENTER);
        deleteZone.setTextColor(Color.WHITE);
        deleteZone.setBackgroundColor(Color.RED);
        // Hidden until a drag starts on an adapter that shows a remove zone.
        deleteZone.setVisibility(GONE);
    }

    public void setAdapter(PagedDragDropGridAdapter adapter) {
        this.adapter = adapter;
        reloadViews(false);
    }

    public void setContainer(PagedContainer container) {
        this.container = container;
    }

    /**
     * Takes every cell again from the adapter. With needDoEvent the container turns to its current
     * page again, so its page listener hears of the new layout.
     */
    public void reloadViews(boolean needDoEvent) {
        removeAllViews();
        // The counter runs across pages: with page sizes 4 and 2, the cells get adapter indexes
        // 0-3 and then 4-5.
        cellCount = 0;
        if (adapter != null) {
            for (int page = 0; page < adapter.pageCount(); page++) {
                for (int i = 0; i < adapter.itemCountInPage(page); i++) {
                    View view = adapter.view(cellCount++);
                    // A view the adapter hands back may still sit inside another parent, and
                    // addView throws for such a child, so it is detached first.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    // Clears any offset left over from an unfinished drag.
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                    view.setOnLongClickListener(this::onLongClick);
                    addView(view);
                }
            }
        }
        // Added again on each reload because removeAllViews dropped it as well.
        addView(deleteZone);
        dragged = null;
        requestLayout();
        if (needDoEvent && container != null) {
            container.scrollToPage(container.currentPage(), false);
        }
    }

    public boolean onLongClick(View view) {
        int index = indexOfChild(view);
        // Rejects the delete zone (index cellCount) and cells whose slot holds no item, returning
        // false so the long click is not consumed.
        if (index < 0 || index >= cellCount || adapter.getItemAt(pageOf(view), indexInPage(view)) == null) {
            return false;
        }
        // Drawn over the other cells (children draw in order of their Z), the zone over all.
        dragged = view;
        dragged.setTranslationZ(1);
        if (adapter.showRemoveDropZone()) {
            deleteZone.setTranslationZ(2);
            deleteZone.setVisibility(VISIBLE);
        }
        // Keeps ancestors such as the pager from taking the following move events.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (container != null) {
            container.disableScroll();
        }
        return true;
    }

    public void removeItem(int page, int position) {
        adapter.deleteItem(page, position);
        requestLayout();
    }

    private int pageOf(View cell) {
        // Assumes every page holds as many cells as page 0: with 6 per page, child 8 is page 1,
        // position 2.
        return indexOfChild(cell) / adapter.itemCountInPage(0);
    }

    private int indexInPage(View cell) {
        return indexOfChild(cell) % adapter.itemCountInPage(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        // Touches are stolen only during a drag; the down point is still recorded, because the
        // drag starts mid-gesture, before this returns true.
        return dragged != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragged == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Offset from the down point, so the cell moves by the finger's travel: down at x
                // 100 and now at 160 gives translationX 60.
                dragged.setTranslationX(event.getX() - downX);
                dragged.setTranslationY(event.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
                // The zone spans the top of the page from y 0 to its bottom, so a release above
                // that line deletes; the finger's position decides, not the cell's.
                if (deleteZone.getVisibility() == VISIBLE && event.getY() < deleteZone.getBottom()) {
                    adapter.deleteItem(pageOf(dragged), indexInPage(dragged));
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Shared by release and cancel: the cell snaps back, the zone hides and scrolling
                // returns.
                dragged.setTranslationX(0);
                dragged.setTranslationY(0);
                dragged.setTranslationZ(0);
                dragged = null;
                deleteZone.setVisibility(GONE);
                if (container != null) {
                    container.enableScroll();
                }
                requestLayout();
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An adapter size of 0 or less falls back to the size the parent offers.
        pageWidth = adapter != null && adapter.getPageWidth(0) > 0 ? adapter.getPageWidth(0) : MeasureSpec.getSize(widthMeasureSpec);
        pageHeight = adapter != null && adapter.getPageHeight(0) > 0 ? adapter.getPageHeight(0) : MeasureSpec.getSize(heightMeasureSpec);
        // Counts are clamped to at least 1 so the divisions below never divide by zero.
        int columns = adapter != null ? Math.max(1, adapter.columnCount()) : 1;
        int rows = adapter != null ? Math.max(1, adapter.rowCount()) : 1;
        int pages = adapter != null ? Math.max(1, adapter.pageCount()) : 1;
        int cellWidth = MeasureSpec.makeMeasureSpec(pageWidth / columns, MeasureSpec.EXACTLY);
        int cellHeight = MeasureSpec.makeMeasureSpec(pageHeight / rows, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == deleteZone) {
                // The delete zone is one page wide and a fifth of the page high, for example 200
                // px on a 1000 px page.
                child.measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(pageHeight / 5, MeasureSpec.EXACTLY));
            } else {
                child.measure(cellWidth, cellHeight);
            }
        }
        // Width covers every page, for example 3 pages of 720 px measure 2160 px wide.
        setMeasuredDimension(pageWidth * pages, pageHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter == null) {
            return;
        }
        int columns = Math.max(1, adapter.columnCount());
        int rows = Math.max(1, adapter.rowCount());
        int perPage = Math.max(1, adapter.itemCountInPage(0));
        int cellWidth = pageWidth / columns;
        int cellHeight = pageHeight / rows;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == deleteZone) {
                // The zone follows the container's current page, so it appears over the page being
                // viewed.
                int left = (container != null ? container.currentPage() : 0) * pageWidth;
                child.layout(left, 0, left + pageWidth, child.getMeasuredHeight());
                continue;
            }
            // Cells fill row by row: with 6 per page and 3 columns, child 7 is page 1, column 1,
            // row 0.
            int index = i;
            int page = index / perPage;
            int column = index % perPage % columns;
            int row = index % perPage / columns;
            int left = page * pageWidth + column * cellWidth;
            int top = row * cellHeight;
            child.layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
