/*
 * Keeps the last volume pair read from the device in info and republishes it as two seek-bar
 * states. getInfo must succeed before setLevel does anything, and each set rebuilds both volumes,
 * changing only the chosen one.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.soundsetting

import androidx.lifecycle.MutableLiveData
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.ktx.entity.SeekBarInfo
import com.taltalia.qvweb.device.entity.QvDeviceVolumeInfo

/**
 * The device's ringtone (prompt) and call (talk) volumes; a level is kept once the device took it.
 */
class DeviceSoundViewModel(private val repository: DeviceConfigRepository) : BaseDeviceViewModel() {
    val ringtoneState = MutableLiveData<SeekBarInfo>()
    val callState = MutableLiveData<SeekBarInfo>()

    /**
     * Null until the first read succeeds; showInfo and setLevel both do nothing while it is null.
     */
    private var info: QvDeviceVolumeInfo? = null

    private fun QvDeviceVolumeInfo.Info.toSeekBar() = SeekBarInfo(min, max, level, true)

    private fun showInfo() {
        info?.let {
            ringtoneState.postValue(it.prompt.toSeekBar())
            callState.postValue(it.talk.toSeekBar())
        }
    }

    fun getInfo() {
        getDeviceInfo({ repository.getVolumeInfo(uid) }) {
            info = it
            showInfo()
        }
    }

    /** ringtone true sets the prompt volume, false the call volume. */
    fun setLevel(ringtone: Boolean, level: Int) {
        val old = info ?: return
        val prompt = if (ringtone) QvDeviceVolumeInfo.Info(old.prompt.max, old.prompt.min, level) else old.prompt
        val talk = if (ringtone) old.talk else QvDeviceVolumeInfo.Info(old.talk.max, old.talk.min, level)
        val new = QvDeviceVolumeInfo().apply {
            this.prompt = prompt
            this.talk = talk
        }
        // info becomes new only in the success block, while invokeOnCompletion reposts info either
        // way, so after a failed set the seek bars go back to the last level the device accepted.
        setInfo({ repository.setVolumeInfo(uid, new) }) {
            info = new
        }.invokeOnCompletion { showInfo() }
    }

    override fun retry() {
        getInfo()
    }
}
