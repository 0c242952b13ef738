/*
 * A channel number and its video-lost switch, both set once in the constructor and read through
 * getters, with no setters.
 */
package com.taltalia.qvweb.device.entity;

/**
 * Video-lost alarm switch of one channel.
 */
public class QvAlarmVideoLostVInfo {
    private int channelNo;
    private boolean enabled;

    public QvAlarmVideoLostVInfo(int channelNo, boolean enabled) {
        this.channelNo = channelNo;
        this.enabled = enabled;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
