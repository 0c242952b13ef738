/*
 * Built with the no-argument constructor and then filled through setters. Channel and lock are
 * primitives that are always written and default to 0 if never set. The password is omitted while
 * it is null.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Opens one lock of one channel with the unlock password.
 */
@Root(name = "content")
public class DeviceUnlockContent {
    @Element(name = "channel")
    private int channelNum;

    @Element(name = "lock")
    private int lockNum;

    @Element(name = "password", required = false)
    private String password;

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public void setLockNum(int lockNum) {
        this.lockNum = lockNum;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
