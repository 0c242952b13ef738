/*
 * Maps the XML envelope of the verification-code reply onto nested objects with Simple XML:
 * envelope holds body, body holds an error number and content, and content holds the verify id.
 * Every element is optional, so a caller walks getBody, getContent and getVerifyId and checks each
 * for null.
 */
package com.taltalia.qvweb.device.bean.respond;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of set.seurity.verifycode: the id of the verification code now in force.
 */
@Root(name = "envelope", strict = false)
public class ModifyDevOuterAuthCodeResp {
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
        @Element(name = "verifyid", required = false)
        private String verifyId;

        public String getVerifyId() {
            return verifyId;
        }
    }
}
