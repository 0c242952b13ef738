package com.taltalia.qvfun.compat_lt.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.core.export.service.CompatLtService;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;

/**
 * The LT devices' module (RouterService.mCompatLt), in its plain form: the LT cloud's own SDK is
 * not in this build (core BuildConfig.COMPAT_LT is false), so a device has nothing more to set up,
 * and a new password is checked on the device's LAN address; without one the check is not
 * supported (-10025, as the SDK's default device API answers).
 */
@Route(path = RouterPath.CompatLt.S_COMPAT_LT)
public class CompatLtServiceImpl implements CompatLtService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void initDevice(Device device) {
    }

    @Override
    public void checkConnectAble(String uid, String password, SimpleLoadListener listener) {
        Device device = DeviceList.getDevice(uid);
        if (device == null || TextUtils.isEmpty(device.getIp())) {
            listener.onResult(-10025);
            return;
        }
        QvDeviceSDK.getInstance().checkDeviceConnectable(device.getIp(), 443, password, listener);
    }
}
