package com.taltalia.qvfun.device.ktx.manage.model

import com.taltalia.qvfun.device.ktx.manage.model.entity.AlarmConfigInfo
import com.taltalia.qvfun.publico.common.AppVariates

/**
 * The alarm config of the device being set up, shared by the alarm screens. It is the one that
 * AppVariates.alarmConfigInfo holds, so both names see the same config.
 */
object DeviceManageVariates {
    var alarmConfig: AlarmConfigInfo?
        get() = AppVariates.alarmConfigInfo
        set(value) {
            AppVariates.alarmConfigInfo = value
        }
}
