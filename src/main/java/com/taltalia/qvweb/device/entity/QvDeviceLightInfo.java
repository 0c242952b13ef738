/*
 * Two-level tree of rooms, each holding its lights. The lists are created empty and final, so
 * callers fill them by adding to the lists returned by getRoomList and getLightList rather than
 * replacing them. Rooms and lights carry their own number and name set through setters; nothing
 * checks that numbers are unique, so duplicate numbers sit side by side.
 */
package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lights of the device grouped by room.
 */
public class QvDeviceLightInfo {
    /**
     * Never null; the getter hands out this live list, so a caller's additions and removals show
     * here directly.
     */
    private final List<Room> roomList = new ArrayList<>();

    public List<Room> getRoomList() {
        return roomList;
    }

    public static class Room {
        private int number;
        private String name;
        private final List<Light> lightList = new ArrayList<>();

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

        public List<Light> getLightList() {
            return lightList;
        }
    }

    public static class Light {
        private int number;
        private String name;
        /**
         * Status and brightness are plain ints with no range checks; a light never set reads 0 for
         * both.
         */
        private int status;
        private int brightness;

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getBrightness() {
            return brightness;
        }

        public void setBrightness(int brightness) {
            this.brightness = brightness;
        }
    }
}
