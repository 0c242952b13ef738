/*
 * Parses the reply into a body with an error code and a content block. Content's single channel is
 * bound to ChannelListRequest.Channel rather than to a type of its own.
 */
package com.taltalia.qvweb.device.bean.respond;

import com.taltalia.qvweb.device.bean.requset.ChannelListRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Record config of one channel, in the channel shape that set.record.config takes.
 */
@Root(name = "envelope", strict = false)
public class GetRecordConfigResp {
    @Element(name = "body", required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        @Element(name = "error", required = false)
        private int error;
        @Element(name = "content", required = false)
        private Content content;

        public int getError() {
            return error;
        }

        public Content getContent() {
            return content;
        }
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * Because the request bean's Channel is reused, any change to that class changes how this
         * reply is parsed as well as what requests send. A missing channel element leaves null.
         */
        @Element(name = "channel", required = false)
        private ChannelListRequest.Channel channel;

        public ChannelListRequest.Channel getChannel() {
            return channel;
        }
    }
}
