package com.taltalia.qvweb.device.entity;

/**
 * State 1 is video on, 0 video off.
 */
public class QvDeviceVideoSwitchState {
    private int state;

    public QvDeviceVideoSwitchState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
