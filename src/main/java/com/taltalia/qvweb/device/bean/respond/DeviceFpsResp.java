/*
 * Parses a frame-rate reply into an error code and a content that lists channels, each with a
 * numeric id and its fps. The list is read inline, so channel elements appear directly under
 * content.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceFpsResp {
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
         * This is null, not empty, when content holds no channel elements.
         */
        @ElementList(inline = true, entry = "channel", required = false)
        private List<Channel> channelList;

        public List<Channel> getChannelList() {
            return channelList;
        }
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        /**
         * Both values are primitives, so a channel missing either one reports 0 for it, which
         * callers cannot tell apart from a real 0.
         */
        @Element(name = "id", required = false)
        private int id;
        @Element(name = "fps", required = false)
        private int fps;

        public int getId() {
            return id;
        }

        public int getFps() {
            return fps;
        }
    }
}
