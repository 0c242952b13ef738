/*
 * Model for the add-way screen: it refreshes the device type list through DeviceTypeUtil.
 */
package com.taltalia.qvfun.device_add.add.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddWayContract;
import com.taltalia.qvfun.publico.util.DeviceTypeUtil;

public class DeviceAddWayModel extends BaseModel implements DeviceAddWayContract.Model {
    @Override
    public void queryDeviceConfigList(SimpleLoadListener listener) {
        // Only the result's code reaches the listener; the rest of the result is dropped here.
        DeviceTypeUtil.getInstance().getDeviceConfigListInfo(result -> listener.onResult(result.getCode()));
    }
}
