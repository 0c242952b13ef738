package com.taltalia.qvfun.publico.sdk;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.entity.Device;

/**
 * Sharing rules and the answer to a share a friend offered.
 */
public class ShareHelper {

    /** Only the devices the user owns can be shared on. */
    public static boolean isCanShare(Device device) {
        return !device.isShareDevice();
    }

    /**
     * Answers a device share on the account server: state 1 accepts, 2 refuses. The device's share
     * state follows when the server agrees (code 0).
     */
    public static void deviceAuditShare(Device device, int state, SimpleLoadListener listener) {
        QvUserAuthCore.getInstance().FriendsDeviceAuditShare(device.getCid(), device.getCloudType(), device.getDeviceName(), state,
                new QvUserAuthCore.ResponseCallBack() {
                    @Override
                    public void onResult(int result) {
                        onFail(result);
                    }

                    @Override
                    public void onFail(int result) {
                        if (result == 0) {
                            device.setShareStatus(state);
                        }
                        listener.onResult(result);
                    }
                });
    }
}
