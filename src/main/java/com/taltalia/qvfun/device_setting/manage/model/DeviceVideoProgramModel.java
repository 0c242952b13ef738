/*
 * Reads and writes the recording schedule. Reading refreshes all device settings through
 * DeviceHelper rather than the schedule alone. Writing sends the type and day ranges and, on code
 * 0, puts the same list on the Device so it matches without another read.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceVideoProgramContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;

import java.util.List;

public class DeviceVideoProgramModel extends BaseDeviceModel implements DeviceVideoProgramContract.Model {

    /** Reads the device's settings, its recording schedule among them, into the Device. */
    @Override
    public void getAllInfo(SimpleLoadListener listener) {
        DeviceHelper.getInstance().getDeviceAllInfo(getDevice(), listener);
    }

    @Override
    public void setVideoProgramType(int type, List<QvDeviceVideoProgramInfo> list, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, device, retry) -> api.setVideoProgram(device, type, list, code -> {
            if (code == 0) {
                // Only the list is stored on the Device; the type is not.
                getDevice().setVideoProgramInfo(list);
            }
            listener.onResult(code);
        }));
    }
}
