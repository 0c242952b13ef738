/*
 * Maps the password-reset reply: only the redirect region is read from the content, and everything
 * else comes through the inherited header.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of apply-password-reset; on a region redirect (100101000) the region to ask.
 */
@Root(name = "envelope", strict = false)
public class UserPswResetResp extends UserAuthComResp {
    /**
     * Null when the reply has no content element.
     */
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * Stays 0 when the element is missing, because the field is an optional primitive.
         */
        @Element(name = "redirect-region-id", required = false)
        private int redirectRegionId;

        public int getRedirectRegionId() {
            return redirectRegionId;
        }
    }
}
