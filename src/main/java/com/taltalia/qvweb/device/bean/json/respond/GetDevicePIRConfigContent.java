/*
 * The four-field constructor builds this for sending, and the reply fills it for reading. The
 * schedule is a list of ScheduleBean, each a week string with a list of TimeBean windows. Each
 * window has its own enabled flag and start and end strings.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

/**
 * PIR sensor config; flags are 0 or 1. Also the content of set.pir.config.
 */
public class GetDevicePIRConfigContent {
    private int enabled;
    private int sensitivity;
    private int linkRecord;
    private List<ScheduleBean> schedule;

    /**
     * Leaves every int at 0 and the schedule null until the fields are filled.
     */
    public GetDevicePIRConfigContent() {
    }

    /**
     * Stores the given schedule list itself, so later changes to that list show up here.
     */
    public GetDevicePIRConfigContent(int enabled, int sensitivity, int linkRecord, List<ScheduleBean> schedule) {
        this.enabled = enabled;
        this.sensitivity = sensitivity;
        this.linkRecord = linkRecord;
        this.schedule = schedule;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public int getLinkRecord() {
        return linkRecord;
    }

    public List<ScheduleBean> getSchedule() {
        return schedule;
    }

    public static class ScheduleBean {
        private String week;
        private List<TimeBean> time;

        /**
         * One entry of the schedule: a week string and its list of time windows, both stored as
         * given.
         */
        public ScheduleBean(String week, List<TimeBean> time) {
            this.week = week;
            this.time = time;
        }

        public String getWeek() {
            return week;
        }

        public List<TimeBean> getTime() {
            return time;
        }

        public static class TimeBean {
            /**
             * This flag is per window and separate from the sensor's enabled flag, so a single
             * window can be off while the sensor stays on.
             */
            private int enabled;
            private String start;
            private String end;

            public TimeBean(int enabled, String start, String end) {
                this.enabled = enabled;
                this.start = start;
                this.end = end;
            }

            public int getEnabled() {
                return enabled;
            }

            public String getStart() {
                return start;
            }

            public String getEnd() {
                return end;
            }
        }
    }
}
