/*
 * Immutable product record of model, firmware version, release date and MAC address, all strings
 * set once by the constructor and exposed read-only.
 */
package com.taltalia.qvweb.device.entity;

/**
 * Product information of the device.
 */
public class QvDeviceInfo {
    private String model;
    private String version;
    /**
     * Kept as a string, so no date format is checked here.
     */
    private String releaseDate;
    private String mac;

    public QvDeviceInfo(String model, String version, String releaseDate, String mac) {
        this.model = model;
        this.version = version;
        this.releaseDate = releaseDate;
        this.mac = mac;
    }

    public String getModel() {
        return model;
    }

    public String getVersion() {
        return version;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getMac() {
        return mac;
    }
}
