/*
 * Wraps the ExpandableListView in a ViewStub that lists channels for an empty window. The adapter
 * and the group and child click listeners are stored when set and handed to the list once
 * onInflate has found it. initData replays any that were set earlier.
 */
package com.taltalia.qvfun.preview.view.viewstub;

import android.view.View;
import android.view.ViewStub;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.base.BaseViewStubController;

/**
 * The list of channels to put into an empty window. Settings made before the stub is inflated are
 * applied in initData.
 */
public class PreviewDeviceListController extends BaseViewStubController {
    ExpandableListView lvDevice;

    private ExpandableListAdapter adapter;
    private ExpandableListView.OnGroupClickListener onGroupClickListener;
    private ExpandableListView.OnChildClickListener onChildClickListener;

    public PreviewDeviceListController(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public View getClickView(int viewId) {
        // Only lv_device is exposed as a click view; any other id yields null.
        if (viewId == R.id.lv_device) {
            return lvDevice;
        }
        return null;
    }

    @Override
    public void initData() {
        setAdapter(adapter);
        setOnGroupClickListener(onGroupClickListener);
        setOnChildClickListener(onChildClickListener);
    }

    @Override
    public void onInflate(View inflated) {
        lvDevice = inflated.findViewById(R.id.lv_device);
    }

    public void setAdapter(ExpandableListAdapter adapter) {
        // A null argument is ignored rather than clearing the stored value, which lets initData
        // call every setter with whatever was stored.
        if (adapter == null) return;
        this.adapter = adapter;
        // lvDevice is null before inflation, so the adapter is only stored here and applied later
        // by initData.
        if (lvDevice != null) {
            lvDevice.setAdapter(adapter);
        }
    }

    public void setOnGroupClickListener(ExpandableListView.OnGroupClickListener listener) {
        if (listener == null) return;
        onGroupClickListener = listener;
        if (lvDevice != null) {
            lvDevice.setOnGroupClickListener(listener);
        }
    }

    public void setOnChildClickListener(ExpandableListView.OnChildClickListener listener) {
        if (listener == null) return;
        onChildClickListener = listener;
        if (lvDevice != null) {
            lvDevice.setOnChildClickListener(listener);
        }
    }
}
