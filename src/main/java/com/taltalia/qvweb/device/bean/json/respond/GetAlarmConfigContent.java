/*
 * QvDeviceTypeConverter fills this from a QvAlarmConfig for sending and reads it back into one. A
 * reply with a set alarmType that differs from the asked type becomes an empty config.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import com.taltalia.publico.entity.QvAlarmConfig;

import java.util.List;

/**
 * Detail of one alarm type; also the content of set.alarm.detailInfo. Unset fields are left out.
 */
public class GetAlarmConfigContent {
    /**
     * Boxed so a reply without it stays null, which handleGetAlarmConfig accepts as matching any
     * asked type.
     */
    private Integer alarmType;
    private Boolean enable;
    private Integer sensitivity;
    private Boolean siren;
    private Boolean alarmLight;
    /**
     * The converter's setters and getters pass this array by reference, so it is shared with the
     * QvAlarmConfig it came from or went to.
     */
    private int[][] region;
    private List<QvAlarmConfig.Schedule> schedule;

    public GetAlarmConfigContent() {
    }

    /**
     * Sets only the four flags and levels; alarmType, region and schedule must be set afterwards
     * through their setters.
     */
    public GetAlarmConfigContent(Boolean enable, Integer sensitivity, Boolean siren, Boolean alarmLight) {
        this.enable = enable;
        this.sensitivity = sensitivity;
        this.siren = siren;
        this.alarmLight = alarmLight;
    }

    public Integer getAlarmType() {
        return alarmType;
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

    public void setAlarmType(Integer alarmType) {
        this.alarmType = alarmType;
    }

    public int[][] getRegion() {
        return region;
    }

    public void setRegion(int[][] region) {
        this.region = region;
    }

    public List<QvAlarmConfig.Schedule> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<QvAlarmConfig.Schedule> schedule) {
        this.schedule = schedule;
    }
}
