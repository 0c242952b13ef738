/*
 * Lists per-channel frame rates under one stream value. The channels are inline, so each channel
 * element sits directly under content. For example, channels (1,15) and (2,25) with stream 0 give
 * one stream element and two channel elements.
 */
package com.taltalia.qvweb.device.bean.requset;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One stream level shared by every listed channel.
 */
@Root(name = "content")
public class SetFpsContent {
    @Element(name = "stream")
    private int stream;

    @ElementList(inline = true, entry = "channel")
    private List<Channel> channels;

    public SetFpsContent(List<Channel> channels, int stream) {
        this.channels = channels;
        this.stream = stream;
    }

    @Root(name = "channel")
    public static class Channel {
        @Element(name = "id")
        private int id;

        @Element(name = "fps")
        private int fps;

        public Channel(int id, int fps) {
            this.id = id;
            this.fps = fps;
        }
    }
}
