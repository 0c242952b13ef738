/*
 * Maps the smart-light reply onto beans: body with an error code and content, content with one
 * channel, and that channel with its id, two detection modes and a delay time, all as ints.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetSmartLightInfoResp {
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
        @Element(name = "channel", required = false)
        private Channel channel;

        public Channel getChannel() {
            return channel;
        }
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        /**
         * Every field here is a primitive int, so any missing element reads as 0 and the caller
         * cannot tell absence from a sent 0.
         */
        @Element(name = "id", required = false)
        private int id;
        @Element(name = "wifidetectmode", required = false)
        private int wifiDetectMode;
        @Element(name = "lightdetectmode", required = false)
        private int lightDetectMode;
        /**
         * Held as the raw number sent; no unit conversion happens here.
         */
        @Element(name = "delaytime", required = false)
        private int delayTime;

        public int getId() {
            return id;
        }

        public int getWifiDetectMode() {
            return wifiDetectMode;
        }

        public int getLightDetectMode() {
            return lightDetectMode;
        }

        public int getDelayTime() {
            return delayTime;
        }
    }
}
