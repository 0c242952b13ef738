package com.taltalia.qvweb.device.entity;

/**
 * New name of a smart switch (channel -1) or of one of its channels; sent as it is.
 */
public class QvDeviceModifySmartSwitchName {
    private int room;
    private int number;
    private int channel;
    private String name;

    public QvDeviceModifySmartSwitchName(int room, int number, int channel, String name) {
        this.room = room;
        this.number = number;
        this.channel = channel;
        this.name = name;
    }
}
