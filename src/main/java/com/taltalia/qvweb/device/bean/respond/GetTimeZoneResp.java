/*
 * Parses the time-zone reply into a body with an error code and a content block. Its time block
 * gives the zone and summer-time settings as plain strings, read via
 * getBody().getContent().getTime() after null checks.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetTimeZoneResp {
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
        @Element(name = "time", required = false)
        private Time time;

        public Time getTime() {
            return time;
        }
    }

    @Root(name = "time", strict = false)
    public static class Time {
        /**
         * Both values are kept as raw text; nothing here parses the zone or summertime, and either
         * is null when its element is missing.
         */
        @Element(name = "timezone", required = false)
        private String timezone;
        @Element(name = "summertime", required = false)
        private String summertime;

        public String getTimezone() {
            return timezone;
        }

        public String getSummertime() {
            return summertime;
        }
    }
}
