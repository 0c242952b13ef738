package com.taltalia.qvplayer.publico.entity;

import android.net.Uri;

import java.io.Serializable;

/**
 * One recording or picture: on a device's card (found by the native search, which fills the
 * fields, and downloaded under saveFileName) or in cloud storage.
 */
public class QvMediaFile implements Serializable {

    public String url;
    public String fileName;
    public String saveFileName;
    public String describe;
    public QvDateTime startTime;
    public QvDateTime endTime;
    public int streamType;
    public short mediaType;
    public int recordType;
    private String cloudResId;
    private String cloudSubPath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    public String getDescribe() {
        return describe;
    }

    public QvDateTime getStartTime() {
        return startTime;
    }

    public void setStartTime(QvDateTime startTime) {
        this.startTime = startTime;
    }

    public QvDateTime getEndTime() {
        return endTime;
    }

    public void setEndTime(QvDateTime endTime) {
        this.endTime = endTime;
    }

    public int getStreamType() {
        return streamType;
    }

    public short getMediaType() {
        return mediaType;
    }

    public void setMediaType(short mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isVideo() {
        return mediaType == 1;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getCloudResId() {
        return cloudResId;
    }

    public void setCloudResId(String cloudResId) {
        this.cloudResId = cloudResId;
    }

    public String getCloudSubPath() {
        return cloudSubPath;
    }

    public void setCloudSubPath(String cloudSubPath) {
        this.cloudSubPath = cloudSubPath;
    }

    /**
     * Points the file's url at another connection: "quii://user[:pwd]@ip:port/...", the password
     * escaped as QvDeviceCtrlCore.getCorrectPassword does.
     */
    public void resetConnectInfo(String userName, String password, String ip, int port) {
        setAuthority(userName + (password == null || password.isEmpty() ? "" : ":" + Uri.encode(password))
                + "@" + ip + ":" + port);
    }

    /**
     * Keeps the url's user and host and replaces its port.
     */
    public void setPort(int port) {
        String authority = getAuthority();
        if (authority != null) {
            int colon = authority.lastIndexOf(':');
            setAuthority((colon > authority.lastIndexOf('@') ? authority.substring(0, colon) : authority) + ":" + port);
        }
    }

    /**
     * Keeps the url's user and port and replaces its host.
     */
    public void setHost(String ip) {
        String authority = getAuthority();
        if (authority != null) {
            int at = authority.lastIndexOf('@');
            int colon = authority.lastIndexOf(':');
            setAuthority(authority.substring(0, at + 1) + ip + (colon > at ? authority.substring(colon) : ""));
        }
    }

    private String getAuthority() {
        int start = url == null ? -1 : url.indexOf("://");
        if (start < 0) {
            return null;
        }
        int end = url.indexOf('/', start + 3);
        return url.substring(start + 3, end < 0 ? url.length() : end);
    }

    private void setAuthority(String authority) {
        int start = url == null ? -1 : url.indexOf("://");
        if (start < 0) {
            return;
        }
        int end = url.indexOf('/', start + 3);
        url = url.substring(0, start + 3) + authority + (end < 0 ? "" : url.substring(end));
    }
}
