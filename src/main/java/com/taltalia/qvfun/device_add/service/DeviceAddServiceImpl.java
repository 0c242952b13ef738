package com.taltalia.qvfun.device_add.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.core.export.service.DeviceAddService;
import com.taltalia.qvfun.device_add.add.view.DeviceAddResetActivity;
import com.taltalia.qvfun.device_add.add.view.DeviceInfoInputActivity;

/**
 * The device-add screens other parts open (RouterService.mDeviceAdd).
 */
@Route(path = RouterPath.DeviceAdd.S_DEVICE_ADD)
public class DeviceAddServiceImpl implements DeviceAddService {

    @Override
    public void init(Context context) {
    }

    /** Manual add of a device a LAN search found. */
    @Override
    public void startDeviceInfoInputActivity(Context context, Intent intent) {
        intent.setClass(context, DeviceInfoInputActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The Wi-Fi set-up of a device already added (add type 2), from its settings. */
    @Override
    public void startDeviceAddResetActivity(Activity activity, Intent intent) {
        intent.setClass(activity, DeviceAddResetActivity.class);
        intent.putExtra("intent_device_add_type", 2);
        activity.startActivity(intent);
    }
}
