/*
 * Router interface for two device-add screens, each started from an intent the caller fills. The
 * reset screen takes an Activity as its starter rather than any Context.
 */
package com.taltalia.qvfun.core.export.service

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Provider for RouterPath.DeviceAdd.S_DEVICE_ADD, reached through RouterService.mDeviceAdd.
 */
interface DeviceAddService : IProvider {
    fun startDeviceInfoInputActivity(context: Context, intent: Intent)

    fun startDeviceAddResetActivity(activity: Activity, intent: Intent)
}
