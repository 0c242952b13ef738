/*
 * Opens the lock of one channel. The channel is a primitive and is always written, while a null
 * password is omitted.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class OpenLockContent {
    @Element(name = "password", required = false)
    private String password;

    @Element(name = "channel")
    private int channel;

    public OpenLockContent(String password, int channel) {
        this.password = password;
        this.channel = channel;
    }
}
