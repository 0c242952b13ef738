package com.taltalia.qvweb.device.entity

/**
 * Daylight-saving rule of the device: on or off, and its start and end ("MM-dd HH:mm").
 */
data class QvDeviceSummerTime(
    var enable: Boolean?,
    var start: String?,
    var end: String?
)
