package com.taltalia.qvweb.device.bean.json.respond;

/**
 * Detail of one alarm type; also the content of set.alarm.detailInfo. Unset fields are left out.
 */
public class GetAlarmConfigContent {
    private Integer alarmType;
    private Boolean enable;
    private Integer sensitivity;
    private Boolean siren;
    private Boolean alarmLight;

    public GetAlarmConfigContent() {
    }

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
}
