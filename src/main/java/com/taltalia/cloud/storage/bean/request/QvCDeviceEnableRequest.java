/*
 * Body for the PATCH that pauses or resumes cloud storage for one device under one package.
 */
package com.taltalia.cloud.storage.bean.request;

public class QvCDeviceEnableRequest {
    private String devCloudId;
    /**
     * Passed through as given: this class names no allowed values and checks nothing, and a new
     * instance holds 0.
     */
    private int doType;
    private String userPkgId;

    public QvCDeviceEnableRequest() {
    }

    public String getDevCloudId() {
        return devCloudId;
    }

    public int getDoType() {
        return doType;
    }

    public String getUserPkgId() {
        return userPkgId;
    }

    public void setDevCloudId(String devCloudId) {
        this.devCloudId = devCloudId;
    }

    public void setDoType(int doType) {
        this.doType = doType;
    }

    public void setUserPkgId(String userPkgId) {
        this.userPkgId = userPkgId;
    }

    /**
     * Parameters follow the field order: device id, action type, package id.
     */
    public QvCDeviceEnableRequest(String devCloudId, int doType, String userPkgId) {
        this.devCloudId = devCloudId;
        this.doType = doType;
        this.userPkgId = userPkgId;
    }
}
