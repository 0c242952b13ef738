/*
 * Holds PIR settings fixed at construction plus a week schedule attached later through
 * setScheduleList. The constructor does not take the schedule, so getScheduleList returns null
 * until the setter runs, and callers reading it must check for null first.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

/**
 * PIR sensor: switch, sensitivity, whether it starts recording, and its week schedule (week 0
 * Monday to 6 Sunday, -1 unknown).
 */
public class QvDevicePIRConfigInfo {
    private boolean enabled;
    private int sensitivity;
    private boolean linkRecord;
    /**
     * Replaced wholesale by setScheduleList, which stores the given reference itself.
     */
    private List<Schedule> scheduleList;

    public QvDevicePIRConfigInfo(boolean enabled, int sensitivity, boolean linkRecord) {
        this.enabled = enabled;
        this.sensitivity = sensitivity;
        this.linkRecord = linkRecord;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public boolean isLinkRecord() {
        return linkRecord;
    }

    public List<Schedule> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<Schedule> scheduleList) {
        this.scheduleList = scheduleList;
    }

    /**
     * One time window for one weekday; nothing stops several entries from sharing a week value,
     * and enable switches a single window, not the whole day.
     */
    public static class Schedule {
        private boolean enable;
        /**
         * Start and end are plain strings; their format and whether start comes before end are not
         * checked here.
         */
        private String start;
        private String end;
        private int week;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }
    }
}
