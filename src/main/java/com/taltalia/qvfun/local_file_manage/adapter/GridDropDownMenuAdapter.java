/*
 * Shows string labels in a grid drop-down; each label is its own text, so getText returns it
 * unchanged.
 */
package com.taltalia.qvfun.local_file_manage.adapter;

import android.content.Context;

import com.taltalia.qvfun.publico.adapter.GirdDropDownBaseAdapter;

import java.util.List;

/** Labels to filter by (the album's file types). */
public class GridDropDownMenuAdapter extends GirdDropDownBaseAdapter<String> {

    public GridDropDownMenuAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected String getText(String item) {
        return item;
    }
}
