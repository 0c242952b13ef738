/*
 * Backs a list with one row per drawable in iconRes. It reuses a recycled row when the list
 * provides one and marks only the row at selectedIndex as selected.
 */
package com.taltalia.qvfun.preview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltalia.qvfun.preview.databinding.VideoPlayingModeItemBinding;

/**
 * The icons of a VideoSelectPopupWindow, one a row; the row of the current mode is shown selected.
 */
public class VideoPlayingModeAdapter extends BaseAdapter {
    private final Context context;
    private final int[] iconRes;
    /**
     * Fixed at construction. An index outside 0 to length-1, such as -1, leaves every row
     * unselected.
     */
    private final int selectedIndex;

    public VideoPlayingModeAdapter(Context context, int[] iconRes, int selectedIndex) {
        this.context = context;
        this.iconRes = iconRes;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return iconRes.length;
    }

    @Override
    public Object getItem(int position) {
        return iconRes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Binding to convertView reuses an already inflated row instead of inflating a new one for
        // each scroll.
        VideoPlayingModeItemBinding binding = convertView == null
                ? VideoPlayingModeItemBinding.inflate(LayoutInflater.from(context), parent, false)
                : VideoPlayingModeItemBinding.bind(convertView);
        binding.iv.setImageResource(iconRes[position]);
        // Set on every bind, so a reused row that was selected before is cleared.
        binding.iv.setSelected(position == selectedIndex);
        return binding.getRoot();
    }
}
