/*
 * Renames the device and unbinds it. A rename changes the Device held here only after the SDK
 * answers 0, and update() runs before the listener, so the stored name already matches when the
 * caller sees success.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceConfigContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

public class DeviceConfigModel extends BaseDeviceModel implements DeviceConfigContract.Model {

    /** The SDK renames the device on the server, or only here for a local one. */
    @Override
    public void modifyDeviceName(String name, SimpleLoadListener listener) {
        QvOpenSDK.getInstance().deviceModifyName(uid, name, code -> {
            if (code == 0) {
                getDevice().setDeviceName(name);
                getDevice().update();
            }
            listener.onResult(code);
        });
    }

    @Override
    public void deleteDevice(SimpleLoadListener listener) {
        // Unbinding is left entirely to DeviceHelper, which is given the Device itself rather than
        // the uid.
        DeviceHelper.getInstance().unbindDevice(getDevice(), listener);
    }
}
