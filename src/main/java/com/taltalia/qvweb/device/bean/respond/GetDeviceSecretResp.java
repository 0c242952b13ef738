/*
 * Parses the reply envelope into a body with an error code and a content block. The caller takes
 * the streamkey text via getBody().getContent().getStreamkey() and must null-check each level,
 * since every element is optional.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The key the device encrypts its streams with.
 */
@Root(name = "envelope", strict = false)
public class GetDeviceSecretResp {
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
         * Kept as the raw element text with no decoding here; null when the element is missing.
         */
        @Element(name = "streamkey", required = false)
        private String streamkey;

        public String getStreamkey() {
            return streamkey;
        }
    }
}
