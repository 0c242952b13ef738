package com.taltalia.qvweb.device.entity;

/**
 * New name of a light in a room; sent as it is.
 */
public class QvDeviceModifyRoomLightName {
    private int room;
    private int number;
    private String name;

    public QvDeviceModifyRoomLightName(int room, int number, String name) {
        this.room = room;
        this.number = number;
        this.name = name;
    }
}
