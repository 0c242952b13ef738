package com.taltalia.qvweb.device.entity;

/**
 * Turns one channel of one smart switch in a room on or off; sent as it is.
 */
public class QvDeviceSmartSwitchControl {
    private int room;
    private int number;
    private int channel;
    private int state;

    public QvDeviceSmartSwitchControl(int room, int number, int channel, int state) {
        this.room = room;
        this.number = number;
        this.channel = channel;
        this.state = state;
    }
}
