/*
 * Holds one service's address data as public fields: an HTTPS URL and port, a UDP URL and port, a
 * separate httpsAddress string, two group numbers and two long re-search bounds. Code that fills
 * the fields can write them directly without the setters, and the URL and port fields have getters
 * only. haveAddress is the check on httpsAddress.
 */
package com.taltalia.qvplayer.publico.entity;

import android.text.TextUtils;

/**
 * One service address from a P2P service query. Types: 0 user, 1 alarm, 2 UST (V1), 3 app info,
 * 4 OAuth2, 5 cloud storage user, 6 cloud storage H5, 7 log, 8 open API, 9 push, 10 SSO.
 */
public class QvServerInfo {

    public int type;
    public String httpsUrl;
    public int httpsPort;
    public String udpUrl;
    public int udpPort;
    public String httpsAddress;
    public int groupId;
    public int currentIpGroupId;
    public long reSearchMinTime;
    public long reSearchMaxTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHttpsUrl() {
        return httpsUrl;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    public String getUdpUrl() {
        return udpUrl;
    }

    public int getUdpPort() {
        return udpPort;
    }

    public String getHttpsAddress() {
        return httpsAddress;
    }

    public void setHttpsAddress(String httpsAddress) {
        this.httpsAddress = httpsAddress;
    }

    /**
     * False for both null and "", since TextUtils.isEmpty covers both; only httpsAddress is
     * checked, not httpsUrl or udpUrl.
     */
    public boolean haveAddress() {
        return !TextUtils.isEmpty(httpsAddress);
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getCurrentIpGroupId() {
        return currentIpGroupId;
    }

    public void setCurrentIpGroupId(int currentIpGroupId) {
        this.currentIpGroupId = currentIpGroupId;
    }

    public long getReSearchMinTime() {
        return reSearchMinTime;
    }

    public void setReSearchMinTime(long reSearchMinTime) {
        this.reSearchMinTime = reSearchMinTime;
    }

    public long getReSearchMaxTime() {
        return reSearchMaxTime;
    }

    public void setReSearchMaxTime(long reSearchMaxTime) {
        this.reSearchMaxTime = reSearchMaxTime;
    }
}
