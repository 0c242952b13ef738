/*
 * Registers this module's Koin definitions through VmHelper when the app starts. The other
 * lifecycle callbacks do nothing, and getPriority returns 5.
 */
package com.taltalia.qvfun.device_add.init

import android.content.Context
import com.hm.iou.lifecycle.annotation.AppLifecycle
import com.hm.lifecycle.api.IApplicationLifecycleCallbacks
import com.taltalia.qvfun.device_add.koin.appModule
import com.taltalia.qvfun.publico.ktx.VmHelper

@AppLifecycle
class DeviceAddApplication : IApplicationLifecycleCallbacks {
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
