/*
 * Immutable pair of a motion-detection switch and its sensitivity, set once by the constructor; no
 * range is checked for sensitivity.
 */
package com.taltalia.qvweb.device.entity;

/**
 * Motion-detection switch and sensitivity of the device.
 */
public class QvDeviceMotionDetectionInfo {
    private boolean enabled;
    private int sensitivity;

    public QvDeviceMotionDetectionInfo(boolean enabled, int sensitivity) {
        this.enabled = enabled;
        this.sensitivity = sensitivity;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getSensitivity() {
        return sensitivity;
    }
}
