package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Content naming one channel: {@code <channel><id>N</id></channel>}. The id is written as text,
 * whether a number or a string was given.
 */
@Root(name = "content")
public class ChannelIdContent<T> {
    @Element(name = "channel")
    private Channel channel;

    public ChannelIdContent(T id) {
        this.channel = new Channel(String.valueOf(id));
    }

    @Root(name = "channel")
    public static class Channel {
        @Element(name = "id")
        private String id;

        public Channel(String id) {
            this.id = id;
        }
    }
}
