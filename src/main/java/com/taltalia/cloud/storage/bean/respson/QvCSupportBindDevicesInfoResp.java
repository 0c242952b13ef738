package com.taltalia.cloud.storage.bean.respson;

/**
 * Whether one device can be bound to cloud storage: cloudStorage 1 when it can.
 */
public class QvCSupportBindDevicesInfoResp {
    private String devId;
    private int cloudStorage;

    public String getDevId() {
        return devId;
    }

    public int getCloudStorage() {
        return cloudStorage;
    }
}
