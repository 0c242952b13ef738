package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Formats the storage (TF card) with the given id.
 */
@Root(name = "content")
public class SetDeviceFormatContent {
    @Element(name = "tfcard")
    private ChannelIdContent.Channel tfcard;

    public SetDeviceFormatContent(int id) {
        this.tfcard = new ChannelIdContent.Channel(String.valueOf(id));
    }
}
