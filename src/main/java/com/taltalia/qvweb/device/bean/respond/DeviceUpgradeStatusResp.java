/*
 * Parses an upgrade-status reply into an error code and a single int status inside the content.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Upgrade status: 2 and 7 upgrading, 4 an upgrade is available.
 */
@Root(name = "envelope", strict = false)
public class DeviceUpgradeStatusResp {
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
         * The status is kept as the raw int. A missing element reads as 0, which is none of the
         * documented codes, and any other code is passed through unchanged.
         */
        @Element(name = "status", required = false)
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
