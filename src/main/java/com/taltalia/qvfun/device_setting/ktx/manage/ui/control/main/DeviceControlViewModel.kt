/*
 * Exposes a device's control settings to the UI as LiveData, where posting null hides a setting
 * the device cannot use. query loads all info through the repository, stores the result in
 * loadRet, then showInfo re-posts every setting, but only if isLoadSuccess passes. Each toggle
 * computes the new value from the cached device, sends it through setInfo, and in the second
 * lambda writes it back to device and re-posts that one setting. Every show method reads the
 * shared device object, so its fields must be current before they run.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.control.main

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.taltalia.common.base.logI
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.entity.Device

class DeviceControlViewModel(private val repository: DeviceConfigRepository) : BaseDeviceViewModel() {
    //视频状态显示
    val videoSwitchState = MutableLiveData<Boolean>()

    //视频镜像控制
    val flipSwitchState = MutableLiveData<Boolean>()

    //LED灯控制
    val ledSwitchState = MutableLiveData<Boolean>()

    //红外线设置模式
    val infraredLightState = MutableLiveData<Pair<Int, Boolean>>()

    //SD卡状态
    val sdCardState = MutableLiveData<Triple<Boolean, Boolean, String>>()

    //设备重启状态
    val rebootState = MutableLiveData<Int>()
    /**
     * Both post 0 when the feature is shown and null when hidden; no other value is posted.
     */
    val smartSwitchState = MutableLiveData<Int>()
    val soundMessageState = MutableLiveData<Int>()

    private fun showInfraredLight() {
        if (!device.deviceAbility.isSupportInfraredLight) {
            infraredLightState.postValue(null)
            return
        }

        // The second element is true only for non-negative modes, e.g. mode 2 gives (2, true),
        // mode -1 gives (-1, false).
        infraredLightState.postValue(Pair(device.infraredLightMode, device.infraredLightMode >= 0))
    }

    private fun showLedStatus() {
        if (!device.deviceAbility.isSupportLedLight) {
            ledSwitchState.postValue(null)
            return
        }

        ledSwitchState.postValue(device.isLedLightEnable)
    }

    private fun showRebootStatus() {
        // Only the IOT model gets 0, so the reboot entry is hidden for every other model.
        rebootState.postValue(if (device.deviceModel == Device.DEVICE_MODEL_IOT) 0 else null)
    }

    private fun showSdStatus() {
        // The IOT model skips the ability check here, as in the flip and video checks, so it
        // always shows SD state.
        if (device.deviceModel != Device.DEVICE_MODEL_IOT && !device.getConfigState(Device.CONFIG_ABILITY_SD_CARD)) {
            sdCardState.postValue(null)
            return
        }

        val status = device.sdCardState
        // Null or empty status is treated as no card: (false, true, no-card text).
        if (TextUtils.isEmpty(status)) {
            val infos = Triple(false, true, getString(R.string.key_no_sd_card))
            sdCardState.postValue(infos)
            return
        }

        val statusStr = status!!
        // A status with one slash such as "a/b" splits into two parts, which alone makes status0
        // true.
        val vec = statusStr.split("/".toRegex()).toTypedArray()
        // Otherwise status0 is false only for the no-card and formatting texts.
        val status0 = vec.size == 2 || (statusStr != getString(R.string.key_no_sd_card) && statusStr != getString(
            R.string.key_device_manager_format_sd_formatting
        ))
        // status1 is true for the no-card, not-formatted and card-error texts.
        val status1 =
            statusStr == getString(R.string.key_no_sd_card) || statusStr == getString(
                R.string.key_device_manager_format_sd_not_format
            ) || statusStr == getString(R.string.key_device_manager_format_sd_card_error)
        // The third element is the raw status string for display.
        val infos = Triple(status0, status1, status)
        sdCardState.postValue(infos)
    }

    private fun showSmartSwitch() {
        smartSwitchState.postValue(if (device.isSupportSmartSwitch) 0 else null)
    }
    private fun showSoundMessage() {
        soundMessageState.postValue(if (device.deviceAbility.isSupportSoundMessage) 0 else null)
    }

    private fun showVideoFlipStatus() {
        if (device.deviceModel != Device.DEVICE_MODEL_IOT && !device.getConfigState(Device.CONFIG_ABILITY_VIDEO_FLIP)) {
            flipSwitchState.postValue(null)
            return
        }

        flipSwitchState.postValue(device.isScreenFlip)
    }

    private fun showVideoStatus() {
        if (device.deviceModel != Device.DEVICE_MODEL_IOT && !device.getConfigState(Device.CONFIG_ABILITY_VIDEO_SWITCH)) {
            videoSwitchState.postValue(null)
            return
        }

        videoSwitchState.postValue(device.isVideoSwitch)
    }

    fun flipSwitch() {
        // The device field changes only in the second lambda, so the cached value stays old until
        // that runs.
        val newScreenState = !device.isScreenFlip
        setInfo({
            repository.setScreenFlipState(uid, newScreenState)
        }, {
            device.isScreenFlip = newScreenState
            showVideoFlipStatus()
        })
    }

    fun ledSwitch() {
        val newLedState = !device.isLedLightEnable
        setInfo({
            repository.setLedLightState(uid, newLedState)
        }, {
            device.isLedLightEnable = newLedState
            showLedStatus()
        })
    }

    fun query() {
        getDeviceInfo({
            repository.getAllInfo(device)
        }, {
            // Stored before showInfo, which returns early unless the load succeeded.
            loadRet = it
            showInfo()
        })
    }

    fun reboot() {
        logI("reboot")
        // Rejected only when the device is neither in local mode nor shown online.
        if (!device.isLocalMode && !device.isShowOnline) {
            showMessage(R.string.key_device_offline)
            return
        }

        launch {
            val ret = repository.reboot(uid)
            logI("reboot ret: $ret")
            // The reboot message is shown whatever the call returns; ret is only logged.
            showMessage(R.string.key_device_reboot)
        }
    }

    override fun retry() {
        query()
    }

    fun setInfraredLightMode(mode: Int) {
        setInfo({
            repository.setInfraredLightMode(uid, mode)
        }, {
            // The mode is stored as passed, so a negative mode shows as off.
            device.infraredLightMode = mode
            showInfraredLight()
        })
    }

    fun showInfo(){
        // Nothing is posted until a load has succeeded.
        if (!isLoadSuccess()) return

        showVideoStatus()
        showVideoFlipStatus()
        showLedStatus()
        showSdStatus()
        showRebootStatus()
        showInfraredLight()
        showSmartSwitch()
        showSoundMessage()
    }

    fun videoSwitch() {
        val newVideoState = !device.isVideoSwitch
        setInfo({
            repository.setVideoSwitchState(uid, newVideoState)
        }, {
            device.isVideoSwitch = newVideoState
            showVideoStatus()
        })
    }
}
