/*
 * Reads and writes a device's network configuration through QvDeviceSDK by uid, keeping the device
 * object's stored copy in step after each successful call.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceSetStaticIpContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;

public class DeviceSetStaticIpModel extends BaseDeviceModel implements DeviceSetStaticIpContract.Model {

    @Override
    public void getDeviceNetworkSetting(LoadListener<QvNetworkConfigInfo> listener) {
        QvDeviceSDK.getInstance().getNetworkConfig(uid, result -> {
            if (result.retSuccess()) {
                // Only a successful read replaces the stored config; the listener gets the raw
                // result either way.
                getDevice().setNetworkConfigInfo(result.getResult());
            }
            listener.onResult(result);
        });
    }

    @Override
    public void setDeviceNetworkSetting(QvNetworkConfigInfo networkConfig, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().setNetworkConfig(uid, networkConfig, code -> {
            // Only when the code is 0 is the submitted config stored on the device, so a failed
            // write leaves the old copy in place.
            if (code == 0) getDevice().setNetworkConfigInfo(networkConfig);
            listener.onResult(code);
        });

    }
}
