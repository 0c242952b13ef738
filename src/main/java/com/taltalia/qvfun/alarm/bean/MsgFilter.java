/*
 * Holds three string criteria, device id, event and date, for filtering messages. Each setter
 * stores an empty string in place of its field's sentinel, and clear resets all three to empty;
 * the no-argument constructor leaves them null.
 */
package com.taltalia.qvfun.alarm.bean;

public class MsgFilter {

    private String devId;
    private String event;
    private String date;

    public MsgFilter() {
    }

    /**
     * Stores values as given, without the sentinel mapping the setters apply.
     */
    public MsgFilter(String devId, String event, String date) {
        this.devId = devId;
        this.event = event;
        this.date = date;
    }

    public void clear() {
        devId = "";
        event = "";
        date = "";
    }

    public String getFilteredDate() {
        return date;
    }

    public String getFilteredDevId() {
        return devId;
    }

    public String getFilteredEvent() {
        return event;
    }

    public void setFilteredDate(String date) {
        this.date = "DEFAULT_ALL_DATE".equals(date) ? "" : date;
    }

    public void setFilteredDevId(String devId) {
        this.devId = "DEFAULT_DEVICE_ID".equals(devId) ? "" : devId;
    }

    public void setFilteredEvent(String event) {
        this.event = "-1".equals(event) ? "" : event;
    }
}
