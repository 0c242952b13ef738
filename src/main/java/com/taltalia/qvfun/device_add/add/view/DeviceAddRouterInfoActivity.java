/*
 * Screen in the device-add flow where the user enters the router's Wi-Fi name and password for the
 * device. It asks the presenter for the phone's current Wi-Fi on resume and whenever the window
 * gains focus, and the presenter's answer fills the fields through showCurrentWifiInfo. Next hands
 * the typed SSID and password to the presenter's setWifi. The show* view methods open the AP,
 * Bluetooth, QR code or voice setup screen or show an error message. The SSID field's end button
 * opens Wi-Fi selection so the user can change networks, which the next resume or focus change
 * picks up.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.bluetooth.DeviceAddOpenBluetoothActivity;
import com.taltalia.qvfun.device_add.add.bluetooth.DeviceAddSearchingBluetoothActivity;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddRouterInfoContract;
import com.taltalia.qvfun.device_add.add.model.DeviceAddRouterInfoModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddRouterInfoPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddRouterInfoBinding;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvClickFilter;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvSystemUtil;

/**
 * 设备添加路由器信息界面
 */
public class DeviceAddRouterInfoActivity extends BaseDeviceAddActivity<ActivityDeviceAddRouterInfoBinding, DeviceAddRouterInfoContract.Presenter>
        implements DeviceAddRouterInfoContract.View {

    /**
     * onResume and onWindowFocusChanged can fire together; getCurrentWifi skips its call whenever
     * filter() returns true, using this 500 interval.
     */
    private QvClickFilter filter = new QvClickFilter(500);

    /**
     * Fetched lazily on the first checkBluetoothState call and reused afterwards.
     */
    private BluetoothManager bluetoothManager;

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar();
    }

    @Override
    protected ActivityDeviceAddRouterInfoBinding getViewBinding() {
        return ActivityDeviceAddRouterInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles every request code the same way. A result with no intent finishes this screen,
        // and an intent without the parcelable is ignored. Otherwise only the target name is
        // copied into this screen's deviceAddInfo before the Wi-Fi info is re-read.
        if (data != null) {
            DeviceAddInfo deviceAddInfo = data.getParcelableExtra("device_add_info");
            if (deviceAddInfo == null)
                return;
            this.deviceAddInfo.setTargetName(deviceAddInfo.getTargetName());
            getP().getCurrentWifiInfo();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading here lets the fields reflect a network the user switched to in settings or
        // the Wi-Fi list.
        getCurrentWifi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getCurrentWifi();
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();
        this.hideSoftInput();
    }

    @Override
    public void setListener() {
        super.setListener();
        setTopMoveView(binding.tbMain);
        // The checkbox is set before its listener is attached, so this initial value is not
        // written back to the presenter.
        binding.cbSavePassword.setChecked(getP().isAppIsSavePassword());
        binding.cbSavePassword.setOnCheckedChangeListener((buttonView, isChecked) -> getP().setAppIsSavePassword(isChecked));
        binding.etSsid.setEndClickListener(v -> switchWifi());
        // No validation here; the presenter's setWifi judges the input, and showPasswordTooShort
        // and showNetworkUnavailable are the view's error outcomes.
        binding.btNext.setOnClickListener(v -> getP().setWifi(binding.etSsid.getInputText(), binding.etPassword.getInputText()));
        binding.clBackground.setOnClickListener(v -> this.hideSoftInput());
    }

    @Override
    public void showApWifiSet(boolean isKalAp) {
        // isKalAp picks the AP connect screen; otherwise the AP Wi-Fi set screen opens.
        startActivity(isKalAp ? DeviceAddApWifiConActivity.class : DeviceAddApWifiSetActivity.class);
    }

    @Override
    public void showBluetoothSet() {
        // Bluetooth permission is requested first, and the adapter state is checked only from the
        // granted callback.
        QvPermissionUtils.bluetooth(this, this::checkBluetoothState);
    }

    @Override
    public void showCurrentWifiInfo(String ssId, String password) {
        LogUtil.i("showCurrentWifiInfo");
        // For example, with "Home" in the field, a report of "Office" with password "abc" fills
        // both fields and hides the keyboard. A repeat report of "Home" leaves the typed password
        // alone. An empty SSID never overwrites the field. An empty password clears the password
        // field only on a network change and focuses it for typing.
        boolean isNewWiFi = !binding.etSsid.getInputText().equals(ssId);
        if (!TextUtils.isEmpty(ssId)) {
            binding.etSsid.setEditText(ssId);
        }
        if (TextUtils.isEmpty(password)) {
            if (isNewWiFi) {
                binding.etPassword.setEditText("");
            }
            binding.etPassword.requestFocus();
        } else {
            if (isNewWiFi) {
                binding.etPassword.setEnabled(false);
                binding.etPassword.setEditText(password);
                binding.etPassword.setEnabled(true);
            }
            binding.clBackground.requestFocus();
            this.hideSoftInput();
        }
    }

    @Override
    public void showNetworkUnavailable() {
        showMessage(R.string.key_network_unavailable);
    }

    @Override
    public void showPasswordTooShort() {
        showMessage(R.string.key_password_too_short_hint);
    }

    @Override
    public void showQrWifiSet() {
        startActivity(DeviceAddQRCodeActivity.class);
    }

    @Override
    public void showVoiceWifiSet() {
        startActivity(DeviceAddVoiceWifiSetActivity.class);
    }

    private void checkBluetoothState() {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        }
        // A disabled adapter leads to the open-Bluetooth screen; an enabled one goes straight to
        // searching.
        if (!bluetoothManager.getAdapter().isEnabled()) {
            startActivity(DeviceAddOpenBluetoothActivity.class);
        } else {
            startActivity(DeviceAddSearchingBluetoothActivity.class);
        }
    }

    private void getCurrentWifi() {
        if (filter.filter()) {
            return;
        }
        getP().getCurrentWifiInfo();
    }

    private void switchWifi() {
        // On Android Q the system Wi-Fi settings open, and a failure to start them is only logged;
        // earlier versions use the in-app list with "switch_phone_wifi" set to 1.
        if (QvSystemUtil.IsAndroidQ()) {
            try {
                Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(wifiIntent);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        } else {
            startActivity(DeviceWifiListActivity.class, intent -> intent.putExtra("switch_phone_wifi", 1));
        }
    }

    @Override
    public DeviceAddRouterInfoContract.Presenter createPresenter() {
        return new DeviceAddRouterInfoPresenter(new DeviceAddRouterInfoModel(), this);
    }
}
