/*
 * Reuses the settings page's presenter and contract only to rename the device. The title bar's
 * save button sends the trimmed name to modifyDeviceName, and the showName callback is taken as
 * the success signal that shows a message and closes the screen. The other contract callbacks are
 * left empty.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceNameModifyBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceConfigContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceConfigModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceConfigPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.common.InputCheckHelper;

/**
 * Renames the device (the settings page's name row); the title bar's right button saves.
 */
public class DeviceNameModifyActivity extends BaseDeviceActivity<ActivityDeviceNameModifyBinding, DeviceConfigContract.Presenter>
        implements DeviceConfigContract.View {

    @Override
    public DeviceConfigContract.Presenter createPresenter() {
        return new DeviceConfigPresenter(new DeviceConfigModel(), this);
    }

    @Override
    protected ActivityDeviceNameModifyBinding getViewBinding() {
        return ActivityDeviceNameModifyBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_devset_device_name));
        InputCheckHelper.setDefaultInputFilter(binding.etDeviceName);
        binding.etDeviceName.setText(device.getDeviceName());
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.ivClear.setOnClickListener(v -> binding.etDeviceName.setText(""));
        // The title bar's right text is turned into the save button here.
        mTitlebar.getRightTextView().setText(R.string.lbl_save);
        mTitlebar.getRightTextView().setOnClickListener(v -> {
            String name = binding.etDeviceName.getText().toString().trim();
            // A name of only spaces is refused here and never reaches the presenter.
            if (name.isEmpty()) {
                showMessage(R.string.key_no_name_hint);
                return;
            }
            getP().modifyDeviceName(name);
        });
    }

    @Override
    public void showName(String name) {
        // Any showName call counts as success; the name passed in is not used.
        showMessage(R.string.key_modify_success);
        finish();
    }

    @Override
    public void showNameStatus(boolean isEnable) {
    }

    @Override
    public void showBatterInfo(int percent, int charging) {
    }

    @Override
    public void showOrHideView(int type, boolean isShow) {
    }

    @Override
    public void showDeleteSuccess() {
    }
}
