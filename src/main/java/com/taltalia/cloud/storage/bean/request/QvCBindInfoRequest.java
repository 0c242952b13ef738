/*
 * Carries the body for the bind-device POST: one package id plus the list of device cloud ids to
 * attach to it in a single call.
 */
package com.taltalia.cloud.storage.bean.request;

import java.util.List;

public class QvCBindInfoRequest {
    private List<String> devCloudIds;
    private String userPkgId;

    public QvCBindInfoRequest() {
    }

    public List<String> getDevCloudIds() {
        return devCloudIds;
    }

    public String getUserPkgId() {
        return userPkgId;
    }

    public void setDevCloudIds(List<String> devCloudIds) {
        this.devCloudIds = devCloudIds;
    }

    public void setUserPkgId(String userPkgId) {
        this.userPkgId = userPkgId;
    }

    /**
     * The package id comes first, the reverse of the field order, and the list reference is stored
     * as given.
     */
    public QvCBindInfoRequest(String userPkgId, List<String> devCloudIds) {
        this.userPkgId = userPkgId;
        this.devCloudIds = devCloudIds;
    }
}
