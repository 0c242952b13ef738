/*
 * Wraps a sectioned adapter so that each section's first row shows its header stacked above it,
 * then paints one more header over the list after the rows are drawn. Any other adapter is set
 * unchanged, and dispatchDraw then adds nothing. Row wrapping and pinned-header drawing both find
 * section boundaries through isSectionStart, which compares the header ids of neighbouring rows.
 */
package com.taltalia.qvfun.publico.widget.stickyListHeaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

/**
 * A list with section headers: the first row of each section carries its header above it, and
 * the header of the section at the top stays pinned there while the section scrolls under it.
 * Positions are those of the adapter's rows.
 */
public class StickyListHeadersListView extends ListView {

    /**
     * Null unless the current adapter is sectioned; dispatchDraw checks it first, while
     * isSectionStart assumes it is set.
     */
    private StickyListHeadersAdapter stickyAdapter;
    private View stickyHeader;

    public StickyListHeadersListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof StickyListHeadersAdapter) {
            stickyAdapter = (StickyListHeadersAdapter) adapter;
            // Cleared so the new adapter builds its own pinned header rather than being handed one
            // built by the old adapter.
            stickyHeader = null;
            super.setAdapter(new SectionAdapter(stickyAdapter));
        } else {
            stickyAdapter = null;
            super.setAdapter(adapter);
        }
    }

    private boolean isSectionStart(int position) {
        // A section starts where the header id differs from the previous row's: for ids 7, 7, 9,
        // positions 0 and 2 start sections, and equal ids on rows that are not adjacent still form
        // separate sections.
        return position == 0 || stickyAdapter.getHeaderId(position) != stickyAdapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first so that the pinned header paints over them.
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition();
        if (stickyAdapter == null || getChildCount() == 0 || first >= stickyAdapter.getCount()) {
            return;
        }
        // The pinned header always belongs to the section of the first visible row.
        stickyHeader = stickyAdapter.getHeaderView(first, stickyHeader, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Measured at exactly the content width and at its natural height; its place comes from
        // the canvas translation below.
        stickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        stickyHeader.layout(0, 0, width, stickyHeader.getMeasuredHeight());
        // The next section's header pushes the pinned one up as it arrives.
        int top = getPaddingTop();
        // Only the second child is checked; when it starts a section, the header ends at that
        // child's top, so a 40 px header over a child whose top is 25 is drawn at -15.
        if (getChildCount() > 1 && first + 1 < stickyAdapter.getCount() && isSectionStart(first + 1)) {
            top = Math.min(top, getChildAt(1).getTop() - stickyHeader.getMeasuredHeight());
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        stickyHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * Shows each row of the adapter, with its section's header above it on a section's first row.
     */
    private class SectionAdapter extends BaseAdapter {

        private final StickyListHeadersAdapter adapter;
        private final DataSetObserver observer;
        /**
         * Observers registered through the wrapper; the wrapped adapter is watched only while this
         * is above zero.
         */
        private int observerCount;

        SectionAdapter(StickyListHeadersAdapter adapter) {
            this.adapter = adapter;
            this.observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
        }

        @Override
        public void registerDataSetObserver(DataSetObserver dataSetObserver) {
            super.registerDataSetObserver(dataSetObserver);
            // Only the first registration hooks onto the wrapped adapter, and only the last
            // unregistration below detaches, so the wrapped adapter holds at most one observer
            // from here.
            if (observerCount++ == 0) {
                adapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
            super.unregisterDataSetObserver(dataSetObserver);
            if (--observerCount == 0) {
                adapter.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            View[] parts;
            // A new row gets a two-slot tag, slot 0 for its header view and slot 1 for its item
            // view, kept so that both can be reused as convertView.
            if (convertView == null) {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                parts = new View[2];
                row.setTag(parts);
            } else {
                row = (LinearLayout) convertView;
                parts = (View[]) row.getTag();
            }
            // Cleared first because a recycled row may have shown a header that this position does
            // not need.
            row.removeAllViews();
            if (isSectionStart(position)) {
                parts[0] = adapter.getHeaderView(position, parts[0], row);
                row.addView(parts[0], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            parts[1] = adapter.getView(position, parts[1], row);
            row.addView(parts[1], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return row;
        }
    }
}
