/*
 * Pairs a result number with the list of alarm devices from DeviceAlarmQueryResp; both fields are
 * final and set only by the constructor.
 */
package com.taltalia.qvweb.device.entity;

import com.taltalia.qvweb.device.bean.respond.DeviceAlarmQueryResp;

import java.util.List;

/**
 * The alarm (open) state of the queried devices.
 */
public class QvAlarmQueryDeviceConfig {
    private final int result;
    private final List<DeviceAlarmQueryResp.AlarmDevice> devices;

    public QvAlarmQueryDeviceConfig(int result, List<DeviceAlarmQueryResp.AlarmDevice> devices) {
        this.result = result;
        // Keeps the list reference as given; a null list stays null.
        this.devices = devices;
    }

    public int getResult() {
        return result;
    }

    public List<DeviceAlarmQueryResp.AlarmDevice> getDevices() {
        return devices;
    }
}
