/*
 * Requests the frame rate of one stream of one channel. Both id and stream are required ints
 * inside the channel element, so both are always written.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class GetFpsContent {
    @Element(name = "channel")
    private Channel channel;

    public GetFpsContent(Channel channel) {
        this.channel = channel;
    }

    @Root(name = "channel")
    public static class Channel {
        @Element(name = "id")
        private int id;

        @Element(name = "stream")
        private int stream;

        public Channel(int id, int stream) {
            this.id = id;
            this.stream = stream;
        }
    }
}
