package com.taltalia.publico.entity;

/**
 * A detection alarm's settings; null means not given (left unchanged on the device).
 */
public class QvAlarmConfig {

    private Boolean enable;
    private Integer sensitivity;
    private Boolean siren;
    private Boolean alarmLight;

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


}
