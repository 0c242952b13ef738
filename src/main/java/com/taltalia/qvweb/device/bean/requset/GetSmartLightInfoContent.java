/*
 * Names the channel whose smart-light info is read, writing the int as a text id through
 * ChannelIdContent.Channel.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class GetSmartLightInfoContent {
    @Element(name = "channel")
    private ChannelIdContent.Channel channel;

    public GetSmartLightInfoContent(int channelNum) {
        this.channel = new ChannelIdContent.Channel(String.valueOf(channelNum));
    }
}
