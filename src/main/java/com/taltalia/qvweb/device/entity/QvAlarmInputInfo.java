/*
 * Holds one alarm input entry: an id, a channel number and a nested Alarmin record with the
 * input's enabled flag, type and name. It is a mutable holder with no logic, filled through either
 * constructor and the setters.
 */
package com.taltalia.qvweb.device.entity;

public class QvAlarmInputInfo {

    private int id = 1;
    /**
     * -1 is the starting value for every instance, including those built with the two-argument
     * constructor, which sets only id and alarmin.
     */
    private int channelNo = -1;
    private Alarmin alarmin;

    public QvAlarmInputInfo() {
    }

    public QvAlarmInputInfo(int id, Alarmin alarmin) {
        this.id = id;
        this.alarmin = alarmin;
    }


    public Alarmin getAlarmin() {
        return alarmin;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public int getId() {
        return id;
    }

    public void setAlarmin(Alarmin alarmin) {
        this.alarmin = alarmin;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static class Alarmin {

        private String type;
        private String name;
        /**
         * Boxed, so enabled can be null as well as true or false.
         */
        private Boolean enabled;

        public Alarmin(Boolean enabled, String type, String name) {
            this.enabled = enabled;
            this.type = type;
            this.name = name;
        }

        public Boolean getEnabled() {
            return enabled;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
