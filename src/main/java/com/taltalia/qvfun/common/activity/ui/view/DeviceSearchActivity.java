/*
 * Lists devices found by a local-network search and lets the user act on one. The activity builds
 * its adapter over mList and passes the search mode from the launch intent to
 * DeviceSearchPresenter. It asks the presenter for devices on start, on pull-to-refresh and on
 * retry, and the presenter answers through the contract callbacks showView, setRefreshing,
 * showAuthCodeDialog and showLanCheckSuccess. In mode 0 a tapped device goes on to the add-device
 * flow. Any other mode hands the device to the presenter's check, and the later callbacks drive a
 * password prompt and a choice among follow-up screens.
 */
package com.taltalia.qvfun.common.activity.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.common.activity.databinding.MaActivityDeviceSearchBinding;
import com.taltalia.qvfun.common.activity.ui.adapter.SearchDevicesAdapter;
import com.taltalia.qvfun.common.activity.ui.contract.DeviceSearchContract;
import com.taltalia.qvfun.common.activity.ui.presenter.DeviceSearchPresenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.AppConst;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceConfigInfo;
import com.taltalia.qvfun.publico.entity.DeviceLanSearchInfo;
import com.taltalia.qvfun.publico.widget.MyDialog2;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/commonActivity/DeviceSearchActivity")
public class DeviceSearchActivity extends TitlebarBaseActivity<MaActivityDeviceSearchBinding, DeviceSearchPresenter> implements DeviceSearchContract.View {

    private int type;
    private List<DeviceLanSearchInfo> mList = new ArrayList<>();
    private SearchDevicesAdapter adapter;
    private MyDialog2 myDialogEnterNewPassword;

    @Override
    protected MaActivityDeviceSearchBinding getViewBinding() {
        return MaActivityDeviceSearchBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_device_lan_search));
        setRightBackBtn();

        // Search mode defaults to 0 when the extra is absent. The same value goes to the adapter
        // here and to the presenter in processLogic, and it selects the click behaviour below.
        type = getIntent().getIntExtra("intent_search_mode", 0);
        adapter = new SearchDevicesAdapter(mContext, mList, type);
        binding.rvList.setAdapter(adapter);
        binding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // The mode is handed to the presenter before the first device request, which follows
        // immediately.
        getP().setType(type);
        getP().getDevices();
    }

    @Override
    public void setListener() {
        binding.srl.setOnRefreshListener(() -> getP().getDevices());
        adapter.setItemClickListener(info -> {
            Device device = info.getDevice();
            // In mode 0 a device already marked as added ignores the tap. Otherwise its cid, its
            // config info when present and its cloud type are packed into an intent for the
            // add-device input screen.
            if (type == 0) {
                if (info.isAdded()) return;
                Intent intent = new Intent();
                intent.putExtra("intent_device_uid", device.getCid());
                DeviceConfigInfo deviceConfigInfo = info.getDeviceConfigInfo();
                if (deviceConfigInfo != null) {
                    intent.putExtra("device_config_info", deviceConfigInfo);
                }
                intent.putExtra("intent_device_cloud_type", info.getDevice().getCloudType());
                RouterService.INSTANCE.mDeviceAdd(it ->
                    it.startDeviceInfoInputActivity(mContext, intent)
                );
            } else {
                // Every other mode leaves the decision to the presenter's device check.
                getP().checkDevice(device);
            }
        });

        // Retry restores the list container that showView hid on an empty result, then searches
        // again.
        binding.btRetry.setOnClickListener(v -> {
            binding.clNoDevice.setVisibility(View.GONE);
            binding.srl.setVisibility(View.VISIBLE);
            getP().getDevices();
        });
    }

    @Override
    public DeviceSearchPresenter createPresenter() {
        return new DeviceSearchPresenter(this);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        binding.srl.setRefreshing(isRefreshing);
    }

    @Override
    public void showAuthCodeDialog(Device device) {
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // calls made while it is open do nothing.
        if (null == myDialogEnterNewPassword || !myDialogEnterNewPassword.isShowing()) {
            myDialogEnterNewPassword = new MyDialog2(mContext);
            myDialogEnterNewPassword.setTitle(getString(R.string.key_enter_password));
            myDialogEnterNewPassword.setShowOrHideEdit(true);
            myDialogEnterNewPassword.setEtInputLimit(AppConst.PASSWORD_MAX_LENGTH, "[<>\n]");
            myDialogEnterNewPassword.setEditHintText(getString(R.string.key_password_length_hint));

            myDialogEnterNewPassword.setPositiveClickListener(getString(R.string.key_confirm), () -> {
                String authCode = myDialogEnterNewPassword.getEditText();
                // A null entry, or one shorter than the minimum length, returns without
                // dismissing, so the dialog stays open for another try.
                if (authCode == null) return;
                if (authCode.length() < AppConst.PASSWORD_MIN_LENGTH) {
                    return;
                } else {
                    // The accepted code is stored on the device object itself before the presenter
                    // fetches device info with it.
                    device.setAuthCode(authCode);
                    myDialogEnterNewPassword.dismiss();
                    getP().getDevicesInfo(device);
                }
            });

            myDialogEnterNewPassword.show();
        }
    }

    @Override
    public void showLanCheckSuccess(Device device) {
        // The device is marked as added over the LAN and published through AppVariates.lanDevice.
        // The next screens receive only a connect-mode extra of 1, not the device.
        device.setAddType(Device.DEVICE_ADD_TYPE_LAN);
        AppVariates.lanDevice = device;
        Intent intent = new Intent();
        intent.putExtra("intent_device_connect_mode", 1);

        // Channel plus smart switch opens the LAN connect screen, and smart switch without a
        // channel opens the room screen. Every other combination, including missing attachment
        // info, opens preview.
        if (device.getUseDeviceAttachmentInfo() != null) {
            boolean isHaveChannel = device.getUseDeviceAttachmentInfo().isHaveChannel();
            boolean isSupportSmartSwitch = device.isSupportSmartSwitch();
            if (isHaveChannel && isSupportSmartSwitch) {
                RouterService.INSTANCE.mMe(it ->
                    it.startDeviceLanConnectActivity(mContext, intent)
                );
            } else if (!isHaveChannel && isSupportSmartSwitch) {
                RouterService.INSTANCE.mDeviceSetting(it ->
                    it.startDeviceRoomActivity(mContext, intent)
                );
            } else if (isHaveChannel && !isSupportSmartSwitch) {
                startPreview(intent);
            } else {
                startPreview(intent);
            }
        } else {
            startPreview(intent);
        }
    }

    private void startPreview(Intent intent) {
        RouterService.INSTANCE.mPreview(it ->
                it.startPreviewActivity(mContext, intent));
    }

    @Override
    public void showView(List<DeviceLanSearchInfo> devices) {
        // An empty result hides the list and shows the no-device panel. mList is the list given to
        // the adapter at construction, so it is refilled in place and the adapter is notified.
        binding.srl.setVisibility(devices.isEmpty() ? View.GONE : View.VISIBLE);
        binding.clNoDevice.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
        mList.clear();
        mList.addAll(devices);
        adapter.notifyDataSetChanged();
    }
}
