/*
 * Holds a device's general settings as one mutable record, pairing several current values with
 * String fields that list the supported choices; every field is nullable.
 */
package com.taltalia.qvweb.device.entity

/**
 * Host-name support is carried twice, as the Int flag support_hostname and as the Boolean
 * isSupportHostName, and nothing here links the two.
 */
data class QvDeviceGeneralSettingInfo(
    var language: String?,
    var supportLanguages: String?,
    var isAutoSyncTime: Boolean?,
    var timeZone: String?,
    var dateTime: String?,
    var dateSplit: String?,
    var supportDateSplits: String?, //支持的时间分隔符集合
    var dateFormat: String?,
    var supportDateFormats: String?, //支持的日期格式集合
    var timeFormat: String?,
    var supportTimeFormats: String?,
    var dst: QvDeviceSummerTime?,
    var onStorageFull: String?,
    var deviceId: String?,
    var videoStandard: String?, //视频制式
    var supportVideoStandards: String?, //支持的视频制式集合
    var hostName: String?,
    var autologout: String?,
    var startupwizard: Boolean?,
    var smartdisplay: String?, //Smart display
    var smarttracking: String?, //Smart tracking
    var previewstrategy: String?,
    var support_hostname: Int?, //设备自定义名称 0代表不Support,1支持
    var isSupportHostName : Boolean?
)
