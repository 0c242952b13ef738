/*
 * Holds the device-add state for a screen. init must run before either property is read; the
 * activity calls it from onPreStart.
 */
package com.taltalia.qvfun.device_add.add.common

import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo
import com.taltalia.qvfun.publico.ktx.mvvm.BaseViewModel

import kotlin.properties.Delegates

open class BaseDeviceAddViewModel : BaseViewModel() {
    /**
     * Reading this before init throws IllegalStateException rather than returning a default.
     */
    protected var addType by Delegates.notNull<Int>()
    lateinit var deviceAddInfo: DeviceAddInfo
        protected set

    fun init(deviceAddInfo: DeviceAddInfo, type: Int) {
        this@BaseDeviceAddViewModel.deviceAddInfo = deviceAddInfo
        this@BaseDeviceAddViewModel.addType = type
    }
}
