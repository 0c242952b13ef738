package com.taltalia.qvfun.publico.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid with section headers. Each section starts on a new row with its header across the whole
 * width, and the header of the section at the top stays pinned there while the section scrolls
 * under it. Item clicks report the adapter's own positions; taps on headers are not reported.
 */
public class StickyGridHeadersGridView extends GridView {

    /**
     * A cell of the grid: a header (first cell of a header row), an empty filler, or an item.
     */
    private static final int HEADER = -1;
    private static final int FILLER = -2;

    private final List<Integer> cells = new ArrayList<>();
    /**
     * The view made last for the first cell of a row, by grid position.
     */
    private final SparseArray<View> rowStarts = new SparseArray<>();
    private StickyGridHeadersSimpleAdapter stickyAdapter;
    /**
     * Set by setNumColumns, which GridView's constructor already calls (so no initializer).
     */
    private int numColumns;
    private View stickyHeader;

    public StickyGridHeadersGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNumColumns(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
        super.setNumColumns(numColumns);
        if (stickyAdapter != null) {
            buildCells();
            notifyCellsChanged();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int columns = getNumColumns();
        if (columns > 0 && columns != numColumns) {
            numColumns = columns;
            if (stickyAdapter != null) {
                buildCells();
                notifyCellsChanged();
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    private void notifyCellsChanged() {
        if (getAdapter() instanceof SectionAdapter) {
            ((SectionAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (getAdapter() instanceof SectionAdapter) {
            ((SectionAdapter) getAdapter()).release();
        }
        if (adapter instanceof StickyGridHeadersSimpleAdapter) {
            stickyAdapter = (StickyGridHeadersSimpleAdapter) adapter;
            stickyHeader = null;
            buildCells();
            super.setAdapter(new SectionAdapter(stickyAdapter));
        } else {
            stickyAdapter = null;
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : (parent, view, position, id) -> {
            int item = getItemPosition(position);
            if (item >= 0) {
                listener.onItemClick(parent, view, item, id);
            }
        });
    }

    /**
     * The adapter position of grid cell position, or -1 for a header or filler cell.
     */
    private int getItemPosition(int position) {
        if (stickyAdapter == null) {
            return position;
        }
        return position < cells.size() ? cells.get(position) : -1;
    }

    /**
     * Lays the items out in rows: a header row (header and fillers) at each new section, then
     * its items, the last row filled up with fillers.
     */
    private void buildCells() {
        cells.clear();
        if (stickyAdapter == null) {
            return;
        }
        for (int i = 0; i < stickyAdapter.getCount(); i++) {
            if (i == 0 || stickyAdapter.getHeaderId(i) != stickyAdapter.getHeaderId(i - 1)) {
                fillRow();
                cells.add(HEADER);
                fillRow();
            }
            cells.add(i);
        }
        fillRow();
    }

    private void fillRow() {
        while (cells.size() % numColumns != 0) {
            cells.add(FILLER);
        }
    }

    /**
     * The adapter position of the section the cell belongs to (for a header, the next item).
     */
    private int getSectionPosition(int position) {
        for (int i = position; i < cells.size(); i++) {
            if (cells.get(i) >= 0) {
                return cells.get(i);
            }
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition();
        if (stickyAdapter == null || getChildCount() == 0 || first >= cells.size()) {
            return;
        }
        int item = cells.get(first) >= 0 ? cells.get(first) : getSectionPosition(first);
        if (item < 0) {
            return;
        }
        stickyHeader = stickyAdapter.getHeaderView(item, stickyHeader, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        stickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        stickyHeader.layout(0, 0, width, stickyHeader.getMeasuredHeight());
        // The next header row pushes the pinned header up as it arrives.
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            int cell = first + i;
            if (cell > first && cell < cells.size() && cells.get(cell) == HEADER) {
                top = Math.min(top, getChildAt(i).getTop() - stickyHeader.getMeasuredHeight());
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        stickyHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * A header or filler cell. A header spans the grid's width; a filler is as high as the first
     * cell of its row, so that the row keeps that height.
     */
    private class SectionCell extends FrameLayout {

        private View rowStart;

        SectionCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = StickyGridHeadersGridView.this.getWidth() - StickyGridHeadersGridView.this.getPaddingLeft()
                    - StickyGridHeadersGridView.this.getPaddingRight();
            if (getChildCount() > 0) {
                View header = getChildAt(0);
                header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                setMeasuredDimension(width, header.getMeasuredHeight());
            } else {
                int height = rowStart == null ? 0 : rowStart.getMeasuredHeight();
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            if (getChildCount() > 0) {
                getChildAt(0).layout(0, 0, right - left, bottom - top);
            }
        }
    }

    private class SectionAdapter extends BaseAdapter {

        private final StickyGridHeadersSimpleAdapter adapter;
        private final DataSetObserver observer;

        SectionAdapter(StickyGridHeadersSimpleAdapter adapter) {
            this.adapter = adapter;
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    buildCells();
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    buildCells();
                    notifyDataSetInvalidated();
                }
            };
            adapter.registerDataSetObserver(observer);
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            int item = getItemPosition(position);
            return item >= 0 ? adapter.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            int item = getItemPosition(position);
            return item >= 0 ? adapter.getItemId(item) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int item = getItemPosition(position);
            return item >= 0 && adapter.isEnabled(item);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int item = getItemPosition(position);
            return item >= 0 ? adapter.getItemViewType(item) : adapter.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = makeView(position, convertView, parent);
            if (position % numColumns == 0) {
                rowStarts.put(position, view);
            }
            return view;
        }

        private View makeView(int position, View convertView, ViewGroup parent) {
            int cell = cells.get(position);
            if (cell >= 0) {
                return adapter.getView(cell, convertView, parent);
            }
            SectionCell sectionCell = convertView instanceof SectionCell ? (SectionCell) convertView : new SectionCell(parent.getContext());
            View oldHeader = sectionCell.getChildCount() > 0 ? sectionCell.getChildAt(0) : null;
            sectionCell.removeAllViews();
            sectionCell.rowStart = null;
            if (cell == HEADER) {
                sectionCell.addView(adapter.getHeaderView(getSectionPosition(position), oldHeader, sectionCell));
            } else {
                // The grid makes a row's cells from its first one on, so that one is measured.
                sectionCell.rowStart = rowStarts.get(position - position % numColumns);
            }
            return sectionCell;
        }
    }
}
