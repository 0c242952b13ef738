package com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.detail

import androidx.lifecycle.MutableLiveData
import com.taltalia.qvfun.device.ktx.manage.model.DeviceManageVariates
import com.taltalia.qvfun.device.ktx.manage.model.entity.AlarmConfigInfo
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel

/**
 * One alarm's settings, read from the device into the shared alarm config (which the region and
 * schedule screens edit); a change is sent at once, and an edit made on those screens when this
 * one comes back.
 */
class DeviceAlarmDetailViewModel(private val repository: DeviceConfigRepository) : BaseDeviceViewModel() {
    val configState = MutableLiveData<AlarmConfigInfo>()
    private var type = 0
    private var saved: AlarmConfigInfo? = null

    fun getInfo(type: Int) {
        this.type = type
        getDeviceInfo({ repository.getAlarmConfig(uid, type) }) {
            DeviceManageVariates.alarmConfig = it
            saved = it.newInstance()
            configState.postValue(it)
        }
    }

    private fun save(change: (AlarmConfigInfo) -> Unit) {
        val config = DeviceManageVariates.alarmConfig ?: return
        val copy = config.newInstance().also(change)
        setInfo({ repository.setAlarmConfig(uid, copy) }) {
            DeviceManageVariates.alarmConfig = copy
            saved = copy.newInstance()
            configState.postValue(copy)
        }
    }

    fun setEnable(enable: Boolean) = save { it.enable = enable }

    fun setSensitivity(sensitivity: Int) = save { it.sensitivity = sensitivity }

    fun setScheduleMode(mode: Int) = save { it.scheduleMode = mode }

    /** Sends what the region or schedule screens changed since the last save. */
    fun saveChanges() {
        val config = DeviceManageVariates.alarmConfig ?: return
        if (saved != null && config != saved) save { }
    }

    override fun retry() {
        getInfo(type)
    }
}
