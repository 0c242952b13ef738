/*
 * Applies advanced device settings: the talk mode is written onto the device object from the base
 * model, and time sync is delegated to DeviceHelper.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAdvanceConfigContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

public class DeviceAdvanceConfigModel extends BaseDeviceModel implements DeviceAdvanceConfigContract.Model {

    @Override
    public void setTalkMode(int mode) {
        getDevice().setTalkMode(mode);
        // update is called on the device right after the mode change. This method takes no
        // listener, so no result reaches the caller.
        getDevice().update();
    }

    @Override
    public void timeSync(SimpleLoadListener listener) {
        DeviceHelper.getInstance().timeSync(getDevice(), listener);
    }

}
