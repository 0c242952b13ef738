package com.taltalia.qvfun.publico.entity;

/**
 * A device found by the LAN search, with its type's configuration and whether it is already in
 * the device list.
 */
public class DeviceLanSearchInfo {
    private Device device;
    private DeviceConfigInfo deviceConfigInfo;
    private boolean added;

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public DeviceConfigInfo getDeviceConfigInfo() {
        return deviceConfigInfo;
    }

    public void setDeviceConfigInfo(DeviceConfigInfo deviceConfigInfo) {
        this.deviceConfigInfo = deviceConfigInfo;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }
}
