/*
 * Holds one alarm configuration as mutable data classes: linkage flags, recording, a detection
 * grid, weekly schedules, an interval and a smart filter. newInstance gives the copy its own
 * nested objects, lists and arrays, so that edits to the copy's structure stay out of the source.
 * updateSchedule changes a stored schedule entry in place, found by its week value. Companion
 * constants give the schedule-mode codes and the weekday numbers used in week fields.
 */
package com.taltalia.qvfun.device.ktx.manage.model.entity

data class AlarmConfigInfo(
    var type: Int,
    var id: Int,
    var enable: Boolean,
    var onlyTrack: Boolean?,
    var sensitivity: Int?,
    var maxSensitivity: Int,
    var linkage: Linkage,
    var record: Record?,
    var region: Region?,
    var schedule: List<Schedule>?,
    var dayList: List<Day>? = null,
    var scheduleMode: Int = SCHEDULE_MODE_NULL,
    var interval: Interval? = null,
    var smartFilter: SmartFilter? = null,
) {

    /**
     * Nested objects are copied with newInstance or copy, and each list is rebuilt, so adding or
     * removing entries in the copy leaves this object unchanged.
     */
    fun newInstance(): AlarmConfigInfo {
        return AlarmConfigInfo(
            type = type,
            id = id,
            enable = enable,
            onlyTrack = onlyTrack,
            sensitivity = sensitivity,
            maxSensitivity = maxSensitivity,
            linkage = linkage.copy(),
            record = record?.newInstance(),
            region = region?.newInstance(),
            schedule = schedule?.let { ArrayList<Schedule>().apply {
                for (item in it) {
                    // copy() is enough for a Schedule because its fields are Booleans, Ints and
                    // Strings.
                    add(item.copy())
                }
            } },
            dayList = dayList?.let { ArrayList<Day>().apply {
                for (item in it) {
                    add(item.newInstance())
                }
            } },
            scheduleMode = scheduleMode,
            interval = interval?.newInstance(),
            smartFilter = smartFilter?.copy(),
        )
    }

    /**
     * Uses the first entry with the same week and overwrites its start, end and enable. If
     * schedule is null or no week matches, nothing changes and item is not added. For example, an
     * item with week 2 (WEDNESDAY) only alters the entry whose week is 2.
     */
    fun updateSchedule(item: Schedule) {
        schedule?.let {
            val targetItem = it.firstOrNull { instance -> instance.week == item.week }
            targetItem?.let { instance ->
                instance.start = item.start
                instance.end = item.end
                instance.enable = item.enable
            }
        }
    }

    data class Linkage(
        var track: Boolean? = null,
        var siren: Boolean? = null,
        var alarmLight: Boolean? = null,
    )

    data class Record(
        var enable: Boolean,
        var recordLatch: Int,
        var levelList: List<Level>,
    ) {
        fun newInstance(): Record {
            return Record(
                enable = enable,
                recordLatch = recordLatch,
                levelList = ArrayList(levelList)
            )
        }
    }

    data class Level(var id: Int, var value: Int)

    data class Region(var rowNum: Int, var colNum: Int, var data: Array<IntArray>) {
        // Compares the grid contents rather than the array references
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Region) return false
            if (rowNum != other.rowNum) return false
            if (colNum != other.colNum) return false
            if (!data.contentDeepEquals(other.data)) return false
            return true
        }

        /**
         * Uses the same three fields as equals, with contentDeepHashCode, so Regions with equal
         * grids get equal hash codes.
         */
        override fun hashCode(): Int {
            var result = rowNum
            result = 31 * result + colNum
            result = 31 * result + data.contentDeepHashCode()
            return result
        }

        fun newInstance(): Region {
            return Region(
                rowNum = rowNum,
                colNum = colNum,
                data = Array(data.size) { data[it].copyOf() }
            )
        }
    }

    data class Schedule(
        var enable: Boolean,
        var week: Int,
        var start: String = "00:00:00",
        var end: String = "00:00:00"
    )

    data class Day(
        var week: Int,
        var schedule: ArrayList<Schedule>
    ) {
        fun newInstance(): Day {
            // Each Schedule is copied, so edits to this day's entries stay out of the source Day.
            val scheduleInstance = ArrayList<Schedule>().apply {
                schedule.forEach { item ->
                    add(item.copy())
                }
            }
            return Day(
                week = week,
                schedule = scheduleInstance,
            )
        }
    }

    data class Interval(var value: Int, var range: ArrayList<Int>) {
        /**
         * range holds only Ints, so a new ArrayList fully separates the copy's range.
         */
        fun newInstance() : Interval = Interval(value = value, range = ArrayList(range))
    }

    data class SmartFilter(var peds:Boolean?, var vehc:Boolean?)

    companion object {
        const val DEFAULT_MAX_SENSITIVITY = 6

        /**
         * Default scheduleMode for a configuration with no mode set; the codes below run from 0 to
         * 3.
         */
        const val SCHEDULE_MODE_NULL = -1
        const val SCHEDULE_MODE_ALL_DAY = 0
        const val SCHEDULE_MODE_DAYTIME = 1
        const val SCHEDULE_MODE_NIGHT = 2
        const val SCHEDULE_MODE_CUSTOM = 3

        /**
         * Weekday numbers compared with Schedule.week and Day.week, from 0 for Monday to 6 for
         * Sunday.
         */
        const val MONDAY = 0
        const val TUESDAY = 1
        const val WEDNESDAY = 2
        const val THURSDAY = 3
        const val FRIDAY = 4
        const val SATURDAY = 5
        const val SUNDAY = 6
    }
}
