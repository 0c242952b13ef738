/*
 * Fills the device settings page from the current Device: its name, whether it may be renamed, and
 * which entries to show. For battery devices with usable data it also shows power and charge
 * state. Renaming and deleting each show a loading state and call the model. Through the shared
 * success listener, they then update the shown name or report the deletion.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.device_setting.manage.contract.DeviceConfigContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.DeviceBatterInfo;
import com.taltalia.qvfun.publico.sdk.ShareHelper;

/**
 * The device settings page: which entries the device has, its name and battery, renaming and
 * deleting it.
 */
public class DeviceConfigPresenter extends BaseDevicePresenter<DeviceConfigContract.Model, DeviceConfigContract.View>
        implements DeviceConfigContract.Presenter {

    public DeviceConfigPresenter(DeviceConfigContract.Model model, DeviceConfigContract.View view) {
        super(model, view);
    }

    @Override
    public void queryCurrentState() {
        Device device = getDevice();
        DeviceAbility ability = device.getDeviceAbility();
        DeviceConfigContract.View view = getV();
        view.showName(device.getDeviceName());
        // A share may not rename the device.
        view.showNameStatus(!device.isShareDevice());
        // Control, advance, detail and delete entries are shown for every device, whether shared
        // or not.
        view.showOrHideView(DeviceConfigContract.SHOW_OR_HIDE_CONTROL, true);
        // Sharing needs ShareHelper's approval and a device that is not in local mode.
        view.showOrHideView(DeviceConfigContract.SHOW_OR_HIDE_SHARE, ShareHelper.isCanShare(device) && !device.isLocalMode());
        // Push goes through the cloud alarm server, so only for devices bound there.
        view.showOrHideView(DeviceConfigContract.SHOW_OR_HIDE_PUSH_SETTINGS, device.isBingToSever());
        view.showOrHideView(DeviceConfigContract.SHOW_OR_HIDE_ALARM_SETTINGS, ability.isSupportAlarm());
        view.showOrHideView(DeviceConfigContract.SHOW_OR_HIDE_RECORD, ability.isSupportVideoPlan());
        view.showOrHideView(DeviceConfigContract.SHOW_OR_HIDE_ADVANCE, true);
        view.showOrHideView(DeviceConfigContract.SHOW_OR_HIDE_DETAIL, true);
        view.showOrHideView(DeviceConfigContract.SHOW_OR_HIDE_DELETE, true);
        // Battery info is read only for battery devices. A null or unavailable record hides the
        // row and skips showBatterInfo.
        DeviceBatterInfo batterInfo = device.isBatterDevice() ? device.getBatterInfo() : null;
        view.showOrHideView(DeviceConfigContract.SHOW_OR_HIDE_BATTER, batterInfo != null && batterInfo.isAvailable());
        if (batterInfo != null && batterInfo.isAvailable()) {
            view.showBatterInfo(batterInfo.getPower(), batterInfo.getChargeStatus());
        }
    }

    @Override
    public void modifyDeviceName(String name) {
        getV().showLoading();
        // The shown name changes only after the model reports success, so a failed rename leaves
        // the old one.
        getM().modifyDeviceName(name, getSuccessSimpleLoadListener(code -> getV().showName(name)));
    }

    @Override
    public void deleteDevice() {
        getV().showLoading();
        getM().deleteDevice(getSuccessSimpleLoadListener(code -> getV().showDeleteSuccess()));
    }
}
