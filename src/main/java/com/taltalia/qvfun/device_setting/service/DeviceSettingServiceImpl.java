/*
 * Opens device settings screens for other modules through the router service at S_DEVICE_SETTING.
 * Most entry points pass the caller's Intent to start, which sets its target class. start also
 * adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, as Android requires for
 * starting an activity from such a context. startDeviceUnlockActivity builds a fresh Intent and
 * lets the caller fill it through onIntentCreate first. The for-result variant starts the password
 * screen with REQUEST_VERIFICATION_CODE_MODIFY, which the caller matches in onActivityResult.
 */
package com.taltalia.qvfun.device_setting.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.core.export.service.DeviceSettingService;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts.DeviceUnlockActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceConfigActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceRoomActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceVerificationCodeModifyActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The device settings module's service (RouterService.mDeviceSetting): opens its screens with the
 * caller's extras.
 */
@Route(path = RouterPath.DeviceSetting.S_DEVICE_SETTING)
public class DeviceSettingServiceImpl implements DeviceSettingService {
    /** The request code of the password screen opened for a result. */
    public static final int REQUEST_VERIFICATION_CODE_MODIFY = 1001;

    @Override
    public void init(Context context) {
    }

    private static void start(Context context, Intent intent, Class<?> cls) {
        // setClass replaces any target the caller set; the caller's own Intent is changed, not a
        // copy.
        intent.setClass(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void startDeviceConfigActivity(Context context, Intent intent) {
        start(context, intent, DeviceConfigActivity.class);
    }

    @Override
    public void startDeviceUnlockActivity(Activity activity, Function1<? super Intent, Unit> onIntentCreate) {
        Intent intent = new Intent();
        // The caller adds extras before the class is set, so it cannot choose a different target.
        onIntentCreate.invoke(intent);
        start(activity, intent, DeviceUnlockActivity.class);
    }

    @Override
    public void startDeviceVerificationCodeModifyActivity(Activity activity, Intent intent) {
        start(activity, intent, DeviceVerificationCodeModifyActivity.class);
    }

    @Override
    public void startDeviceVerificationCodeModifyActivityForResult(Activity activity, Intent intent) {
        // start() is not used here because startActivityForResult needs an Activity and must not
        // carry FLAG_ACTIVITY_NEW_TASK, which makes Android return a cancelled result at once.
        intent.setClass(activity, DeviceVerificationCodeModifyActivity.class);
        activity.startActivityForResult(intent, REQUEST_VERIFICATION_CODE_MODIFY);
    }

    @Override
    public void startDeviceRoomActivity(Context context, Intent intent) {
        start(context, intent, DeviceRoomActivity.class);
    }
}
