package com.taltalia.qvfun.my.view;

import android.content.Intent;
import android.os.Bundle;

import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.my.databinding.ActivityDeviceLanConnectBinding;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.AppVariates;

/**
 * A device the LAN search connected to (AppVariates.lanDevice, connect mode 1) that has both
 * cameras and smart switches: the user picks its live view or its switches' rooms. Both get this
 * screen's intent as it came.
 */
public class DeviceLanConnectActivity extends TitlebarBaseActivity<ActivityDeviceLanConnectBinding, SimpleIPresenter> {

    @Override
    protected ActivityDeviceLanConnectBinding getViewBinding() {
        return ActivityDeviceLanConnectBinding.inflate(getLayoutInflater());
    }

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(AppVariates.lanDevice == null ? "" : AppVariates.lanDevice.getDeviceName());
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.movPreview.setClickListener(v -> RouterService.INSTANCE.mPreview(service ->
                service.startPreviewActivity(this, new Intent().putExtras(getIntent()))));
        binding.movSwitch.setClickListener(v -> RouterService.INSTANCE.mDeviceSetting(service ->
                service.startDeviceRoomActivity(this, new Intent().putExtras(getIntent()))));
    }
}
