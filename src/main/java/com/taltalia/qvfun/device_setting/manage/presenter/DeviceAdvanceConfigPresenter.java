/*
 * Reads the current Device and its ability record, tells the view entry by entry which advanced
 * settings to show, and then shows the current talk mode. Talk mode is set through the model and
 * shown at once, without waiting for a reply. Time sync waits for the model and then shows a
 * success message. Wi-Fi setup builds an add-info from the device's cid, auth code and name for
 * the view to start from.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAdvanceConfigContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;

/**
 * Decides which advanced entries the device has, and sets its talk mode and time.
 */
public class DeviceAdvanceConfigPresenter
        extends BaseDevicePresenter<DeviceAdvanceConfigContract.Model, DeviceAdvanceConfigContract.View>
        implements DeviceAdvanceConfigContract.Presenter {

    public DeviceAdvanceConfigPresenter(DeviceAdvanceConfigContract.Model model, DeviceAdvanceConfigContract.View view) {
        super(model, view);
    }

    @Override
    public void queryCurrentState() {
        Device device = getDevice();
        DeviceAbility ability = device.getDeviceAbility();
        DeviceAdvanceConfigContract.View view = getV();
        // Only the owner changes the device password; a share may not.
        view.showOrHideView(DeviceAdvanceConfigContract.TYPE_PASSWORD_MODIFY, !device.isShareDevice());
        view.showOrHideView(DeviceAdvanceConfigContract.TYPE_UNLOCK_CONFIG, ability.isSupportUnlock());
        // Wi-Fi needs both the ability and a device that is not shared, so a shared device hides
        // the entry even when it supports Wi-Fi.
        view.showOrHideView(DeviceAdvanceConfigContract.TYPE_WIFI_CONFIG, ability.isSupportWifi() && !device.isShareDevice());
        view.showOrHideView(DeviceAdvanceConfigContract.TYPE_TALK_MODE, ability.isSupportTwoWayTalk());
        view.showOrHideView(DeviceAdvanceConfigContract.TYPE_TIME_SYC, ability.isSupportSyncTime());
        // Shortcut follows the same unlock ability as the unlock entry, so the two are shown or
        // hidden together.
        view.showOrHideView(DeviceAdvanceConfigContract.TYPE_SHORTCUT, ability.isSupportUnlock());
        view.showOrHideView(DeviceAdvanceConfigContract.TYPE_THUMBNAIL, true);
        // Config slots 24 and 25: the device has volume or call settings.
        view.showOrHideView(DeviceAdvanceConfigContract.TYPE_SOUND, device.getConfigState(Device.CONFIG_ABILITY_VOLUME) || device.getConfigState(Device.CONFIG_ABILITY_CALL));
        view.showTalkMode(device.getTalkMode());
    }

    @Override
    public void setTalkMode(int mode) {
        // No listener is passed, so the view shows the new mode whether or not the device accepted
        // it.
        getM().setTalkMode(mode);
        getV().showTalkMode(mode);
    }

    @Override
    public void timeSync() {
        getV().showLoading();
        getM().timeSync(getSuccessSimpleLoadListener(code -> getV().showMessage(R.string.key_modify_success)));
    }

    @Override
    public void wifiConfig() {
        Device device = getDevice();
        getV().showWifiConfig(new DeviceAddInfo(device.getCid(), device.getAuthCode(), device.getDeviceName()));
    }
}
