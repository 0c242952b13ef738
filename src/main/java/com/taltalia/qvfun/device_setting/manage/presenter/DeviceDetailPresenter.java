/*
 * showDeviceInfo pushes everything the view shows from the current Device: model, uid, version
 * with an upgrade flag, the address when a network config exists, and the battery when available.
 * queryCurrentState shows the cached values at once, refreshes all device info and shows them
 * again, then asks for the upgrade status and shows them a third time. Each step redraws from
 * whatever the Device holds by then.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceDetailContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceBatterInfo;

/**
 * Device details: model, uid, address and firmware version (status 4: a newer one is there),
 * read again from the device.
 */
public class DeviceDetailPresenter extends BaseDevicePresenter<DeviceDetailContract.Model, DeviceDetailContract.View>
        implements DeviceDetailContract.Presenter {

    public DeviceDetailPresenter(DeviceDetailContract.Model model, DeviceDetailContract.View view) {
        super(model, view);
    }

    @Override
    public void showDeviceInfo() {
        Device device = getDevice();
        DeviceDetailContract.View view = getV();
        view.showModelInfo(device.getDeviceType());
        view.showUid(device.getCid());
        // The flag is true only for upgrade status 4, and the raw status is passed as well.
        view.showVersionInfo(device.getUpgradeStatus(), device.getUpgradeStatus() == 4, device.getCurrentVersion());
        QvNetworkConfigInfo network = device.getNetworkConfigInfo();
        // Without a network config the address row is hidden and showIpAddressInfo is not called.
        view.showOrHideView(DeviceDetailContract.TYPE_IP_ADDRESS, network != null);
        if (network != null) {
            view.showIpAddressInfo(network.isDhcp(), network.getIpaddress());
        }
        DeviceBatterInfo batterInfo = device.isBatterDevice() ? device.getBatterInfo() : null;
        view.showOrHideView(DeviceDetailContract.SHOW_OR_HIDE_BATTER, batterInfo != null && batterInfo.isAvailable());
        if (batterInfo != null && batterInfo.isAvailable()) {
            view.showBatterInfo(batterInfo.getPower(), batterInfo.getChargeStatus());
        }
    }

    @Override
    public void queryCurrentState() {
        showDeviceInfo();
        getV().showLoading();
        getM().getDeviceAllInfo(getSuccessSimpleLoadListener(code -> {
            showDeviceInfo();
            getM().getUpgradeStatus(result -> {
                // The result is not read here, because showDeviceInfo reads the Device again.
                if (isViewAttached()) {
                    showDeviceInfo();
                }
            });
        }));
    }
}
