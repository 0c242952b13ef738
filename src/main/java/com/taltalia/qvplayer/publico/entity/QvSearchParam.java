/*
 * Carries the filter for one record search as public fields, with getters and setters for Java
 * callers. alarmInfo is the only private field: it is set apart from the constructor, and
 * newInstance carries it over. toString builds a log line from all six search fields.
 */
package com.taltalia.qvplayer.publico.entity;

import com.taltalia.publico.entity.QvAlarmMsgItem;

import java.io.Serializable;

/**
 * What a record search asks for: media type (1 video, 2 picture), record type (255 all), stream
 * (1 main, 2 sub, -1 both), channel and time range. The native search reads the fields.
 */
public class QvSearchParam implements Serializable {

    public int mediaType;
    public int recordType;
    public int streamType;
    public int chNo;
    public QvDateTime startTime;
    public QvDateTime endTime;
    private QvAlarmMsgItem alarmInfo;

    public QvSearchParam(int mediaType, int recordType, int streamType, int chNo, QvDateTime startTime, QvDateTime endTime) {
        this.mediaType = mediaType;
        this.recordType = recordType;
        this.streamType = streamType;
        this.chNo = chNo;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Makes a second parameter object with the same values. The two QvDateTime objects and
     * alarmInfo are shared by reference, so changing a time object's contents through one changes
     * the other, while calling a setter on one does not.
     */
    public QvSearchParam newInstance() {
        QvSearchParam param = new QvSearchParam(mediaType, recordType, streamType, chNo, startTime, endTime);
        param.alarmInfo = alarmInfo;
        return param;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getChNo() {
        return chNo;
    }

    public void setChNo(int chNo) {
        this.chNo = chNo;
    }

    public QvDateTime getStartTime() {
        return startTime;
    }

    public void setStartTime(QvDateTime startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(QvDateTime endTime) {
        this.endTime = endTime;
    }

    public QvAlarmMsgItem getAlarmInfo() {
        return alarmInfo;
    }

    public void setAlarmInfo(QvAlarmMsgItem alarmInfo) {
        this.alarmInfo = alarmInfo;
    }

    @Override
    public String toString() {
        // startTime and endTime must be non-null here, because parseXml is called on both.
        return "mediaType=" + mediaType + ", recordType=" + recordType + ", streamType=" + streamType
                + ", chNo=" + chNo + ", startTime=" + startTime.parseXml() + ", endTime=" + endTime.parseXml();
    }
}
