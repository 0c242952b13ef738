package com.taltalia.qvweb.Alarm.bean.request;

import java.util.List;

/**
 * Devices whose alarm (open) state is set or queried, and the state to set.
 */
public class AlarmQueryDeviceContent {
    private final List<String> deviceIds;
    private final Integer enable;

    public AlarmQueryDeviceContent(List<String> deviceIds, Integer enable) {
        this.deviceIds = deviceIds;
        this.enable = enable;
    }

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public Integer getEnable() {
        return enable;
    }
}
