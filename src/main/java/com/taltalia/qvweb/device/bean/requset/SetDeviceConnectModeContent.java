/*
 * Sends one work mode as a required int that is always written.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class SetDeviceConnectModeContent {
    @Element(name = "workmode")
    private int workmode;

    public SetDeviceConnectModeContent(int workmode) {
        this.workmode = workmode;
    }
}
