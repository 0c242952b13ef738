/*
 * Sends the two password changes through checkDevice, each with the old and new code and the
 * caller's listener. modify passes null as the second argument of modifyAuthCode, ahead of the
 * codes, and modifyUnlock has no such argument. Nothing is stored on the Device afterwards.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceVerificationCodeModifyContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;

public class DeviceVerifyCodeModifyModel extends BaseDeviceModel implements DeviceVerificationCodeModifyContract.Model {

    @Override
    public void modify(String oldCode, String newCode, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, device, retry) -> api.modifyAuthCode(device, null, oldCode, newCode, listener));
    }

    @Override
    public void modifyUnlock(String oldCode, String newCode, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, device, retry) -> api.modifyUnlockPassword(device, oldCode, newCode, listener));
    }
}
