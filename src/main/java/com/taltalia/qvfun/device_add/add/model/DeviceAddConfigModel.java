/*
 * Model for the screen that finishes a new device: it renames the device on the server, keeps the
 * new name in the local record, and starts the device's time sync. The device and its uid come
 * from BaseDeviceModel.
 */
package com.taltalia.qvfun.device_add.add.model;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddConfigContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

public class DeviceAddConfigModel extends BaseDeviceModel implements DeviceAddConfigContract.Model {

    /** The name is kept on the phone once the server has taken it. */
    @Override
    public void modifyDeviceName(String name, SimpleLoadListener listener) {
        // The local record is written only for code 0, but the listener gets the code in every
        // case.
        QvOpenSDK.getInstance().deviceModifyName(uid, name, code -> {
            if (code == 0) {
                getDevice().setDeviceName(name);
                getDevice().update();
            }
            listener.onResult(code);
        });
    }

    @Override
    public void timeSync() {
        DeviceHelper.getInstance().timeSync(getDevice());
    }
}
