/*
 * Shows a device's Wi‑Fi scan results as RecyclerView rows, one per QvDeviceWifiInfo. Each row
 * shows the network name, a signal indicator that DeviceHelper fills from the RSSI, and a lock
 * icon for encrypted networks. Tapping a row hands that network's info object to an optional
 * OnItemClickListener.
 */
package com.taltalia.qvfun.device_setting.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import java.util.List;

public class DeviceWifiListAdapter extends RecyclerView.Adapter<DeviceWifiListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Holds the caller's list reference, not a copy, so changes to that list appear only after the
     * caller notifies the adapter.
     */
    private List<QvDeviceWifiInfo> deviceWifiInfoList;
    private OnItemClickListener onItemClickListener;

    public DeviceWifiListAdapter(Context context, List<QvDeviceWifiInfo> data) {
        mContext = context;
        deviceWifiInfoList = data;
    }

    @Override
    public int getItemCount() {
        return deviceWifiInfoList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QvDeviceWifiInfo deviceWifiInfo = deviceWifiInfoList.get(position);
        // Substitutes an empty string when the SSID is null, so setText always gets a non-null
        // value.
        String name = deviceWifiInfo.getSsid() != null ? deviceWifiInfo.getSsid() : "";
        holder.tvName.setText(name);
        DeviceHelper.getInstance().showDeviceSign(deviceWifiInfo.getRssi(), holder.ivSign, holder.tvHint);
        // INVISIBLE rather than GONE keeps the lock's space, so names stay aligned between open
        // and encrypted networks.
        holder.ivLock.setVisibility(deviceWifiInfo.isEncrypt() ? View.VISIBLE : View.INVISIBLE);
        // The listener field is read at click time, so a listener set after binding still works.
        // The lambda captures the item bound to this row.
        holder.vBackground.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(deviceWifiInfo);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_wifi_info, parent, false));
    }

    public interface OnItemClickListener {
        void onItemClick(QvDeviceWifiInfo info);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View vBackground;
        TextView tvName;
        TextView tvHint;
        ImageView ivLock;
        ImageView ivSign;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            vBackground = itemView;
            tvName = itemView.findViewById(R.id.tv_name);
            tvHint = itemView.findViewById(R.id.tv_hint);
            ivSign = itemView.findViewById(R.id.iv_sign);
            ivLock = itemView.findViewById(R.id.iv_lock);
        }
    }
}
