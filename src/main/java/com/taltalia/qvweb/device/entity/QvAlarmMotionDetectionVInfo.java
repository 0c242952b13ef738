/*
 * Carries a channel number, an on/off switch and a sensitivity, fixed at construction; there are
 * no setters, so a changed setting needs a new object.
 */
package com.taltalia.qvweb.device.entity;

/**
 * Motion-detection alarm of one channel.
 */
public class QvAlarmMotionDetectionVInfo {
    private int channelNo;
    private boolean enabled;
    private int sensitivity;

    public QvAlarmMotionDetectionVInfo(int channelNo, boolean enabled, int sensitivity) {
        this.channelNo = channelNo;
        this.enabled = enabled;
        this.sensitivity = sensitivity;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getSensitivity() {
        return sensitivity;
    }
}
