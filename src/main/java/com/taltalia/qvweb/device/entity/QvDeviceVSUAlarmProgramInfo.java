/*
 * Immutable one-day alarm schedule made of the day name, a comma-separated channel string and the
 * time windows of that day, all set by constructors and only read. The channels stay one string,
 * so callers split it on commas themselves, for example "1,3,4" into 1, 3 and 4.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

/**
 * One day ("sunday" to "saturday") of an alarm schedule of the channels in channelStr ("1" or
 * "1,3,4").
 */
public class QvDeviceVSUAlarmProgramInfo {
    private String day;
    private String channelStr;
    private List<DateTime> dateTimeList;

    public QvDeviceVSUAlarmProgramInfo(String day, String channelStr, List<DateTime> dateTimeList) {
        this.day = day;
        this.channelStr = channelStr;
        this.dateTimeList = dateTimeList;
    }

    public String getDay() {
        return day;
    }

    public String getChannelStr() {
        return channelStr;
    }

    public List<DateTime> getDateTimeList() {
        return dateTimeList;
    }

    public static class DateTime {
        /**
         * A disabled window keeps its start and end times.
         */
        private boolean enable;
        /**
         * Stored as given; no time format or ordering of start and end is checked.
         */
        private String startTime;
        private String endTime;

        public DateTime(boolean enable, String startTime, String endTime) {
            this.enable = enable;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public boolean isEnable() {
            return enable;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
