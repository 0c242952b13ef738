/*
 * Maps the reply onto beans: body with an error code and content, content with one channel, and
 * that channel with its id plus a videolost block and a videoshelter block. Both blocks are
 * optional. After walking getBody().getContent().getChannel(), the caller must null-check
 * whichever block it reads; a reply carrying only videoshelter leaves getVideolost() null.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Video-lost or video-shelter alarm of one channel, whichever was asked for.
 */
@Root(name = "envelope", strict = false)
public class GetVideoLostOrShelterResp {
    @Element(name = "body", required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * A primitive int, so an absent error reads as 0.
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
        @Element(name = "channel", required = false)
        private Channel channel;

        public Channel getChannel() {
            return channel;
        }
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        /**
         * A primitive int, so an absent id reads as 0.
         */
        @Element(name = "id", required = false)
        private int id;
        @Element(name = "videolost", required = false)
        private Videolost videolost;
        @Element(name = "videoshelter", required = false)
        private Videoshelter videoshelter;

        public int getId() {
            return id;
        }

        public Videolost getVideolost() {
            return videolost;
        }

        public Videoshelter getVideoshelter() {
            return videoshelter;
        }
    }

    @Root(name = "videolost", strict = false)
    public static class Videolost {
        /**
         * This block holds only an enabled flag, which reads as false when missing.
         */
        @Element(name = "enabled", required = false)
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }

    @Root(name = "videoshelter", strict = false)
    public static class Videoshelter {
        /**
         * Unlike videolost, this block also has a sensitivity; a missing enabled reads as false
         * and a missing sensitivity as 0.
         */
        @Element(name = "enabled", required = false)
        private boolean enabled;
        @Element(name = "sensitivity", required = false)
        private int sensitivity;

        public boolean isEnabled() {
            return enabled;
        }

        public int getSensitivity() {
            return sensitivity;
        }
    }
}
