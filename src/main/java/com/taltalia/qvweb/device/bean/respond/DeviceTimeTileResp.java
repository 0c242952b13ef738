/*
 * Parses a time-title reply into an error code and an inline list of entries, each giving a stream
 * type and the title's x, y, width and height as ints.
 */
package com.taltalia.qvweb.device.bean.respond;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Time titles the device draws into its streams (stream type 0 main, 1 sub).
 */
@Root(name = "envelope", strict = false)
public class DeviceTimeTileResp {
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
         * This is null rather than empty when the content has no timetitle elements, so callers
         * must check it before iterating.
         */
        @ElementList(inline = true, entry = "timetitle", required = false)
        private List<Timetitle> timetitleList;

        public List<Timetitle> getTimetitleList() {
            return timetitleList;
        }
    }

    @Root(name = "timetitle", strict = false)
    public static class Timetitle {
        /**
         * Entries are not keyed or sorted, so a caller that wants one stream type has to search
         * the list for it, and the list could hold the same type twice.
         */
        @Element(name = "streamtype", required = false)
        private int streamtype;
        /**
         * Missing coordinates or sizes read as 0, so an incomplete entry looks like a zero-size
         * title at the origin.
         */
        @Element(name = "x", required = false)
        private int x;
        @Element(name = "y", required = false)
        private int y;
        @Element(name = "width", required = false)
        private int width;
        @Element(name = "height", required = false)
        private int height;

        public int getStreamtype() {
            return streamtype;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
