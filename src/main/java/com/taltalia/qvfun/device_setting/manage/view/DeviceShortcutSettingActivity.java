/*
 * Lets the user choose which sub-devices of the current device are shown as shortcuts. The list is
 * read once in initView from the device's attachment info. Each row's switch calls setVisibility,
 * which builds the complete set of codes that should be visible and hands it, with the whole list,
 * to DeviceHelper. When the reply comes, all rows are redrawn.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceShortcutSettingBinding;
import com.taltalia.qvfun.device_setting.databinding.ItemDeviceShortcutSettingBinding;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The quick actions under the device in the device list: each sub-device (channel, lock,
 * elevator, alarm, switch, light) with a switch that shows or hides it there.
 */
public class DeviceShortcutSettingActivity extends BaseDeviceActivity<ActivityDeviceShortcutSettingBinding, SimpleIPresenter> {

    /**
     * Filled once in initView and not reloaded while the page is open.
     */
    private final List<SubDevice> subDevices = new ArrayList<>();

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    protected ActivityDeviceShortcutSettingBinding getViewBinding() {
        return ActivityDeviceShortcutSettingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_devset_shortcut_setting));
        // A null info leaves the list empty, which shows the hint.
        DeviceAttachmentInfo info = device.getDeviceAttachmentInfoServerFirst();
        if (info != null) {
            subDevices.addAll(info.getAllSubDeviceList());
        }
        binding.tvHint.setVisibility(subDevices.isEmpty() ? View.VISIBLE : View.GONE);
        binding.rvShortcutList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvShortcutList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(ItemDeviceShortcutSettingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ItemDeviceShortcutSettingBinding item = ItemDeviceShortcutSettingBinding.bind(holder.itemView);
                SubDevice subDevice = subDevices.get(position);
                item.tvChannelName.setText(subDevice.getName());
                item.ivIcon.setImageResource(DeviceAttachmentInfo.GetTypeIcon(subDevice));
                // Rows here open nothing, so the arrow is hidden.
                item.ivArrow.setVisibility(View.GONE);
                // The icon reflects the sub-device's current flag, and the tap asks for the
                // opposite value.
                item.ivSwitch.setImageResource(subDevice.isVisibility() ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
                item.ivSwitch.setOnClickListener(v -> setVisibility(subDevice, !subDevice.isVisibility()));
            }

            @Override
            public int getItemCount() {
                return subDevices.size();
            }
        });
    }

    private void setVisibility(SubDevice changed, boolean visible) {
        // The request carries the full visible set, not just the change. Every other sub-device
        // keeps its current flag, and only the tapped one uses the new value. With A shown, B
        // hidden and C shown, tapping B sends {A, B, C}, and tapping A sends {C}. The tapped row
        // is matched by reference, and the HashSet keeps a repeated code only once.
        Set<String> codeSet = new HashSet<>();
        for (SubDevice subDevice : subDevices) {
            if (subDevice == changed ? visible : subDevice.isVisibility()) {
                codeSet.add(subDevice.getCode());
            }
        }
        showLoading();
        DeviceHelper.getInstance().setSubDeviceVisibility(device, subDevices, codeSet, code -> {
            if (!isViewAttached()) {
                return;
            }
            hideLoading();
            // Code 0 counts as success; other codes are shown.
            if (code != 0) {
                showResult(code);
            }
            // Every row is redrawn from each sub-device's isVisibility() after the reply, whether
            // the request succeeded or not.
            binding.rvShortcutList.getAdapter().notifyDataSetChanged();
        });
    }
}
