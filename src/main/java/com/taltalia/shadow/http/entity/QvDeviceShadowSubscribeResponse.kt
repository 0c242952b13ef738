/*
 * Holds a device shadow subscribe reply: status code, optional texts, path and timestamp.
 */
package com.taltalia.shadow.http.entity

data class QvDeviceShadowSubscribeResponse(
    val code: Int,
    val data: String?,
    val errTip: String?,
    val msg: String?,
    val path: String,
    val timestamp: Long
)
