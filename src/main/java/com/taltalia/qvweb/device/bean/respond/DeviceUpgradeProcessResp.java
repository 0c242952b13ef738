/*
 * Parses an upgrade-progress reply into an error code and a single int progress value inside the
 * content.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Upgrade progress in percent.
 */
@Root(name = "envelope", strict = false)
public class DeviceUpgradeProcessResp {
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
         * This is a primitive, so a missing process element reads as 0, the same as no progress;
         * the value is not clamped to any range here.
         */
        @Element(name = "process", required = false)
        private int process;

        public int getProcess() {
            return process;
        }
    }
}
