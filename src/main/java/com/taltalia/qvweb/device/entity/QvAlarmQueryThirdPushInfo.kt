/*
 * Groups push settings: account and area strings, integer flags, event-type lists, and weekly
 * schedule entries that each hold timed sections with start and end strings.
 */
package com.taltalia.qvweb.device.entity

class QvAlarmQueryThirdPushInfo {

    class ScheduleInfo(
        var week: String = "",
        var time: ArrayList<TimeInfo>? = null
    )

    class TimeInfo(
        var section: String = "",
        var enabled: Int = 0,
        var start: String = "",
        var end: String = ""
    )

    var supporteventtype: ArrayList<Int>? = null
    var account: String = ""
    var areacode: String = ""
    var pushenable: Int = 0
    var thirdpartytype: Int = 0
    var eventtype: ArrayList<Int>? = null
    var uploadtype: Int = 0
    /**
     * The lists default to null, not empty, so check them before reading.
     */
    var schedule: ArrayList<ScheduleInfo>? = null
}
