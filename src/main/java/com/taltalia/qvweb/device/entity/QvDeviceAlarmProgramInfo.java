/*
 * Holds one schedule day as an enable flag, a day number, and start and end time strings, all set
 * once in the constructor.
 */
package com.taltalia.qvweb.device.entity;

/**
 * One day of the alarm (arming) schedule. Day 0 is Sunday; times are "HH:mm:ss".
 */
public class QvDeviceAlarmProgramInfo {
    private boolean enable;
    private int day;
    /**
     * Stored as given; nothing here checks the format or that start comes before end.
     */
    private String startTime;
    private String endTime;

    public QvDeviceAlarmProgramInfo(boolean enable, int day, String startTime, String endTime) {
        this.enable = enable;
        this.day = day;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getDay() {
        return day;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
