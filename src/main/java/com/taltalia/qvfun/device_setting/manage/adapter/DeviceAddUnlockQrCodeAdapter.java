/*
 * Lists channels, each showing its name and up to two lock checkboxes, and writes each checkbox
 * state back into the matching lock bean. Checking one lock unchecks the other, so at most one
 * lock per channel ends up selected. The enable flag given to the constructor decides for every
 * row whether the checkboxes can be changed.
 */
package com.taltalia.qvfun.device_setting.manage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean;

import java.util.List;

public class DeviceAddUnlockQrCodeAdapter extends RecyclerView.Adapter<DeviceAddUnlockQrCodeAdapter.ViewHolder> {

    private final List<AddUnlockQrCodeChannelBean> channelBeanList;
    /**
     * Applied to every bound checkbox; when false the saved selections are shown but cannot be
     * changed.
     */
    private final boolean enable;

    public DeviceAddUnlockQrCodeAdapter(List<AddUnlockQrCodeChannelBean> channelBeanList, boolean enable) {
        this.channelBeanList = channelBeanList;
        this.enable = enable;
    }

    @Override
    public int getItemCount() {
        return channelBeanList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AddUnlockQrCodeChannelBean device = channelBeanList.get(position);
        holder.tvChannelName.setText(device.getChannelName());
        // Old listeners are removed before setChecked below, so a recycled row does not write the
        // new item's checked state into the previous item's lock.
        holder.cbLock1.setOnCheckedChangeListener(null);
        holder.cbLock2.setOnCheckedChangeListener(null);
        // The second lock row starts hidden and is shown only when the channel has a second lock.
        holder.llLock2.setVisibility(View.GONE);
        // Locks past the second are not shown; a channel with no locks shows only its name.
        int lockCount = Math.min(2, device.getLockList().size());
        for (int i = 0; i < lockCount; i++) {
            AddUnlockQrCodeChannelBean.Lock lock = device.getLockList().get(i);
            // the two locks are mutually exclusive
            switch (i) {
                case 0 -> {
                    holder.cbLock1.setEnabled(enable);
                    holder.llLock1.setVisibility(View.VISIBLE);
                    holder.tvLock1.setText(lock.getLockName());
                    holder.cbLock1.setChecked(lock.isSelected());
                    holder.cbLock1.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        lock.setSelected(isChecked);
                        if (isChecked) {
                            // Unchecking the other box runs that box's own listener, which clears
                            // its lock's selected flag, so the beans stay in step with the boxes.
                            holder.cbLock2.setChecked(false);
                        }
                    });
                }
                case 1 -> {
                    holder.cbLock2.setEnabled(enable);
                    holder.llLock2.setVisibility(View.VISIBLE);
                    holder.tvLock2.setText(lock.getLockName());
                    holder.cbLock2.setChecked(lock.isSelected());
                    holder.cbLock2.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        lock.setSelected(isChecked);
                        if (isChecked) {
                            // Same handoff in the other direction: checking lock 2 clears lock 1
                            // in both the box and its bean.
                            holder.cbLock1.setChecked(false);
                        }
                    });
                }
                default -> {
                }
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device_add_unlock_qr_code, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the row's views once at creation so each bind only sets text, state and listeners.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llChannel, llLock1, llLock2;
        TextView tvChannelName, tvLock1, tvLock2;
        CheckBox cbLock1, cbLock2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llChannel = itemView.findViewById(R.id.ll_channel);
            llLock1 = itemView.findViewById(R.id.ll_lock1);
            llLock2 = itemView.findViewById(R.id.ll_lock2);
            tvChannelName = itemView.findViewById(R.id.tv_channel);
            tvLock1 = itemView.findViewById(R.id.tv_lock1);
            cbLock1 = itemView.findViewById(R.id.cb_lock1);
            tvLock2 = itemView.findViewById(R.id.tv_lock2);
            cbLock2 = itemView.findViewById(R.id.cb_lock2);
        }
    }

}
