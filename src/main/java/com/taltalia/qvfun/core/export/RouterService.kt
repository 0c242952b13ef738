/*
 * Resolves each feature's service interface from its RouterPath "Function" path through
 * RouterCenter, so callers reach other modules only through those interfaces. Each public method
 * maps one path to one interface type. Every service has a callback form, and some also have a
 * form that returns a nullable result. Both forms go through the two private navigation helpers,
 * and only the callback helper filters out a null lookup.
 */
package com.taltalia.qvfun.core.export

import com.taltalia.common.helper.RouterCenter
import com.taltalia.qvfun.core.RouterPath
import com.taltalia.qvfun.core.export.service.AlarmService
import com.taltalia.qvfun.core.export.service.CloudService
import com.taltalia.qvfun.core.export.service.CommonActivityService
import com.taltalia.qvfun.core.export.service.CompatLtService
import com.taltalia.qvfun.core.export.service.DeviceAddService
import com.taltalia.qvfun.core.export.service.DeviceSettingService
import com.taltalia.qvfun.core.export.service.GtService
import com.taltalia.qvfun.core.export.service.LocalFileService
import com.taltalia.qvfun.core.export.service.LoginShareService
import com.taltalia.qvfun.core.export.service.MainService
import com.taltalia.qvfun.core.export.service.MeService
import com.taltalia.qvfun.core.export.service.NoLoginShareService
import com.taltalia.qvfun.core.export.service.PayService
import com.taltalia.qvfun.core.export.service.PlaybackService
import com.taltalia.qvfun.core.export.service.PreviewService

object RouterService {

    /**
     * Declared as a fun interface so callers can pass a lambda; it is only invoked with a service
     * the router actually returned.
     */
    fun interface Callback<T> {
        fun onCall(service: T)
    }

    /**
     * Looks up the service and passes it to callback right away, but only when the lookup is
     * non-null; on null nothing is called and the caller gets no signal. Inline with a reified T
     * so the concrete type reaches navigationService<T> at each call site.
     */
    private inline fun <reified T> navigation(path: String, callback: Callback<T>) {
        RouterCenter.navigationService<T>(path)?.also(callback::onCall)
    }

    /**
     * Returns the lookup result unchanged, so an unresolved path comes back as null and the caller
     * must check it.
     */
    private inline fun <reified T> navigation(path: String): T? {
        return RouterCenter.navigationService(path)
    }

    /** 报警业务 */
    fun mAlarm() = navigation<AlarmService>(RouterPath.Alarm.S_ALARM)

    /**
     * T is inferred here as AlarmService?, yet the null check in navigation means onCall never
     * receives null; the method returns Unit, not the service.
     */
    fun mAlarm(callback: Callback<AlarmService?>) = navigation(RouterPath.Alarm.S_ALARM, callback)

    /** 主功能业务 */
    fun mMain(callback: Callback<MainService?>) = navigation(RouterPath.Main.S_MAIN, callback)

    /** 通用 Activity 业务 */
    fun mCommonActivity() = navigation<CommonActivityService>(RouterPath.CommonActivity.S_COMMON_ACTIVITY)

    /**
     * Uses the same path as the nullable overload above; choose this form to avoid the null check.
     */
    fun mCommonActivity(callback: Callback<CommonActivityService?>) = navigation(RouterPath.CommonActivity.S_COMMON_ACTIVITY, callback)

    /** 添加设备业务 */
    fun mDeviceAdd(callback: Callback<DeviceAddService?>) = navigation(RouterPath.DeviceAdd.S_DEVICE_ADD, callback)

    /** 我的业务 */
    fun mMe(callback: Callback<MeService?>) = navigation(RouterPath.Me.S_ME, callback)

    /** 设备设置业务 */
    fun mDeviceSetting(callback: Callback<DeviceSettingService?>) = navigation(RouterPath.DeviceSetting.S_DEVICE_SETTING, callback)

    /** 兼容低版本业务 */
    fun mCompatLt() = navigation<CompatLtService>(RouterPath.CompatLt.S_COMPAT_LT)

    fun mCompatLt(callback: Callback<CompatLtService?>) = navigation(RouterPath.CompatLt.S_COMPAT_LT, callback)

    /** 云存储业务 */
    fun mCloud(callback: Callback<CloudService?>) = navigation(RouterPath.Cloud.S_CLOUD, callback)

    /** 免登分享业务 */
    fun mNoLoginShare(callback: Callback<NoLoginShareService?>) = navigation(RouterPath.NoLoginShare.S_NO_LOGIN_SHARE, callback)

    /** 登录以后的分享业务 */
    fun mLoginShare() = navigation<LoginShareService>(RouterPath.LoginShare.S_LOGIN_SHARE)

    fun mLoginShare(callback: Callback<LoginShareService?>) = navigation(RouterPath.LoginShare.S_LOGIN_SHARE, callback)

    /** 预览业务 */
    fun mPreview() = navigation<PreviewService>(RouterPath.Preview.S_PREVIEW)

    fun mPreview(callback: Callback<PreviewService?>) = navigation(RouterPath.Preview.S_PREVIEW, callback)

    /** 回放业务 */
    fun mPlayback(callback: Callback<PlaybackService?>) = navigation(RouterPath.Playback.S_PLAYBACK, callback)

    /** 本地文件业务 */
    fun mLocalFile(callback: Callback<LocalFileService?>) = navigation(RouterPath.LocalFile.S_LOCAL_FILE, callback)

    /** 第三方平台 */
    fun mGt() = navigation<GtService>(RouterPath.Gt.S_GT)

    /**
     * A lambda passed here runs at most once, immediately, and only if "/gt/Function" resolves.
     */
    fun mGt(callback: Callback<GtService?>) = navigation(RouterPath.Gt.S_GT, callback)

    /** 支付 */
    fun mPay() = navigation<PayService>(RouterPath.Pay.S_PAY)

    /**
     * mPay() yields a PayService?, while this overload calls back only with a non-null PayService.
     */
    fun mPay(callback: Callback<PayService?>) = navigation(RouterPath.Pay.S_PAY, callback)

}
