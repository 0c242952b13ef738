/*
 * Response for one device's shadow read: status code, data, messages.
 */
package com.taltalia.shadow.http.entity

data class QvDeviceShadowStatusResponse(
    var code: Int,
    var data: Data,
    var errTip: String?,
    var msg: String?,
    var path: String?,
    var timestamp: Long?
)
