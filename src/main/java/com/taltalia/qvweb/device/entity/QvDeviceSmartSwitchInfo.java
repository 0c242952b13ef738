/*
 * Tree of rooms, the smart switches in each room and each switch's channels, built by filling the
 * final lists through their getters. getRoom finds a room by number with a scan in list order, so
 * a lookup costs time linear in the number of rooms. The add status is a separate int beside the
 * tree, set on its own.
 */
package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Smart switches of the device grouped by room; addStatus tells whether a switch is being added.
 */
public class QvDeviceSmartSwitchInfo {
    /**
     * Reads 0 until setAddStatus is called.
     */
    private int addStatus;
    private final List<Room> roomList = new ArrayList<>();

    public int getAddStatus() {
        return addStatus;
    }

    public void setAddStatus(int addStatus) {
        this.addStatus = addStatus;
    }

    /** The room with this number, or null. */
    public Room getRoom(int number) {
        // Walks the rooms in list order; with duplicate numbers the first match wins, so for rooms
        // numbered 2, 5, 5 a lookup of 5 returns the room at index 1.
        for (Room room : roomList) {
            if (room.getNumber() == number) {
                return room;
            }
        }
        // Also reached when the list is empty, so callers must check for null before using the
        // result.
        return null;
    }

    public List<Room> getRoomList() {
        return roomList;
    }

    public static class Room {
        private int number;
        private String name;
        private final List<Switch> switchList = new ArrayList<>();

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Switch> getSwitchList() {
            return switchList;
        }
    }

    public static class Switch {
        private int number;
        private String name;
        /**
         * False until setOnline runs.
         */
        private boolean online;
        /**
         * Stored apart from switchChannelList, so this count and the list size can differ; nothing
         * keeps them in step.
         */
        private int switchChannelTotal;
        private final List<SwitchChannel> switchChannelList = new ArrayList<>();

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public int getSwitchChannelTotal() {
            return switchChannelTotal;
        }

        public void setSwitchChannelTotal(int switchChannelTotal) {
            this.switchChannelTotal = switchChannelTotal;
        }

        public List<SwitchChannel> getSwitchChannelList() {
            return switchChannelList;
        }
    }

    public static class SwitchChannel {
        private int number;
        private String name;
        /**
         * Defaults to false, so a channel never filled in reads false.
         */
        private boolean state;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }
    }
}
