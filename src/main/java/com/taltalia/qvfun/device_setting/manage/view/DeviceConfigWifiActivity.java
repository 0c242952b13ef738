/*
 * Loads the Wi-Fi networks the device can see, through the presenter, when the screen starts and
 * on pull-to-refresh. It shows them in a list whose backing list is owned here and shared with the
 * adapter. Picking an open network joins it with an empty password; an encrypted one, or a name
 * typed into the manual dialog, goes through a password dialog first. After a successful join the
 * list is fetched again, and showRefresh drives the pull-to-refresh spinner.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceConfigWifiBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceWifiListAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceConfigWifiContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceConfigWifiModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceConfigWifiPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's Wi-Fi: the network it is on, the ones it sees, and joining one (a tap, or a name
 * typed in), with its password when it is encrypted.
 */
public class DeviceConfigWifiActivity extends BaseDeviceActivity<ActivityDeviceConfigWifiBinding, DeviceConfigWifiContract.Presenter>
        implements DeviceConfigWifiContract.View {

    /**
     * This same list object is handed to the adapter, so it is changed in place and never
     * replaced; assigning a new list would leave the adapter showing the old one.
     */
    private final List<QvDeviceWifiInfo> wifiList = new ArrayList<>();
    private DeviceWifiListAdapter adapter;

    @Override
    public DeviceConfigWifiContract.Presenter createPresenter() {
        return new DeviceConfigWifiPresenter(new DeviceConfigWifiModel(), this);
    }

    @Override
    protected ActivityDeviceConfigWifiBinding getViewBinding() {
        return ActivityDeviceConfigWifiBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_wifi_setup));
        adapter = new DeviceWifiListAdapter(this, wifiList);
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        super.setListener();
        adapter.setOnItemClickListener(info -> {
            if (info.isEncrypt()) {
                showPasswordDialog(info.getSsid());
            } else {
                // Open networks skip the dialog and are joined with an empty password.
                getP().setWifi(info.getSsid(), "");
            }
        });
        binding.srlMain.setOnRefreshListener(() -> getP().getWifiList());
        binding.btManual.setOnClickListener(v -> {
            MyDialog2 dialog = new MyDialog2(this);
            dialog.setTitle(R.string.key_config_device_wifi_manual);
            dialog.setShowOrHideEdit(true);
            dialog.setEditHintText(R.string.key_config_device_wifi_manual_hint);
            dialog.setPositiveClickListener(R.string.key_confirm, () -> {
                dialog.dismiss();
                // An empty manual name just closes the dialog. Any name that was typed goes to the
                // password dialog, since whether that network is encrypted is not known here.
                if (!TextUtils.isEmpty(dialog.getEditText())) {
                    showPasswordDialog(dialog.getEditText());
                }
            });
            dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
            dialog.show();
        });
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().getWifiList();
    }

    private void showPasswordDialog(String ssid) {
        MyDialog2 dialog = new MyDialog2(this);
        dialog.setTitle(ssid);
        dialog.setShowOrHideEdit(true);
        dialog.setEditHintText(R.string.key_input_router_password_hint);
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            // The dialog's text is still read after dismiss, and an empty password is sent as it
            // is.
            dialog.dismiss();
            getP().setWifi(ssid, dialog.getEditText());
        });
        dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
        dialog.show();
    }

    @Override
    public void showCurrentStatus(String ssid, int rssi, Boolean encrypt, boolean dhcp) {
        // An empty or null ssid means the device is on no network, so the current-network card is
        // hidden.
        binding.cvCurrent.setVisibility(TextUtils.isEmpty(ssid) ? View.GONE : View.VISIBLE);
        binding.tvCurrent.setText(ssid);
        DeviceHelper.getInstance().showDeviceSign(rssi, binding.ivSign);
        // Only an explicit false hides the lock icon; a null encrypt flag shows it, as for an
        // encrypted network.
        binding.ivLock.setVisibility(Boolean.FALSE.equals(encrypt) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showWifiList(List<QvDeviceWifiInfo> displayWifiList) {
        // Clear then add, so the adapter keeps the same list object.
        wifiList.clear();
        wifiList.addAll(displayWifiList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRefresh(boolean isShow) {
        binding.srlMain.setRefreshing(isShow);
    }

    @Override
    public void showSetWifiSuccess() {
        showMessage(R.string.key_modify_success);
        // Fetches the list again so it reflects the network just joined.
        getP().getWifiList();
    }
}
