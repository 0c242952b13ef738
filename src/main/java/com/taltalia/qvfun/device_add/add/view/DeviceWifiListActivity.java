/*
 * Shows a swipe-to-refresh list of scanned Wi-Fi networks and handles a tap according to the mode
 * passed in the intent: either connect the phone to that network, or return its SSID to the caller
 * as the target name. The activity is the view side of a presenter contract. It asks the presenter
 * to scan, connect, or check the current network, and the presenter calls back into the show and
 * hide methods to update the list, spinner, warning and dialogs. Scan results are kept in
 * wifiList, which is given to the adapter once and then refilled in place.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.adapter.WifiListAdapter;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.contract.DeviceWifiListContract;
import com.taltalia.qvfun.device_add.add.model.DeviceWifiListModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceWifiListPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceWifiListBinding;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvWifiUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceWifiListActivity extends BaseDeviceAddActivity<ActivityDeviceWifiListBinding, DeviceWifiListContract.Presenter> implements DeviceWifiListContract.View {
    /**
     * 普通模式
     */
    public final static int MODE_DEFAULT = 0;
    /**
     * 开关手机存储的wifi 连接
     */
    public final static int MODE_SWITCH_PHONE_WIFI = 1;

    /**
     * In this mode a tap stores the network's SSID as the target name in deviceAddInfo and hands
     * it back to the activity that started this one.
     */
    public final static int MODE_GET_TARGET_WIFI = 2;

    /**
     * activity的模式
     */
    public final static String INTENT_MODE = "switch_phone_wifi";
    /**
     * Read from the intent_wifi_set_type extra and defaults to 1 when the extra is absent; uid
     * comes from intent_device_uid and is null when that extra is missing.
     */
    private int setType;
    private String uid;
    /**
     * Set once in initView from the INTENT_MODE extra. A missing extra gives MODE_DEFAULT, under
     * which taps do nothing.
     */
    private int mode;

    /**
     * The adapter is built with this same list instance, and tap positions index into it directly.
     * It is cleared and refilled in place, so it must never be reassigned.
     */
    private List<ScanResult> wifiList = new ArrayList<>();
    private WifiListAdapter wifiListAdapter;

    @Override
    public DeviceWifiListContract.Presenter createPresenter() {
        return new DeviceWifiListPresenter(new DeviceWifiListModel(), this);
    }

    @Override
    protected ActivityDeviceWifiListBinding getViewBinding() {
        return ActivityDeviceWifiListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_wifi_setup));
        mode = getIntent().getIntExtra(INTENT_MODE, MODE_DEFAULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 returning RESULT_OK triggers a rescan; any other result leaves the
        // current list untouched.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                getP().getWifiList();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the presenter to check the current network on every resume, which includes coming
        // back from the system Wi-Fi settings opened by the failure dialog.
        getP().checkCurrentWifi();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        Intent intent = getIntent();
        setType = intent.getIntExtra("intent_wifi_set_type", 1);
        uid = intent.getStringExtra("intent_device_uid");

        LogUtil.i("setType: " + setType + " uid: " + uid);

        // The adapter must exist before the first scan request below, because showWifiList calls
        // notifyData on it.
        wifiListAdapter = new WifiListAdapter(this, wifiList);
        binding.lvDevices.setAdapter(wifiListAdapter);
        getP().getWifiList();
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.srlMain.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        /*下拉搜索*/
        binding.srlMain.setOnRefreshListener(() -> getP().getWifiList());
        // Each tap is routed by mode, and position is used directly as an index into wifiList.
        binding.lvDevices.setOnItemClickListener((parent, view, position, id) -> {
            switch (mode) {
                case MODE_SWITCH_PHONE_WIFI: {
                    getP().connectTargetWifi(wifiList.get(position));
                }
                break;

                case MODE_GET_TARGET_WIFI: {
                    // The raw SSID is passed through QvWifiUtil.GetRealSsid before it is stored.
                    // The updated deviceAddInfo then travels back in the result intent under
                    // device_add_info, and the activity closes.
                    deviceAddInfo.setTargetName(QvWifiUtil.GetRealSsid(wifiList.get(position).SSID));
                    Intent intentTo = new Intent();
                    intentTo.putExtra("device_add_info", deviceAddInfo);
                    setResult(RESULT_CANCELED, intentTo);
                    finish();
                }
                break;

                // MODE_DEFAULT falls through to default, so a tap in this mode is ignored.
                case MODE_DEFAULT:

                default:
                    break;
            }
        });
    }

    @Override
    public void showConnectWifiFailDialog(boolean needPass, String errMsg) {
        MyDialog2 dialog = new MyDialog2(this);
        // When a password is needed, the dialog shows the password hint with a single dismiss
        // button. Otherwise errMsg is appended on a new line, Yes opens the system Wi-Fi settings,
        // and No just dismisses.
        if (needPass) {
            dialog.setMessage(getString(R.string.key_router_password_hint));
            dialog.setPositiveClickListener(getString(R.string.key_yes), dialog::dismiss);
        } else {
            dialog.setMessage(getString(R.string.key_router_connect_fail_hint) + "\n" + errMsg);
            dialog.setPositiveClickListener(getString(R.string.key_yes), () -> {
                dialog.dismiss();
                // Starting the settings screen throws if no activity handles the action. The
                // exception is only logged, and the dialog has already been dismissed.
                try {
                    Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            });

            dialog.setNegativeClickListener(getString(R.string.key_no), dialog::dismiss);
        }

        // The dialog is not cancelable, so back and outside taps are ignored and the user must
        // press a button.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showConnectWifiSuccess() {
        LogUtil.i("showConnectWifiSuccess");
        // A successful connection closes the list without setting any result.
        finish();
    }

    @Override
    public void showGetWifiListFail(String msg) {
        // Hides the list and shows the warning text and icon; showWifiList reverses all three.
        binding.lvDevices.setVisibility(View.GONE);
        binding.tvWarning.setVisibility(View.VISIBLE);
        binding.ivWarning.setVisibility(View.VISIBLE);
        binding.tvWarning.setText(msg);
    }

    @Override
    public void showInputPasswordDialog(ScanResult scanResult) {
        MyDialog2 dialog = new MyDialog2(this);
        //弹出输入密码的对话框
        dialog.setTitle(getString(R.string.key_input_router_password_hint));
        dialog.setEditHintText("");

        dialog.setPositiveClickListener(getString(R.string.key_yes), () -> {
            dialog.dismiss();
            // The text is read after dismiss and passed with the same ScanResult to the
            // two-argument connect call. An empty entry is passed through as it is.
            String passWord = dialog.getEditText();
            getP().connectTargetWifi(scanResult, passWord);
        });
        dialog.setShowOrHideEdit(true);

        dialog.setNegativeClickListener(getString(R.string.key_no), dialog::dismiss);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showRefresh() {
        binding.srlMain.setRefreshing(true);
    }

    @Override
    public void hideRefresh() {
        binding.srlMain.setRefreshing(false);
    }

    @Override
    public void showWifiList(List<ScanResult> scanResultList) {
        binding.lvDevices.setVisibility(View.VISIBLE);
        binding.tvWarning.setVisibility(View.GONE);
        binding.ivWarning.setVisibility(View.GONE);

        // The contents are replaced rather than the list itself, which keeps the adapter and the
        // tap lookups on the same data. An empty scan leaves the list visible but empty.
        wifiList.clear();
        wifiList.addAll(scanResultList);
        wifiListAdapter.notifyData();
    }
}
