/*
 * Maps the settings reply envelope; header and content may each be null, because neither element
 * is required.
 */
package com.taltalia.qvweb.Alarm.bean.response;

import com.taltalia.qvweb.userauth.bean.response.RespHeader;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Alarm settings of a device or channel: the detail bits, or on older servers only ifpush.
 */
@Root(name = "envelope", strict = false)
public class AlarmCommonHandleResp {
    @Element(name = "header", required = false)
    private RespHeader header;

    public RespHeader getHeader() {
        return header;
    }

    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * A Long, not a long, so a reply without detail leaves it null, and callers can tell that
         * apart from zero.
         */
        @Element(name = "detail", required = false)
        private Long detail;
        /**
         * An int, so an absent ifpush reads as 0.
         */
        @Element(name = "ifpush", required = false)
        private int ifpush;

        public Long getDetail() {
            return detail;
        }

        public int getIfpush() {
            return ifpush;
        }
    }
}
