/*
 * Request content carrying one int alarm type, which holds 0 until its setter is called.
 */
package com.taltalia.qvweb.device.bean.json.request;

public class GetAlarmConfigReqContent {
    private int alarmType;

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }
}
