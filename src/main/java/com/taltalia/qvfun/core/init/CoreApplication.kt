/*
 * Runs once at application start as a lifecycle callback to set SDK flags, route SDK logging into
 * the app logger, and open the DBFlow database through a cipher open helper. It also starts the
 * version, log-report and share managers and registers the SDK listeners. Device-shadow messages
 * first update the f1State of devices cached in DeviceList and are then re-posted on EventBus.
 * When the stored preference is on, a repeating ping loop is scheduled through RxJavaUtils.Wait.
 */
package com.taltalia.qvfun.core.init

import android.content.Context
import android.text.TextUtils
import com.hm.iou.lifecycle.annotation.AppLifecycle
import com.hm.lifecycle.api.IApplicationLifecycleCallbacks
import com.taltalia.common.base.App
import com.taltalia.common.helper.RouterCenter
import com.taltalia.core.QvCore
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.publico.common.SDKConfig
import com.taltalia.publico.common.SDKVariates
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvfun.database.AppDatabase
import com.taltalia.qvfun.database.DatabaseHelper
import com.taltalia.qvfun.database.SQLCipherHelperImpl
import com.taltalia.qvfun.publico.common.AppConst
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvfun.publico.entity.DeviceList
import com.taltalia.qvfun.publico.entity.eventBus.MessageShadowInfoChange
import com.taltalia.qvfun.publico.sdk.DeviceShareManager
import com.taltalia.qvfun.publico.sdk.UserHelper
import com.taltalia.qvfun.publico.util.AppLogReportManager
import com.taltalia.qvfun.publico.util.SpUtil
import com.taltalia.qvfun.publico.version.AppVersionManager
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvlib.util.QvTextUtil
import com.taltalia.qvweb.publico.utils.RxJavaUtils
import com.taltalia.shadow.QvMqttDeviceShadowMessage
import com.raizlabs.android.dbflow.config.DatabaseConfig
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit
import com.taltalia.qvlib.util.LogUtil as QvLogUtil

@AppLifecycle
class CoreApplication : IApplicationLifecycleCallbacks {

    /**
     * SDK flags are assigned before initSDKLog, the database and the managers run. The
     * account-deleted listener clears login state, the user and local data before it navigates to
     * the login route.
     */
    override fun onCreate(context: Context) {
        SDKConfig.AUTH_MANAGER_V2 = true
        LogShown()
        SDKConfig.SUPPORT_AUTO_LAN_CONNECT = true
        SDKConfig.DEV_MODE = true
        // The shadow flag is read from preferences only here, so a changed preference takes effect
        // the next time onCreate runs.
        SDKConfig.SUPPORT_DEVICE_SHADOW = SpUtil.getInstance().isOpenDeviceShadow
        // Account login is the inverse of no-login mode.
        SDKConfig.isAccountLogin = !AppVariates.isNoLoginMode()
        initSDKLog()
        DeviceList.receiveDevPwd()
        QvOpenSDK.getInstance().setOnAccountDeletedListener {
            AppVariates.isLoginSuccess = false
            AppVariates.setUser(null)
            UserHelper.getInstance().clearLocalData()
            RouterCenter.navigationActivity(context,"/account/LoginActivity")
        }
        initDBflow(context)
        val appInfo = App.getInstance().appInfo
        AppVersionManager.getInstance().debugMode = true
        AppVersionManager.getInstance().init(App.getInstance(), "cloud.example", 4097, appInfo.versionCode.toString())
        AppLogReportManager.getInstance().init("cloud.example")
        DeviceShareManager.getInstance().init(App.getContext())
        // A single shadow message updates and announces only a device already in DeviceList. For
        // an unknown uid, apply is skipped and no event is posted.
        QvOpenSDK.getInstance().setOnDeviceStatusChangeByShadow(object: QvOpenSDK.OnDeviceStatusChangeByShadowListener {
            override fun onChange(shadow: QvMqttDeviceShadowMessage) {
                DeviceList.getDevice(shadow.uid)?.apply {
                    // f1State is overwritten only when the message carries one, converted with
                    // toInt.
                    shadow.f1State?.let { f1State = it.toInt() }
                    EventBus.getDefault().post(MessageShadowInfoChange(false, listOf(shadow)))
                }

            }

            // Every matching device is updated first, then a single event carries the whole batch
            // with the flag set to true. That event is posted even when no uid matched.
            override fun onSubscribe(messages: List<QvMqttDeviceShadowMessage>) {
                messages.forEach {
                    DeviceList.getDevice(it.uid)?.apply {
                        it.f1State?.let { f1State = it.toInt() }
                    }
                }
                EventBus.getDefault().post(MessageShadowInfoChange(true, messages))
            }
        })
        // The ping loop is opt-in through a stored preference.
        if (SpUtil.getInstance().isOpenPingTest) {
            RxJavaUtils.Wait(3) { pingTest() }
        }
    }

    private fun LogShown() {
        QvCore.getInstance().setLogShown(true)
        QvOpenSDK.getInstance().showSDKLog(true)
    }

    /**
     * Adapts the SDK's logger interface onto the app logger. The wtf variants go to the warn
     * level. Throwable variants append the throwable's string straight onto the message with no
     * separator.
     */
    private fun initSDKLog() {
        LogUtil.customLogger = object: LogUtil.CustomLogger {
            override fun d(tag: String, message: String) {
                QvLogUtil.d(tag, message)
            }

            override fun e(tag: String, message: String) {
                QvLogUtil.e(tag, message)
            }

            override fun i(tag: String, message: String) {
                QvLogUtil.i(tag, message)
            }

            override fun v(tag: String, message: String) {
                QvLogUtil.v(tag, message)
            }

            override fun w(tag: String, message: String) {
                QvLogUtil.w(tag, message)
            }

            override fun wtf(tag: String, message: String) {
                QvLogUtil.w(tag, message)
            }

            override fun d(tag: String, message: String, throwable: Throwable) {
                QvLogUtil.d(tag, message + throwable)
            }

            override fun e(tag: String, message: String, throwable: Throwable) {
                QvLogUtil.e(tag, message + throwable)
            }

            override fun i(tag: String, message: String, throwable: Throwable) {
                QvLogUtil.i(tag, message + throwable)
            }

            override fun v(tag: String, message: String, throwable: Throwable) {
                QvLogUtil.v(tag, message + throwable)
            }

            override fun w(tag: String, message: String, throwable: Throwable) {
                QvLogUtil.w(tag, message + throwable)
            }

            override fun wtf(tag: String, message: String, throwable: Throwable) {
                QvLogUtil.w(tag, message + throwable)
            }

            override fun w(tag: String, throwable: Throwable) {
                QvLogUtil.w(tag, throwable.toString())
            }

            override fun wtf(tag: String, throwable: Throwable) {
                QvLogUtil.w(tag, throwable.toString())
            }
        }

        // Sets shared text limits: usernames up to 40 characters, and password bounds from
        // AppConst.
        QvTextUtil.USERNAME_MAX_LENGTH = 40
        QvTextUtil.PASSWORD_MAX_LENGTH = AppConst.PASSWORD_MAX_LENGTH
        QvTextUtil.PASSWORD_MIN_LENGTH = AppConst.PASSWORD_MIN_LENGTH
    }

    /**
     * Picks the host to ping and starts a loop that runs once a minute. A stored ping address
     * always wins over the P2P manager's address. With no stored address and no P2P address, it
     * logs and returns without starting the loop.
     */
    private fun pingTest() {
        var urlP2p = ""
        val pingAddress: String = SpUtil.getInstance().pingAddress

        if (pingAddress.isEmpty()) {
            val address = SDKVariates.getP2PManager().address

            if (TextUtils.isEmpty(address)) {
                QvLogUtil.i("ping test p2p address is null")
                return
            }
            // Take the first path segment starting with a digit, without its port
            val ss: List<String> = address.split("/")
            // Example: "ab/9x:77/cd" splits into ab, 9x:77 and cd. ab is skipped because it does
            // not start with a digit, and 9x:77 becomes 9x. Empty segments, such as the one left
            // by "//", are skipped.
            for (s in ss) {
                if (s.isEmpty() || s[0] < '0' || s[0] > '9') {
                    continue
                }
                urlP2p = if (s.contains(":")) {
                    s.substring(0, s.indexOf(":"))
                }else {
                    s
                }
                break
            }
            QvLogUtil.i("p2p: $address")
        }else {
            urlP2p = SpUtil.getInstance().pingAddress
        }
        QvLogUtil.i("ping address: $urlP2p")

        // The first tick fires at once because the initial delay is 0, and later ticks follow each
        // minute on the io scheduler. The Disposable is not kept, so nothing here stops the ticks.
        Observable.interval(0L, 1L, TimeUnit.MINUTES)
            .observeOn(Schedulers.io())
            .subscribe(object: Observer<Long> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(aLong: Long) {
                    // Each tick starts a new ping of urlP2p with the argument 60 and subscribes
                    // without handlers.
                    QvNetUtil.PingService(urlP2p, 60).subscribe()
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }

            })

    }

    /**
     * Registers AppDatabase with SQLCipherHelperImpl as its open helper, then initialises
     * FlowManager. The integrity check depends on FlowManager.init having run first. A failed
     * check and a thrown exception both end in clearing the database.
     */
    fun initDBflow(context: Context) {
        val dbConfigBuilder = DatabaseConfig.Builder(AppDatabase::class.java)
        dbConfigBuilder.openHelper { databaseDefinition, helperListener -> SQLCipherHelperImpl(databaseDefinition, helperListener) }

        val flowConfig: FlowConfig = FlowConfig.builder(context)
            .addDatabaseConfig(dbConfigBuilder.build())
            .build()
        FlowManager.init(flowConfig)
        try {
            if (!FlowManager.getDatabase("QvFun").isDatabaseIntegrityOk) {
                QvLogUtil.e("db init fail! clear data")
                DatabaseHelper.clearDatabase(context)
            }
        } catch (e: Exception) {
            QvLogUtil.printStackTrace(e)
            DatabaseHelper.clearDatabase(context)
        }
    }

    override fun onTerminate() {}

    override fun onLowMemory() {}

    override fun onTrimMemory(level: Int) {}

    /**
     * Fixed ordering value reported to the lifecycle framework for this callback.
     */
    override fun getPriority(): Int {
        return 10
    }
}
