/*
 * Reads the human-detection reply as envelope, body, content and a humandetection block that holds
 * a single enabled flag. The caller walks getBody().getContent().getHumandetection().isEnabled()
 * and must null-check each step, because every element is optional and unknown ones are ignored.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class GetHumanDetectionResp {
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
        @Element(name = "humandetection", required = false)
        private Humandetection humandetection;

        public Humandetection getHumandetection() {
            return humandetection;
        }
    }

    @Root(name = "humandetection", strict = false)
    public static class Humandetection {
        /**
         * A primitive boolean, so a humandetection block without enabled reads as false, the same
         * as an explicit false.
         */
        @Element(name = "enabled", required = false)
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }
}
