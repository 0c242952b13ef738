/*
 * Holds one alarm message as plain fields that are filled through the setters and read back
 * through the getters; QvAlarmMsg carries a page of these in its list. Nothing is checked or
 * converted on the way in, so int fields stay 0 and strings stay null until they are set.
 */
package com.taltalia.publico.entity;

/**
 * One alarm message: which device and channel, the event, its time ("yyyy-MM-dd HH:mm:ss"), its
 * state and the cloud pictures. msgState: units digit 1 = read, tens digit 1 = answered.
 */
public class QvAlarmMsgItem {

    private String id;
    private String alarmId;
    private String devId;
    private int chNum;
    private String chName;
    private int event;
    /**
     * Kept as the text it came in; QvDateUtil.getStringToUtcDate reads this pattern as a UTC time
     * and gives 0 for null or any other text.
     */
    private String time;
    private int alarmState;
    private String alarmInfo;
    /**
     * Read the two flags digit by digit: msgState % 10 is the read flag and msgState / 10 % 10 the
     * answered flag, so 11 is read and answered, 10 answered but unread, and 1 read only.
     */
    private int msgState;
    private int msgSaveType;
    private int sensorChannel;
    private String sensorId;
    private String sensorName;
    private String source;
    private String sourceName;
    private String resUrl;
    private String subResUrl;
    private int cloudType;
    private int section;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getChNum() {
        return chNum;
    }

    public void setChNum(int chNum) {
        this.chNum = chNum;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getAlarmState() {
        return alarmState;
    }

    public void setAlarmState(int alarmState) {
        this.alarmState = alarmState;
    }

    public String getAlarmInfo() {
        return alarmInfo;
    }

    public void setAlarmInfo(String alarmInfo) {
        this.alarmInfo = alarmInfo;
    }

    public int getMsgState() {
        return msgState;
    }

    /**
     * Replaces the whole value, so marking a message read must keep the tens digit: 10 becomes 11,
     * while setting 1 would drop the answered flag.
     */
    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public void setMsgSaveType(int msgSaveType) {
        this.msgSaveType = msgSaveType;
    }

    public int getSensorChannel() {
        return sensorChannel;
    }

    public void setSensorChannel(int sensorChannel) {
        this.sensorChannel = sensorChannel;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getSubResUrl() {
        return subResUrl;
    }

    public void setSubResUrl(String subResUrl) {
        this.subResUrl = subResUrl;
    }

    public int getCloudType() {
        return cloudType;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }


}
