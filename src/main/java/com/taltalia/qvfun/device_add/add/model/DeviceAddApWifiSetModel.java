package com.taltalia.qvfun.device_add.add.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.openapi.impl.QvDeviceApi;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvSetWifiRetInfo;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddApWifiSetContract;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;

public class DeviceAddApWifiSetModel extends BaseModel implements DeviceAddApWifiSetContract.Model {

    /** The SDK finds the device on the hotspot's network and signs in with its verification code. */
    @Override
    public void sendWifiInfo(DeviceAddInfo info, LoadListener<QvSetWifiRetInfo> listener) {
        QvDeviceApi.getInstance().configWifiByAp(info.getUsername(), info.getAuthCode(),
                info.getTargetName(), info.getTargetPassword(), listener);
    }
}
