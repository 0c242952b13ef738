/*
 * Immutable pair of the newest firmware version and its release date, both plain strings set once
 * by the constructor and never parsed here.
 */
package com.taltalia.qvweb.device.entity;

/**
 * Newest firmware the device can upgrade to.
 */
public class QvDeviceLatestVersionInfo {
    private String version;
    private String releaseDate;

    public QvDeviceLatestVersionInfo(String version, String releaseDate) {
        this.version = version;
        this.releaseDate = releaseDate;
    }

    public String getVersion() {
        return version;
    }

    public String getReleaseDate() {
        return releaseDate;
    }
}
