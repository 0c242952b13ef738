package com.taltalia.qvfun.publico.base;

import com.qing.mvpart.mvp.IModel;
import com.taltalia.qvfun.publico.entity.Device;

/** A device screen's model, given the device by its presenter. */
public interface IDeviceModel extends IModel {
    void setDevice(Device device);

    Device getDevice();
}
