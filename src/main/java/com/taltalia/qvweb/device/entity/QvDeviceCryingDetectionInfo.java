/*
 * Immutable pair of a crying-detection on/off switch and its sensitivity level, set once by the
 * constructor and only read afterwards.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceCryingDetectionInfo {
    private boolean enabled;
    private int sensitivity;

    public QvDeviceCryingDetectionInfo(boolean enabled, int sensitivity) {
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
