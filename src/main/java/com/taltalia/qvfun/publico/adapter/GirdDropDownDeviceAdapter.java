/*
 * Shows each device by its device name in the drop-down filter list; rows and the chosen row come
 * from the base adapter.
 */
package com.taltalia.qvfun.publico.adapter;

import android.content.Context;

import com.taltalia.qvfun.publico.entity.Device;

import java.util.List;

/** Devices to filter by, by name. */
public class GirdDropDownDeviceAdapter extends GirdDropDownBaseAdapter<Device> {

    public GirdDropDownDeviceAdapter(Context context, List<Device> list) {
        super(context, list);
    }

    @Override
    protected String getText(Device item) {
        return item.getDeviceName();
    }
}
