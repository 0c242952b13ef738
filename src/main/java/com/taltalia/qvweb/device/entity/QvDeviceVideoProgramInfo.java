package com.taltalia.qvweb.device.entity;

/**
 * One day of the record program: day 1 Monday to 7 Sunday, times "HH:mm", type 1 alarm or 2
 * standard recording.
 */
public class QvDeviceVideoProgramInfo {
    private int day;
    private String startTime;
    private String endTime;
    private int type;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
