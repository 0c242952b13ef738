/*
 * Offers the ways to add a device, or to configure an existing device's Wi-Fi when addType is 2.
 * The options are scanning a code through the camera permission helper, picking a type manually,
 * or searching the LAN through a routed activity. processLogic relabels the options for Wi-Fi
 * configuration, asks the presenter to query data, and hides the LAN option when isOnlyConfigWifi
 * returns true.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.common.helper.RouterCenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddWayContract;
import com.taltalia.qvfun.device_add.add.model.DeviceAddWayModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddWayPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddWayBinding;
import com.taltalia.qvlib.util.QvPermissionUtils;

/**
 * Registered with ARouter under this path, so other modules open the screen by path string rather
 * than by class.
 */
@Route(path = "/deviceAdd/DeviceAddConnectTypeSelectActivity")
public class DeviceAddWayActivity extends BaseDeviceAddActivity<ActivityDeviceAddWayBinding, DeviceAddWayContract.Presenter> implements DeviceAddWayContract.View {

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    protected ActivityDeviceAddWayBinding getViewBinding() {
        return ActivityDeviceAddWayBinding.inflate(getLayoutInflater());
    }

    @Override
    public DeviceAddWayContract.Presenter createPresenter() {
        return new DeviceAddWayPresenter(new DeviceAddWayModel(), this);
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // add type 2 means only configuring the device wifi
        boolean isConfigWifi = (addType == 2);
        setTitlebar(getString(isConfigWifi ? R.string.key_config_device_wifi : R.string.key_add_device));
        if (isConfigWifi) {
            binding.tvScan.setText(R.string.key_config_device_wifi_scan);
            binding.tvScanHint.setText(R.string.key_config_device_wifi_scan_hint);
            binding.tvManual.setText(R.string.key_config_device_wifi_manual);
            binding.tvManualHint.setText(R.string.key_config_device_wifi_manual_hint);
        }
        getP().queryData();

        // In that mode the LAN search entry is hidden, leaving only scan and manual.
        if (isOnlyConfigWifi()) {
            binding.clAddLan.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // ScannerActivity is started from the callback passed to QvPermissionUtils.launchCamera
        // rather than directly.
        binding.clAddScan.setOnClickListener(view ->
                QvPermissionUtils.launchCamera(mContext, () -> startActivity(ScannerActivity.class)));
        binding.clAddManual.setOnClickListener(view -> startActivity(DeviceAddTypeSelectActivity.class));

        binding.clAddLan.setOnClickListener(view ->
                RouterCenter.INSTANCE.navigationActivity(this, "/commonActivity/DeviceSearchActivity"));
    }
}
