package com.taltalia.publico.entity;

import java.util.Objects;

/**
 * A device that answered the LAN search. The native search fills the fields; count is the
 * search helper's own countdown and takes no part in equals.
 */
public class QvLanSearchInfo {

    public String uid;
    public String oemId;
    public String ipInfo;
    public String maskInfo;
    public String gateWayInfo;
    public String version;
    public int cgiPort;
    /** 1 when the device answers in direct-connect mode. */
    public int directMode;
    public String type;
    public int adminPasswordSHA256;
    /** 1 own cloud, 2 HS, 3 LT. */
    public int cloudType;
    public int category;
    /** 1: Wi-Fi set up the old way, no further fields; else wifiConfigDefault is the default way and wifiConfigSupport a bit per supported way. */
    public int wifiConfig;
    public int wifiConfigDefault;
    public int wifiConfigSupport;
    private int count;

    public String getUid() {
        return uid;
    }

    public String getOemId() {
        return oemId;
    }

    public String getIpInfo() {
        return ipInfo;
    }

    public String getMaskInfo() {
        return maskInfo;
    }

    public String getGateWayInfo() {
        return gateWayInfo;
    }

    public String getVersion() {
        return version;
    }

    public int getCgiPort() {
        return cgiPort;
    }

    public int getDirectMode() {
        return directMode;
    }

    public String getType() {
        return type;
    }

    public int getAdminPasswordSHA256() {
        return adminPasswordSHA256;
    }

    public int getCloudType() {
        return cloudType;
    }

    public int getCategory() {
        return category;
    }

    public int getWifiConfig() {
        return wifiConfig;
    }

    public int getWifiConfigDefault() {
        return wifiConfigDefault;
    }

    public int getWifiConfigSupport() {
        return wifiConfigSupport;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QvLanSearchInfo)) return false;
        QvLanSearchInfo that = (QvLanSearchInfo) o;
        return cgiPort == that.cgiPort && directMode == that.directMode
                && adminPasswordSHA256 == that.adminPasswordSHA256 && cloudType == that.cloudType
                && category == that.category && wifiConfig == that.wifiConfig
                && wifiConfigDefault == that.wifiConfigDefault && wifiConfigSupport == that.wifiConfigSupport
                && Objects.equals(uid, that.uid)
                && Objects.equals(oemId, that.oemId)
                && Objects.equals(ipInfo, that.ipInfo)
                && Objects.equals(maskInfo, that.maskInfo)
                && Objects.equals(gateWayInfo, that.gateWayInfo)
                && Objects.equals(version, that.version)
                && Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, ipInfo, cgiPort, directMode, cloudType);
    }
}
