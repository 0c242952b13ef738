package com.taltalia.qvweb.device.bean.json.request;

/**
 * Binds a device (id and name) to a channel of the recorder.
 */
public class BindChannelDeviceContent {
    private String devid;
    private String devname;

    public BindChannelDeviceContent(String devid, String devname) {
        this.devid = devid;
        this.devname = devname;
    }
}
