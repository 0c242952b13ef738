/*
 * Fills the detail rows from the presenter's callbacks and asks again on every resume, so a
 * finished upgrade or an address change shows on return. Two rows also act as links. The version
 * row opens the upgrade screen when the last showVersionInfo reported a newer version. The address
 * row opens the static address screen when the device's ability supports a static IP.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceDetailBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceDetailContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceDetailModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceDetailPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;

/**
 * Device details. The version row opens the upgrade when a newer firmware is there; the address
 * row opens the static address screen on devices that have one.
 */
public class DeviceDetailActivity extends BaseDeviceActivity<ActivityDeviceDetailBinding, DeviceDetailContract.Presenter>
        implements DeviceDetailContract.View {

    /**
     * Holds the flag from the last showVersionInfo call; it is false until then, so a tap before
     * the answer arrives does nothing.
     */
    private boolean isNewVersion;

    @Override
    public DeviceDetailContract.Presenter createPresenter() {
        return new DeviceDetailPresenter(new DeviceDetailModel(), this);
    }

    @Override
    protected ActivityDeviceDetailBinding getViewBinding() {
        return ActivityDeviceDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.lbl_device_details));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getP().queryCurrentState();
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.ovVersion.setClickListener(v -> {
            if (isNewVersion) {
                startActivity(DeviceUpgradeActivity.class);
            }
        });
        binding.ovIpAddress.setClickListener(v -> {
            if (device.getDeviceAbility().isSupportStaticIp()) {
                startActivity(DeviceSetStaticIpActivity.class);
            }
        });
    }

    @Override
    public void showModelInfo(String model) {
        binding.ovDeviceModel.setNameEnd(model);
    }

    @Override
    public void showVersionInfo(int version, boolean isNewVer, String versionStr) {
        isNewVersion = isNewVer;
        binding.ovVersion.setNameEnd(versionStr);
        // An empty sub name when the firmware is current clears any earlier new-version hint.
        binding.ovVersion.setSubName(isNewVer ? getString(R.string.key_devset_new_version) : "");
        binding.ovVersion.setShowArrow(isNewVer);
    }

    @Override
    public void showIpAddressInfo(boolean dhcp, String ipAddress) {
        binding.ovIpAddress.setNameEnd(ipAddress);
        // The arrow uses the same ability check as the click handler, so it shows just where a tap
        // opens something.
        binding.ovIpAddress.setShowArrow(device.getDeviceAbility().isSupportStaticIp());
    }

    @Override
    public void showBatterInfo(int percent, int charging) {
        binding.ovBatter.setNameEnd(getString(R.string.key_devset_battery, percent));
    }

    @Override
    public void showUid(String uid) {
        binding.ovUid.setNameEnd(uid);
    }

    @Override
    public void showOrHideView(int type, boolean isShow) {
        // Checked in order: the address, battery and version types pick their rows, and any other
        // value falls to the model row, so for example an unknown type shows or hides the model.
        View view = type == DeviceDetailContract.TYPE_IP_ADDRESS ? binding.ovIpAddress
                : type == DeviceDetailContract.SHOW_OR_HIDE_BATTER ? binding.ovBatter
                : type == DeviceDetailContract.TYPE_VERSION ? binding.ovVersion : binding.ovDeviceModel;
        view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
