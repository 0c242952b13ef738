package com.taltalia.qvfun.device_add.add.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddQRCodeContract;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The QR code the device's camera reads: the router's name and password, in the form the
 * Bluetooth set-up sends them.
 */
public class DeviceAddQRCodeModel extends BaseModel implements DeviceAddQRCodeContract.Model {
    private final DeviceAddInfo deviceAddInfo;

    public DeviceAddQRCodeModel(DeviceAddInfo deviceAddInfo) {
        this.deviceAddInfo = deviceAddInfo;
    }

    @Override
    public String getQrInfo() {
        try {
            return new JSONObject().put("v", 1).put("s", deviceAddInfo.getTargetName())
                    .put("p", deviceAddInfo.getTargetPassword()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
