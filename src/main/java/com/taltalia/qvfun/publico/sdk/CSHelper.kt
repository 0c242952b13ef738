package com.taltalia.qvfun.publico.sdk

import com.taltalia.cloud.openapi.QvCloudStorageSDK
import com.taltalia.cloud.storage.bean.respson.QvCAccountPackageInfo
import com.taltalia.publico.common.LoadListener
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvfun.publico.entity.Device
import com.taltalia.qvfun.publico.entity.eventBus.MessageAccountPackageEvent
import org.greenrobot.eventbus.EventBus

/**
 * Cloud storage state of the signed-in account.
 */
object CSHelper {
    /** Fetches the account's cloud storage package, keeps it on the user and tells the screens. */
    fun getAccountPackageInfo(listener: LoadListener<QvCAccountPackageInfo>) {
        QvCloudStorageSDK.getInstance().getAccountPackageInfo { result ->
            if (result.retSuccess()) {
                AppVariates.getUser()?.accountPackageInfo = result.result
                EventBus.getDefault().post(MessageAccountPackageEvent())
            }
            listener.onResult(result)
        }
    }

    /** The device has cloud storage and the account's package is in use. */
    fun isEnableDevice(device: Device): Boolean {
        val packageInfo = AppVariates.getUser()?.accountPackageInfo ?: return false
        return device.deviceAbility.isSupportCloudStorage &&
                packageInfo.useStatus == QvCAccountPackageInfo.PACKAGE_USE_STATUS_USING
    }
}
