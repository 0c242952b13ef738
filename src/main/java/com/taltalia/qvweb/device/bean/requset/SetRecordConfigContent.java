/*
 * The channel element is produced by a ChannelListRequest created only for this call, which
 * converts info into the channel shape. The channel is required, so that conversion must not
 * return null.
 */
package com.taltalia.qvweb.device.bean.requset;

import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One channel's record config, in the channel shape of ChannelListRequest.
 */
@Root(name = "content")
public class SetRecordConfigContent {
    @Element(name = "channel")
    private ChannelListRequest.Channel channel;

    public SetRecordConfigContent(QvDeviceRecordConfigInfo info) {
        this.channel = new ChannelListRequest().setRecordConfigContent(info);
    }
}
