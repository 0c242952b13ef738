/*
 * Immutable settings of one channel's smart light: two detect-mode codes and a delay, all ints set
 * once by the constructor.
 */
package com.taltalia.qvweb.device.entity;

/**
 * Smart light of one channel: detect modes and the light's delay.
 */
public class QvDeviceSmartLightInfo {
    private int wifiDetectMode;
    private int lightDetectMode;
    /**
     * No unit or range is checked for the delay here.
     */
    private int delayTime;

    public QvDeviceSmartLightInfo(int wifiDetectMode, int lightDetectMode, int delayTime) {
        this.wifiDetectMode = wifiDetectMode;
        this.lightDetectMode = lightDetectMode;
        this.delayTime = delayTime;
    }

    public int getWifiDetectMode() {
        return wifiDetectMode;
    }

    public int getLightDetectMode() {
        return lightDetectMode;
    }

    public int getDelayTime() {
        return delayTime;
    }
}
