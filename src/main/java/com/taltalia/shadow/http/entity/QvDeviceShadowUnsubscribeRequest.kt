/*
 * Request body for cancelling device shadow subscriptions; appId and clientId default to
 * SDKVariates values, read when each instance is built.
 */
package com.taltalia.shadow.http.entity

import com.taltalia.publico.common.SDKVariates

data class QvDeviceShadowUnsubscribeRequest(
    var appId: String = SDKVariates.APP_ID.toString(),
    var clientId: String = SDKVariates.ALARM_CLIENT_ID,
    var subData: List<QvDeviceUnsubscribeFieldInfo>
) {
    /**
     * Values for doType in each QvDeviceUnsubscribeFieldInfo.
     */
    companion object {
        /**
         * 取消订阅设备影子，用户账号注销
         */
        const val DO_TYPE_ACCOUNT_LOGOUT = 1

        /**
         * 取消订阅设备影子，解绑设备
         */
        const val DO_TYPE_UNBIND_DEVICE = 2
    }
}
