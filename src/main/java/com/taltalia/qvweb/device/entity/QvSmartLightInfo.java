/*
 * Immutable floodlight state with a second constructor that maps an on/off flag onto the status
 * code.
 */
package com.taltalia.qvweb.device.entity;

/**
 * A floodlight of the device: status 0 on, 1 off, 2 auto; brightness and duration may be unset.
 */
public class QvSmartLightInfo {
    private String code;
    /**
     * Boxed, so these getters can return null, and unboxing a null one into an int throws
     * NullPointerException.
     */
    private Integer status;
    private Integer brightness;
    private Integer duration;

    public QvSmartLightInfo(String code, Integer status, Integer brightness, Integer duration) {
        this.code = code;
        this.status = status;
        this.brightness = brightness;
        this.duration = duration;
    }

    public QvSmartLightInfo(String code, boolean on, Integer brightness, Integer duration) {
        // True maps to 0 and false to 1; this path never yields 2, the auto status.
        this(code, on ? 0 : 1, brightness, duration);
    }

    public String getCode() {
        return code;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getBrightness() {
        return brightness;
    }

    public Integer getDuration() {
        return duration;
    }
}
