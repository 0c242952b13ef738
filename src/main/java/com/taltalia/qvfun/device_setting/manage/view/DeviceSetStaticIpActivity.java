/*
 * Shows and edits the device's network address settings through the presenter. processLogic asks
 * for the current config, and the presenter answers with showNetworkConfig. The save button sends
 * the selected mode with the three trimmed fields, and showSaveSuccess closes the page. The three
 * text fields are editable only while manual mode is selected.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;

import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceSetStaticIpBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceSetStaticIpContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceSetStaticIpModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceSetStaticIpPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;

/**
 * The device's address: automatic (DHCP), or an address, mask and gateway typed in.
 */
public class DeviceSetStaticIpActivity extends BaseDeviceActivity<ActivityDeviceSetStaticIpBinding, DeviceSetStaticIpContract.Presenter>
        implements DeviceSetStaticIpContract.View {

    @Override
    public DeviceSetStaticIpContract.Presenter createPresenter() {
        return new DeviceSetStaticIpPresenter(new DeviceSetStaticIpModel(), this);
    }

    @Override
    protected ActivityDeviceSetStaticIpBinding getViewBinding() {
        return ActivityDeviceSetStaticIpBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.lbl_ip_address));
    }

    @Override
    public void setListener() {
        super.setListener();
        // Switching mode enables or disables the fields; their text is kept either way.
        binding.rgType.setOnCheckedChangeListener((group, checkedId) -> showManual(checkedId == binding.rbManualSet.getId()));
        // The fields are sent even in automatic mode; the presenter receives the checked state
        // alongside them.
        binding.btSave.setOnClickListener(v -> getP().setNetworkConfig(binding.rbAutoSet.isChecked(),
                binding.etIp.getText().toString().trim(), binding.etSubMask.getText().toString().trim(),
                binding.etGateway.getText().toString().trim()));
        // Tapping the background hides the keyboard.
        binding.llBackground.setOnClickListener(v -> hideSoftInput());
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().getNetworkConfig();
    }

    private void showManual(boolean manual) {
        binding.etIp.setEnabled(manual);
        binding.etSubMask.setEnabled(manual);
        binding.etGateway.setEnabled(manual);
    }

    @Override
    public void showNetworkConfig(QvNetworkConfigInfo config) {
        binding.etIp.setText(config.getIpaddress());
        binding.etSubMask.setText(config.getSubMask());
        binding.etGateway.setText(config.getGateway());
        (config.isDhcp() ? binding.rbAutoSet : binding.rbManualSet).setChecked(true);
        // RadioGroup reports only a change of selection, so if that radio was already checked the
        // listener does not run. This call sets the fields' enabled state in every case.
        showManual(!config.isDhcp());
    }

    @Override
    public void showSaveSuccess() {
        showMessage(R.string.key_save_success);
        finish();
    }
}
