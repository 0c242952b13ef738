/*
 * Turns the SDK's callback-based device settings into suspend functions. code() resolves the
 * device by uid through checkDevice and hands the same listener to the setting call, so the caller
 * gets back one integer result code. result() wraps calls that report through a LoadListener and
 * returns their QvResult unchanged. getAlarmConfig converts the SDK's QvAlarmConfig into the app's
 * AlarmConfigInfo, and setAlarmConfig converts it back. getVoiceFileUrl alone stays
 * callback-based.
 */
package com.taltalia.qvfun.device.ktx.manage.model.repository

import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.openapi.api.QvDeviceInterface
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.publico.entity.QvAlarmConfig
import com.taltalia.publico.entity.QvDevice
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvfun.device.ktx.manage.model.entity.AlarmConfigInfo
import com.taltalia.qvfun.publico.entity.Device
import com.taltalia.qvfun.publico.sdk.DeviceHelper
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo
import com.taltalia.qvweb.device.entity.QvDeviceVolumeInfo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The device settings of the view models, by uid: each call finds the device through the SDK and
 * returns its result code (or result) when the device answers.
 */
class DeviceConfigRepository {

    /**
     * One listener is passed to both checkDevice and the wrapped call, so the coroutine resumes
     * with the code from whichever of them reports it.
     */
    private suspend fun code(uid: String, call: (QvDeviceInterface, QvDevice, SimpleLoadListener) -> Unit): Int =
        suspendCoroutine { continuation ->
            val listener = SimpleLoadListener { continuation.resume(it) }
            QvDeviceSDK.getInstance().checkDevice(uid, false, listener) { api, device, _ -> call(api, device, listener) }
        }

    private suspend fun <T> result(call: (LoadListener<T>) -> Unit): QvResult<T> =
        suspendCoroutine { continuation -> call(LoadListener { continuation.resume(it) }) }

    /**
     * Reads the device's settings into the Device (DeviceHelper.updateDeviceAllInfo); the result
     * is the code.
     */
    suspend fun getAllInfo(device: Device): QvResult<Int> =
        suspendCoroutine { continuation ->
            DeviceHelper.getInstance().getDeviceAllInfo(device, SimpleLoadListener { continuation.resume(QvResult(it, it)) })
        }

    /**
     * The SDK takes the flip state as 1 or 0, not as a Boolean.
     */
    suspend fun setScreenFlipState(uid: String, flip: Boolean) =
        code(uid) { api, device, l -> api.setScreenFlipState(device, if (flip) 1 else 0, l) }

    /**
     * Unlike the other switches, this one passes the Boolean straight to the SDK.
     */
    suspend fun setLedLightState(uid: String, on: Boolean) =
        code(uid) { api, device, l -> api.deviceSetLedState(device, on, l) }

    suspend fun setVideoSwitchState(uid: String, on: Boolean) =
        code(uid) { api, device, l -> api.setVideoSwitchState(device, if (on) 1 else 0, l) }

    suspend fun setInfraredLightMode(uid: String, mode: Int) =
        code(uid) { api, device, l -> api.setInfraredLight(device, mode, l) }

    suspend fun reboot(uid: String) = code(uid) { api, device, l -> api.deviceReboot(device, l) }

    /**
     * One alarm's settings (type: its alarm source number). A device without a detection grid
     * gets the default one, 4x4 cells all watched; its periods come by weekday.
     */
    suspend fun getAlarmConfig(uid: String, type: Int): QvResult<AlarmConfigInfo> =
        result<QvAlarmConfig> { l -> QvDeviceSDK.getInstance().checkDevice(uid, false, l) { api, device, _ -> api.getAlarmConfig(device, type, l) } }
            .let { ret ->
                if (!ret.retSuccess()) return QvResult(ret.code)
                // Only reached on success, after the early return for a failed result.
                val config = ret.result
                // The region's size comes from the grid itself: a 4-row grid of 4 cells gives
                // Region(4, 4, grid), and an empty grid gives 0 columns.
                val grid = config.region ?: Array(4) { IntArray(4) { 1 } }
                // Groups periods by weekday in the order each weekday first appears. For example,
                // two week-1 periods, 08–12 and 14–18, become one Day(1) holding both. A null
                // schedule leaves days null, which leads to seven all-day days and the all-day
                // mode. An empty list gives no days and the custom mode.
                val days = config.schedule?.groupBy { it.week }?.map { (week, periods) ->
                    AlarmConfigInfo.Day(week, ArrayList(periods.map { AlarmConfigInfo.Schedule(it.isEnable, week, it.start, it.end) }))
                }
                // The id is fixed at 1, and a null enable becomes false. onlyTrack, record and
                // schedule are left null, because the periods travel in dayList.
                QvResult(AlarmConfigInfo(type = type, id = 1, enable = config.enable ?: false, onlyTrack = null,
                    sensitivity = config.sensitivity, maxSensitivity = AlarmConfigInfo.DEFAULT_MAX_SENSITIVITY,
                    linkage = AlarmConfigInfo.Linkage(siren = config.siren, alarmLight = config.alarmLight), record = null,
                    region = AlarmConfigInfo.Region(grid.size, grid.firstOrNull()?.size ?: 0, grid), schedule = null,
                    dayList = days ?: (0..6).map { AlarmConfigInfo.Day(it, arrayListOf(AlarmConfigInfo.Schedule(true, it, "00:00:00", "23:59:59"))) },
                    scheduleMode = if (days == null) AlarmConfigInfo.SCHEDULE_MODE_ALL_DAY else AlarmConfigInfo.SCHEDULE_MODE_CUSTOM))
            }

    /**
     * Reverses getAlarmConfig: each period of each day becomes one SDK schedule entry carrying its
     * day's week. A null region or dayList is sent as null.
     */
    suspend fun setAlarmConfig(uid: String, config: AlarmConfigInfo) =
        code(uid) { api, device, l ->
            api.setAlarmConfig(device, QvAlarmConfig(config.enable, config.sensitivity, config.linkage.siren, config.linkage.alarmLight).apply {
                alarmType = config.type
                region = config.region?.data
                schedule = config.dayList?.flatMap { day -> day.schedule.map { QvAlarmConfig.Schedule(day.week, it.start, it.end, it.enable) } }
            }, l)
        }

    /**
     * The unlock callback gives only a code, so it is wrapped in a QvResult for result() and its
     * code is returned. The password may be null.
     */
    suspend fun shortcutUnlock(uid: String, channel: Int, lock: Int, pwd: String?) =
        result<Any> { l -> QvDeviceSDK.getInstance().deviceUnlock(uid, channel, lock, pwd) { l.onResult(QvResult(it)) } }.code

    /**
     * Goes to the SDK by uid without checkDevice, and returns the SDK's result as it is.
     */
    suspend fun getVoiceInfo(uid: String): QvResult<QvDeviceVoiceInfo> =
        result { QvDeviceSDK.getInstance().getVoiceInfo(uid, it) }

    /** Sends the file under its new name; the caller renames its own copy on success. */
    suspend fun modifyVoiceName(uid: String, file: QvDeviceVoiceInfo.File, name: String) =
        code(uid) { api, device, l ->
            api.modifyVoiceInfoName(device, listOf(QvDeviceVoiceInfo.File().apply { id = file.id; this.name = name }), l)
        }

    suspend fun deleteVoiceInfo(uid: String, files: List<QvDeviceVoiceInfo.File>) =
        code(uid) { api, device, l -> api.deleteVoiceInfo(device, files, l) }

    /**
     * Same shape as shortcutUnlock: the SDK callback's code is wrapped, then returned.
     */
    suspend fun setVoiceInfo(uid: String, mode: Int, fileId: Int) =
        result<Any> { l -> QvDeviceSDK.getInstance().setVoiceInfo(uid, mode, fileId) { l.onResult(QvResult(it)) } }.code

    suspend fun getVolumeInfo(uid: String): QvResult<QvDeviceVolumeInfo> =
        result { l -> QvDeviceSDK.getInstance().checkDevice(uid, false, l) { api, device, _ -> api.getVolumeInfo(device, l) } }

    suspend fun setVolumeInfo(uid: String, info: QvDeviceVolumeInfo) =
        code(uid) { api, device, l -> api.setVolumeInfo(device, info, l) }

    /**
     * Not suspending: the caller's listener gets the URL result, or whatever checkDevice reports
     * to it.
     */
    fun getVoiceFileUrl(uid: String, file: QvDeviceVoiceInfo.File, listener: LoadListener<String>) {
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener) { api, device, _ -> api.getVoiceFileUrl(device, file, listener) }
    }
}
