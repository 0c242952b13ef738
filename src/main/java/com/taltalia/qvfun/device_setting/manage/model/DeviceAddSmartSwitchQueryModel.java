/*
 * Model behind the add-switch wait. addSmartSwitch starts the device's search in one room, and
 * getSmartSwitchInfo reads the switches of every room, which the presenter can call again while it
 * waits.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAddSmartSwitchQueryContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

public class DeviceAddSmartSwitchQueryModel extends BaseDeviceModel implements DeviceAddSmartSwitchQueryContract.Model {

    @Override
    public void addSmartSwitch(int room, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, device, retry) -> api.addSmartSwitch(device, room, listener));
    }

    @Override
    public void getSmartSwitchInfo(LoadListener<QvDeviceSmartSwitchInfo> listener) {
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, device, retry) -> api.getDeviceSmartSwitchInfo(device, result -> {
            // Only a successful read replaces the switch info stored on the device; the result,
            // success or not, still goes to the listener.
            if (result.retSuccess()) {
                getDevice().setSmartSwitchInfo(result.getResult());
            }
            listener.onResult(result);
        }));
    }
}
