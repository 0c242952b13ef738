package com.taltalia.qvfun.core.export.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.qvfun.publico.entity.Device

/**
 * Provider for RouterPath.CompatLt.S_COMPAT_LT, reached through RouterService.mCompatLt.
 */
interface CompatLtService : IProvider {
    fun initDevice(device: Device)

    /** Checks that the device accepts the password; the listener gets 0 when it does. */
    fun checkConnectAble(uid: String, password: String, listener: SimpleLoadListener)
}
