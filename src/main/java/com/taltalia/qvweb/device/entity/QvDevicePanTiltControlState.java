package com.taltalia.qvweb.device.entity;

/**
 * Current PTZ move ("stop" when idle).
 */
public class QvDevicePanTiltControlState {
    private String position;

    public QvDevicePanTiltControlState(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
