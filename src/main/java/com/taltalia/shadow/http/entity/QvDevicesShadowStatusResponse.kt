/*
 * Models the device shadow status reply: a result code and, per device, its ids, enable flag,
 * topic and subscribed fields.
 */
package com.taltalia.shadow.http.entity

data class QvDevicesShadowStatusResponse(
    var code: Int,
    var data: List<Data>,
    var errTip: String?,
    var msg: String?,
    var path: String?,
    var timestamp: Long?
) {
    data class Data(
        var deviceId: String?,
        var enable: Boolean,
        var fieldInfos: List<FieldInfo>?,
        var iotId: String?,
        var thingId: String?,
        var topic: String?
    ) {
        /**
         * Per-field delivery type and QoS level.
         */
        data class FieldInfo(
            var deliveryType: String?,
            var fieldName: String?,
            var qosType: Int
        )
    }
}
