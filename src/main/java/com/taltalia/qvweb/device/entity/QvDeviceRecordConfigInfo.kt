/*
 * Describes a channel's recording setup as a data class whose every field is nullable, so unset
 * values stay null. recordSchedule nests one list of typed start-end entries per weekday, and the
 * companion constants give string values for record control, record stream and schedule entry
 * type.
 */
package com.taltalia.qvweb.device.entity

/**
 * 不同设备录录像回看配置
 */
data class QvDeviceRecordConfigInfo(
    var channelNo: Int?,
    var recordStream: String?,
    var prerecord: Int?,
    var redundancy: Boolean?,
    var packetLength: Int?,
    var recordControl: String?,
    var recordSchedule: QvRecordSchedule?
) {

    /**
     * The matching fields are plain Strings, so nothing restricts them to these values.
     */
    companion object {
        const val RECORD_CONTROL_STOP = "stop"
        const val RECORD_CONTROL_MANUAL = "manual"
        const val RECORD_CONTROL_SCHEDULE = "schedule"

        const val RECORD_STREAM_MAIN = "main"
        const val RECORD_STREAM_SUB = "sub"
        const val RECORD_STREAM_ALL = "all"

        const val RECORD_TYPE_STANDARD = "standard"
        const val RECORD_TYPE_ALARM = "alarm"
        const val RECORD_TYPE_MD = "md"
    }

    /**
     * A null day list and an empty one are separate states here.
     */
    data class QvRecordSchedule(
        var sundayScheduleList: List<QvScheduleTimeInfo>?,
        var mondayScheduleList: List<QvScheduleTimeInfo>?,
        var tuesdayScheduleList: List<QvScheduleTimeInfo>?,
        var wednesdayScheduleList: List<QvScheduleTimeInfo>?,
        var thursdayScheduleList: List<QvScheduleTimeInfo>?,
        var fridayScheduleList: List<QvScheduleTimeInfo>?,
        var saturdayScheduleList: List<QvScheduleTimeInfo>?
    )

    data class QvScheduleTimeInfo(var type: String?, var start: String?, var end: String?)

}
