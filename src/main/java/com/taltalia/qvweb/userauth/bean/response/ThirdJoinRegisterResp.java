/*
 * Maps a join-register reply, whose optional content carries only the account id after the
 * inherited header.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of join-register.
 */
@Root(name = "envelope", strict = false)
public class ThirdJoinRegisterResp extends UserAuthComResp {
    /**
     * Null when the envelope has no content element. In that case no account id can be read.
     */
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        @Element(name = "account-id", required = false)
        private String accountId;

        public String getAccountId() {
            return accountId;
        }
    }
}
