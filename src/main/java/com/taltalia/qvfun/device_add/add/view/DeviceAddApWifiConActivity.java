/*
 * Asks the user to join the device's own hotspot. processLogic shows the AP password and a tip
 * that carries the last four UID characters. Next compares the phone's current Wi-Fi name with the
 * device through DeviceHelper.isMyDevice. On a match it stores that name as the AP name and opens
 * DeviceAddApWifiSetActivity; otherwise a snackbar offers to open the system Wi-Fi settings.
 * Tapping the password text puts deviceAddInfo's UID on the clipboard.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.material.snackbar.Snackbar;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddApWifiConContract;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddApWifiConModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddApWifiConPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddApWifiConBinding;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.SnackBarUtil;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;

public class DeviceAddApWifiConActivity
        extends BaseDeviceAddActivity<ActivityDeviceAddApWifiConBinding, DeviceAddApWifiConContract.Presenter>
        implements DeviceAddApWifiConContract.View {

    /**
     * 检查手机的Wifi是否连接到指定AP热点
     */
    private void checkWifi() {
        // The name is read each time Next is tapped, so the user can switch networks in the system
        // settings and return without reopening the screen.
        String currentWiFiName = QvNetUtil.getCurrentWifiName(this);
        LogUtil.i("Wifi Name: " + currentWiFiName + "device Ap Name: " + deviceAddInfo.getApName());
        boolean myDevice = DeviceHelper.getInstance().isMyDevice(deviceAddInfo.getUid(), currentWiFiName);
        if (myDevice) {
            // The Wi-Fi name that was actually found is stored as the AP name, so later steps use
            // the network the phone really joined.
            deviceAddInfo.setApName(currentWiFiName);
            startActivity(DeviceAddApWifiSetActivity.class);
        } else {
            Snackbar snackbar = SnackBarUtil.getNewInstance(mTitlebar, getString(R.string.key_add_device_connect_specified_wifi), Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.key_open, view1 -> {
                // startActivity throws ActivityNotFoundException when no app handles the Wi-Fi
                // settings action; catching it keeps the snackbar action from crashing the screen.
                try {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            });
            snackbar.setActionTextColor(getResources().getColor(R.color.titleText));
            snackbar.show();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        binding.tvPassword.setText(deviceAddInfo.getApPassword());
        String uid = deviceAddInfo.getUid();
        // The substring needs a UID of at least four characters; for "AB12345678" the tip gets
        // "5678", and a shorter UID would throw StringIndexOutOfBoundsException.
        String tips = String.format(getString(R.string.key_add_device_connect_wifi),
                uid.substring(uid.length() - 4));
        binding.tvTips.setText(tips);
    }

    @Override
    public void setListener() {
        setRightBackBtn();

        binding.btNext.setOnClickListener(v -> checkWifi());
        binding.tvPassword.setOnClickListener(v -> {
            ClipboardManager manager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            // getSystemService may return null; the copy and its snackbar are then skipped without
            // any message.
            if(manager!=null) {
                ClipData data = ClipData.newPlainText("label", deviceAddInfo.getUid());
                manager.setPrimaryClip(data);
                showSnackBar(R.string.key_share_copy_success);
            }
        });
    }

    @Override
    public DeviceAddApWifiConContract.Presenter createPresenter() {
        return new DeviceAddApWifiConPresenter(new DeviceAddApWifiConModel(), this);
    }

    @Override
    protected ActivityDeviceAddApWifiConBinding getViewBinding() {
        return ActivityDeviceAddApWifiConBinding.inflate(getLayoutInflater());
    }

}
