/*
 * Reuses ChannelIdContent.Channel, so the int channel is written as a text id, for example 2
 * becomes <channel><id>2</id></channel>.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Names the channel of a per-channel alarm read.
 */
@Root(name = "content")
public class GetAlarmEventCommonVContent {
    @Element(name = "channel")
    private ChannelIdContent.Channel channel;

    public GetAlarmEventCommonVContent(int channel) {
        this.channel = new ChannelIdContent.Channel(String.valueOf(channel));
    }
}
