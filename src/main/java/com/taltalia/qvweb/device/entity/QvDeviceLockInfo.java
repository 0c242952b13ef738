/*
 * Mutable description of one door-phone lock filled through setters: its id, its name and a Time
 * holding the allowed open-duration range together with the current value.
 */
package com.taltalia.qvweb.device.entity;

/**
 * A lock of the door phone and how long it stays open (seconds).
 */
public class QvDeviceLockInfo {
    private int id;
    private String name;
    /**
     * Null until setTime is called, so callers must check it before reading min, max or current.
     */
    private Time time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Time getTime() {
        return time;
    }

    public void setTime(Time time) {
        this.time = time;
    }

    public static class Time {
        private double min;
        private double max;
        /**
         * Doubles, so fractional seconds are kept; nothing checks that current lies between min
         * and max or that min is below max.
         */
        private double current;

        public double getMin() {
            return min;
        }

        public void setMin(double min) {
            this.min = min;
        }

        public double getMax() {
            return max;
        }

        public void setMax(double max) {
            this.max = max;
        }

        public double getCurrent() {
            return current;
        }

        public void setCurrent(double current) {
            this.current = current;
        }
    }
}
