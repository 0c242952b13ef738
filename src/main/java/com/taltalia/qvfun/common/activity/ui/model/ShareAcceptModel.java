/*
 * Accepts a device share through the share SDK, picking the call by whether the app is in no-login
 * mode. It also approves a share for a device through ShareHelper.
 */
package com.taltalia.qvfun.common.activity.ui.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.common.activity.ui.contract.ShareAcceptContract;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.sdk.ShareHelper;

public class ShareAcceptModel extends BaseModel implements ShareAcceptContract.Model {
    @Override
    public void bindDevice(DeviceShareInfo deviceShareInfo, SimpleLoadListener loadListener) {
        // In no-login mode the share is accepted with UID, share code, name and sender, and a
        // successful result is saved locally under the share's name.
        if (AppVariates.isNoLoginMode()) {
            QvShareSDK.getInstance().noLoginShareInvitationAccept(deviceShareInfo.getUid(),
                    deviceShareInfo.getShareCode(),
                    deviceShareInfo.getName(),
                    deviceShareInfo.getFrom(), result -> {
                        if (result.retSuccess()) {
                            QvDevice qvDevice = result.getResult();
                            DeviceHelper.getInstance().saveDevice(qvDevice, deviceShareInfo.getName(), "", "");
                        }
                        // The listener gets the code whether or not the call succeeded.
                        loadListener.onResult(result.getCode());
                    });
        } else {
            // When logged in, the cloud type is looked up from the UID, and the listener goes
            // straight to the SDK, so nothing is saved here.
            QvShareSDK.getInstance().shareDeviceAcceptInvitationCode(deviceShareInfo.getUid(),
                    DeviceHelper.getInstance().getDeviceCloudType(deviceShareInfo.getUid()),
                    deviceShareInfo.getOwnerId(),
                    deviceShareInfo.getShareCode(),
                    deviceShareInfo.getFrom(),
                    loadListener);
        }
    }

    @Override
    public void acceptDeviceShare(Device device, SimpleLoadListener loadListener) {
        // Delegates entirely to ShareHelper with the value 1, and the listener receives whatever
        // that call reports.
        ShareHelper.deviceAuditShare(device, 1, loadListener);
    }
}
