/*
 * Reads the screen flip reply with Simple XML into envelope, body and content, where content holds
 * two option elements, mirror and rotate. Both map onto the same Option class, whose value text is
 * returned as it is, so callers compare the raw strings themselves.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Mirror is "up_down" or "close"; rotate "close", "r90", "r180" or "r270".
 */
@Root(name = "envelope", strict = false)
public class ScreenFlipStateGetRes {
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
        @Element(name = "mirror", required = false)
        private Option mirror;
        @Element(name = "rotate", required = false)
        private Option rotate;

        public Option getMirror() {
            return mirror;
        }

        public Option getRotate() {
            return rotate;
        }
    }

    @Root(name = "option", strict = false)
    public static class Option {
        @Element(name = "value", required = false)
        private String value;

        public String getValue() {
            return value;
        }
    }
}
