/*
 * Device-setting operations handed out by RouterService.mDeviceSetting as an ARouter IProvider;
 * each method opens a screen from a caller-supplied Context or Activity.
 */
package com.taltalia.qvfun.core.export.service

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider

interface DeviceSettingService: IProvider {
    fun startDeviceConfigActivity(context: Context, intent: Intent)
    fun startDeviceUnlockActivity(activity: Activity, onIntentCreate: (Intent) -> Unit)
    fun startDeviceVerificationCodeModifyActivity(activity: Activity, intent: Intent)

    fun startDeviceVerificationCodeModifyActivityForResult(activity: Activity, intent: Intent)

    fun startDeviceRoomActivity(context: Context, intent: Intent)
}
