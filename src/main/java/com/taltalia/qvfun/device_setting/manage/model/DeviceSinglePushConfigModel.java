/*
 * Fetches and updates a device's alarm push settings through QvOpenSDK by uid. After each
 * successful call it copies the data into the device's DeviceAlarmState and calls
 * updateDeviceData. Listeners receive only a code.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceSinglePushConfigContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvfun.publico.entity.DeviceAlarmState;

public class DeviceSinglePushConfigModel extends BaseDeviceModel implements DeviceSinglePushConfigContract.Model {
    @Override
    public void getAlarmState(SimpleLoadListener listener) {
        QvOpenSDK.getInstance().getAlarmStatus(uid, result -> {
            // On a nonzero code the device's alarm state stays untouched and the error code is
            // passed on.
            if (result.getCode() != 0) {
                listener.onResult(result.getCode());
                return;
            }
            QvAlarmStatus qvAlarmStatus = result.getResult();
            DeviceAlarmState alarmState  = getDevice().getDeviceAlarmState();
            alarmState.setData(qvAlarmStatus.getDetail());
            alarmState.updateDeviceData();
            listener.onResult(0);
        });
    }

    @Override
    public void setAlarmState(DeviceAlarmState alarmState, SimpleLoadListener listener) {
        // The argument is converted with parseQvAlarmStatus for the SDK. On code 0 its data is
        // copied into the device's own state object, and the argument itself is not stored.
        QvOpenSDK.getInstance().setAlarmStatus(uid, alarmState.parseQvAlarmStatus(), code -> {
            if (code == 0) {
                getDevice().getDeviceAlarmState().setData(alarmState.getData());
                getDevice().getDeviceAlarmState().updateDeviceData();
            }
            listener.onResult(code);
        });
    }
}
