/*
 * Body for the DELETE unbind call, naming one device and the package it leaves, whereas the bind
 * body takes a list.
 */
package com.taltalia.cloud.storage.bean.request;

public class QvCUnbindInfoRequest {
    private String devCloudId;
    private String userPkgId;

    public QvCUnbindInfoRequest() {
    }

    public String getDevCloudId() {
        return devCloudId;
    }

    public String getUserPkgId() {
        return userPkgId;
    }

    public void setDevCloudId(String devCloudId) {
        this.devCloudId = devCloudId;
    }

    public void setUserPkgId(String userPkgId) {
        this.userPkgId = userPkgId;
    }

    /**
     * The device id comes first here, which is the opposite order from QvCBindInfoRequest's
     * constructor.
     */
    public QvCUnbindInfoRequest(String devCloudId, String userPkgId) {
        this.devCloudId = devCloudId;
        this.userPkgId = userPkgId;
    }
}
