/*
 * Queries and formats a device's storage card using the all-info query from QvDeviceSDK.
 * Formatting first re-reads the info, then formats only the first card listed and passes the
 * progress callback through.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceTfCardConfigContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvlib.util.LogUtil;

public class DeviceTfCardConfigModel extends BaseDeviceModel implements DeviceTfCardConfigContract.Model {

    @Override
    public void getSdCardState(DeviceTfCardConfigContract.OnAllInfoQueryListener listener) {
        QvDeviceSDK.getInstance().getDeviceAllInfo(uid, result -> {
            // A failed query returns silently, so the listener is never called on error.
            if (result.getCode() != 0) return;
            listener.onQuery(result.getResult());
        });
    }

    @Override
    public void setTfCardFormat(QvProgressCallBack progressCallBack) {
        QvDeviceSDK.getInstance().getDeviceAllInfo(uid, result -> {
            if (result.getCode() != 0) {
                progressCallBack.onFail(result.getCode());
                return;
            }
            if(result.getResult().getTfCardInfoList() != null && result.getResult().getTfCardInfoList().size() != 0)
                {
                QvDeviceSDK.getInstance().formatDeviceStorage(uid, result.getResult().getTfCardInfoList().get(0).getId(), progressCallBack);
            }
            else {
                LogUtil.i("no storage");
                // With a null or empty card list the callback fails with -1 instead of an SDK
                // code.
                progressCallBack.onFail(-1);
            }
        });
    }
}
