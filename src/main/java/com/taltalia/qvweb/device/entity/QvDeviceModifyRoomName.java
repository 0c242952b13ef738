package com.taltalia.qvweb.device.entity;

/**
 * New name of a room; sent as it is.
 */
public class QvDeviceModifyRoomName {
    private int number;
    private String name;

    public QvDeviceModifyRoomName(int number, String name) {
        this.number = number;
        this.name = name;
    }
}
