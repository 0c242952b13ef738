package com.taltalia.qvfun.device_setting.init

import android.content.Context
import com.hm.iou.lifecycle.annotation.AppLifecycle
import com.hm.lifecycle.api.IApplicationLifecycleCallbacks
import com.taltalia.qvfun.device_setting.koin.appModule
import com.taltalia.qvfun.publico.ktx.VmHelper

/**
 * The device settings module's start: its Koin definitions are registered when the app starts,
 * before any of its ViewModels are requested.
 */
@AppLifecycle
class DeviceSettingApplication : IApplicationLifecycleCallbacks {
    override fun onCreate(context: Context) {
        VmHelper.addModule(appModule)
    }

    override fun onTerminate() {
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
    }

    override fun getPriority(): Int = 5
}
