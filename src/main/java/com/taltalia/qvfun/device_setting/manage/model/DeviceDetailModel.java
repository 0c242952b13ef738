/*
 * Reads for the device detail screen: the upgrade status and the full settings. Both leave what
 * they read on the Device held by the base model. The upgrade status is copied only from a
 * successful result, and the listener hears the result either way.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceDetailContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

public class DeviceDetailModel extends BaseDeviceModel implements DeviceDetailContract.Model {

    @Override
    public void getUpgradeStatus(LoadListener<QvDeviceUpgradeStatusInfo> listener) {
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, device, retry) -> api.getUpgradeStatus(device, result -> {
            if (result.retSuccess()) {
                // Only the status field is kept; the rest of QvDeviceUpgradeStatusInfo reaches the
                // caller through the listener alone.
                getDevice().setUpgradeStatus(result.getResult().getStatus());
            }
            listener.onResult(result);
        }));
    }

    /** Reads the device's settings into the Device. */
    @Override
    public void getDeviceAllInfo(SimpleLoadListener listener) {
        DeviceHelper.getInstance().getDeviceAllInfo(getDevice(), listener);
    }
}
