/*
 * One unsubscribe entry: a thing id, an Int reason code from QvDeviceShadowUnsubscribeRequest
 * constants, and the field names to drop.
 */
package com.taltalia.shadow.http.entity

data class QvDeviceUnsubscribeFieldInfo(
    /**
     * 物模型标识
     */
    var thingId: String,
    /**
     * 取消订阅设备影子的类型
     */
    var doType: Int,  //QvDeviceShadowUnsubscribeRequest.DO_TYPE_ACCOUNT_LOGOUT、 QvDeviceShadowUnsubscribeRequest.DO_TYPE_UNBIND_DEVICE
    /**
     * 设备影子订阅字段
     */
    var fieldNames: List<String>,
)
