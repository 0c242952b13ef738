package com.taltalia.publico.entity;

import java.util.List;

/**
 * A detection alarm's settings; null means not given (left unchanged on the device).
 */
public class QvAlarmConfig {

    private Boolean enable;
    private Integer sensitivity;
    private Boolean siren;
    private Boolean alarmLight;
    /** Which alarm this is (an alarm source number); null when not given. */
    private Integer alarmType;
    /** Detection grid, rows of cells 1 (watched) or 0; null when not given. */
    private int[][] region;
    /** Armed periods by weekday (0 Monday .. 6 Sunday); null when not given. */
    private List<Schedule> schedule;

    public QvAlarmConfig(Boolean enable, Integer sensitivity, Boolean siren, Boolean alarmLight) {
        this.enable = enable;
        this.sensitivity = sensitivity;
        this.siren = siren;
        this.alarmLight = alarmLight;
    }

    public Boolean getEnable() {
        return enable;
    }

    public Integer getSensitivity() {
        return sensitivity;
    }

    public Boolean getSiren() {
        return siren;
    }

    public Boolean getAlarmLight() {
        return alarmLight;
    }

    public Integer getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(Integer alarmType) {
        this.alarmType = alarmType;
    }

    public int[][] getRegion() {
        return region;
    }

    public void setRegion(int[][] region) {
        this.region = region;
    }

    public List<Schedule> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<Schedule> schedule) {
        this.schedule = schedule;
    }

    /** One armed period: weekday, "HH:mm:ss" start and end, and whether it is on. */
    public static class Schedule {
        private final int week;
        private final String start;
        private final String end;
        private final boolean enable;

        public Schedule(int week, String start, String end, boolean enable) {
            this.week = week;
            this.start = start;
            this.end = end;
            this.enable = enable;
        }

        public int getWeek() {
            return week;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public boolean isEnable() {
            return enable;
        }
    }
}
