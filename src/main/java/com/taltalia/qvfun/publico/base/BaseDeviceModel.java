package com.taltalia.qvfun.publico.base;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.publico.entity.Device;

/** Base of the device screens' models: holds the screen's device and its uid. */
public class BaseDeviceModel extends BaseModel implements IDeviceModel {
    protected String uid;
    private Device device;

    @Override
    public void setDevice(Device device) {
        this.device = device;
        uid = device != null ? device.getCid() : null;
    }

    @Override
    public Device getDevice() {
        return device;
    }
}
