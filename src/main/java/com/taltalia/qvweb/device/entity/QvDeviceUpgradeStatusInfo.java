package com.taltalia.qvweb.device.entity;

/**
 * Upgrade status: 2 and 7 upgrading, 4 an upgrade is available.
 */
public class QvDeviceUpgradeStatusInfo {
    private int status;

    public QvDeviceUpgradeStatusInfo(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
