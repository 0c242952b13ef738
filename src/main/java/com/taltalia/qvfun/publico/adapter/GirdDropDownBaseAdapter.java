/*
 * Backs a list of text rows for a drop-down filter, where subclasses only say which text each item
 * shows. Rows are TextViews built in code and recycled through convertView. checkItemPosition
 * picks which row gets the primary colour.
 */
package com.taltalia.qvfun.publico.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvlib.util.ScreenUtil;

import java.util.List;

/**
 * The list under a drop-down menu tab: one text row per item, the chosen row in the app colour.
 */
public abstract class GirdDropDownBaseAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> list;
    /**
     * Row 0 is shown as chosen until setCheckItem is called; a position outside the list marks no
     * row.
     */
    private int checkItemPosition = 0;

    public GirdDropDownBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /** The text a row shows for its item. */
    protected abstract String getText(T item);

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every row this adapter makes is a TextView.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            int padding = ScreenUtil.dip2px(context, 12);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        // Text and colour are set on every bind, since a recycled row still carries its previous
        // item's values.
        textView.setText(getText(list.get(position)));
        textView.setTextColor(ContextCompat.getColor(context, position == checkItemPosition ? R.color.colorPrimary : R.color.textcolor));
        return textView;
    }
}
