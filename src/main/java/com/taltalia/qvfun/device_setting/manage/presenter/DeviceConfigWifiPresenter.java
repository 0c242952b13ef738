/*
 * getWifiList runs two requests in order. First it refreshes all device info and shows the current
 * network, signal and DHCP flag. Then it fetches the scan list and filters out the current SSID.
 * setWifi sends the new SSID and password and, on success, stores the SSID on the Device and calls
 * update on it.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.device_setting.manage.contract.DeviceConfigWifiContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the network the device is on and the ones it sees, and moves it to another.
 */
public class DeviceConfigWifiPresenter extends BaseDevicePresenter<DeviceConfigWifiContract.Model, DeviceConfigWifiContract.View>
        implements DeviceConfigWifiContract.Presenter {

    public DeviceConfigWifiPresenter(DeviceConfigWifiContract.Model model, DeviceConfigWifiContract.View view) {
        super(model, view);
    }

    @Override
    public void getWifiList() {
        getV().showRefresh(true);
        // The refresh flag set above is cleared only in the scan callback. This first callback's
        // code is not checked, so the scan runs even if the info refresh failed.
        getM().getAllInfo(code -> {
            if (!isViewAttached()) {
                return;
            }
            Device device = getDevice();
            // A device with no network config is treated as using DHCP.
            boolean dhcp = device.getNetworkConfigInfo() == null || device.getNetworkConfigInfo().isDhcp();
            getV().showCurrentStatus(device.getSsid(), device.getRssi(), null, dhcp);
            getM().getWifiList(result -> {
                if (!isViewAttached()) {
                    return;
                }
                getV().showRefresh(false);
                if (!result.retSuccess()) {
                    getV().showResult(result.getCode());
                    return;
                }
                // The network the device is on is shown above the list, not in it.
                List<QvDeviceWifiInfo> list = new ArrayList<>();
                for (QvDeviceWifiInfo info : result.getResult()) {
                    // The match against the device's SSID is exact and case-sensitive.
                    if (!info.getSsid().equals(device.getSsid())) {
                        list.add(info);
                    }
                }
                getV().showWifiList(list);
            });
        });
    }

    @Override
    public void setWifi(String ssid, String psd) {
        getV().showLoading();
        getM().setWifi(ssid, psd, getSuccessSimpleLoadListener(code -> {
            // The Device is updated only on success, so a failed change keeps the old SSID.
            getDevice().setSsid(ssid);
            getDevice().update();
            getV().showSetWifiSuccess();
        }));
    }
}
