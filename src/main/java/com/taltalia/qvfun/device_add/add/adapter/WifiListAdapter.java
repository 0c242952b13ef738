/*
 * Backs the network picker with the caller's own list of scan results; the list is not copied. The
 * caller refills it and then calls notifyData to redraw. Each row shows the network name and a
 * signal indicator, and recycled rows reuse the binding kept in their tag.
 */
package com.taltalia.qvfun.device_add.add.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taltalia.qvfun.device_add.databinding.ItemWifiInfoBinding;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.QvWifiUtil;

import java.util.List;

/**
 * The phone's scanned networks: name and signal. The list is the screen's, refilled in place.
 */
public class WifiListAdapter extends BaseAdapter {
    private final Context context;
    private final List<ScanResult> list;

    public WifiListAdapter(Context context, List<ScanResult> list) {
        this.context = context;
        this.list = list;
    }

    public void notifyData() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemWifiInfoBinding binding;
        // A new row keeps its binding as the tag, which lets a recycled row skip inflating and
        // view lookups.
        if (convertView == null) {
            binding = ItemWifiInfoBinding.inflate(LayoutInflater.from(context), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemWifiInfoBinding) convertView.getTag();
        }
        ScanResult result = list.get(position);
        binding.tvSSID.setText(QvWifiUtil.GetRealSsid(result.SSID));
        // level is the scan's signal strength in dBm, drawn into both the icon and the text view.
        DeviceHelper.getInstance().showDeviceSign(result.level, binding.lvSign, binding.tvSign);
        return binding.getRoot();
    }
}
