package com.taltalia.cloud.storage.bean;

/**
 * Whether a device can be bound to cloud storage.
 */
public class QvCSupportBindDevicesInfo {
    private final String devId;
    private final boolean support;

    public QvCSupportBindDevicesInfo(String devId, boolean support) {
        this.devId = devId;
        this.support = support;
    }
}
