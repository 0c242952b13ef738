package com.taltalia.common.base

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.hm.lifecycle.api.ApplicationLifecycleManager
import com.taltalia.qvfun.publico.ktx.VmHelper
import com.taltalia.qvfun.publico.sdk.SdkManager
import com.taltalia.qvlib.base.QvBaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The application: routing, the modules' start (@AppLifecycle), Koin with the view models the
 * modules collect in VmHelper, then the SDK.
 */
class App : QvBaseApp() {

    /** The version this build declares in its manifest. */
    val appInfo: AppInfo by lazy {
        val info = packageManager.getPackageInfo(packageName, 0)
        @Suppress("DEPRECATION")
        AppInfo(info.versionCode, info.versionName ?: "")
    }

    val applicationId: String
        get() = packageName

    override fun onCreate() {
        super.onCreate()
        app = this
        ARouter.init(this)
        ApplicationLifecycleManager.init(this)
        // Koin lives as long as the process; a host that makes a new App in the same process
        // stops the one before.
        stopKoin()
        startKoin {
            androidContext(this@App)
            modules(VmHelper.modules)
        }
        SdkManager.getInstance().init(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        ApplicationLifecycleManager.onTerminate()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        ApplicationLifecycleManager.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        ApplicationLifecycleManager.onTrimMemory(level)
    }

    class AppInfo(val versionCode: Int, val versionName: String)

    companion object {
        private lateinit var app: App

        @get:JvmName("instance")
        val instance: App
            get() = app

        fun getInstance(): App = app

        fun getContext(): Context = app
    }
}
