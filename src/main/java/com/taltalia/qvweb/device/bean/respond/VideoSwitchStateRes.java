/*
 * Reads the video switch reply with Simple XML into envelope, body, content and the vionoff
 * option, whose value text is kept exactly as the device sends it.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The switch is "video_on" or "video_off".
 */
@Root(name = "envelope", strict = false)
public class VideoSwitchStateRes {
    @Element(name = "body", required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * Reads 0 when absent.
         */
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
        @Element(name = "vionoff", required = false)
        private Option vionoff;

        public Option getVionoff() {
            return vionoff;
        }
    }

    /**
     * This Option belongs to this class only; ScreenFlipStateGetRes has its own Option with the
     * same shape.
     */
    @Root(name = "vionoff", strict = false)
    public static class Option {
        @Element(name = "value", required = false)
        private String value;

        public String getValue() {
            return value;
        }
    }
}
