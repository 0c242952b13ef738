/*
 * Maps the login reply envelope with SimpleXML: the session id comes from the inherited header,
 * and the account fields come from the optional content element. strict = false lets unknown
 * elements through, so extra server fields do not stop parsing.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of login and auth-login: the session (in the header) and the account.
 */
@Root(name = "envelope", strict = false)
public class UserLoginResp extends UserAuthComResp {
    /**
     * Null when the reply carries no content element.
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
        @Element(name = "nick", required = false)
        private String nick;
        @Element(name = "token", required = false)
        private String token;
        /**
         * Kept as the text the server sends; no date parsing happens here.
         */
        @Element(name = "expire", required = false)
        private String expire;
        @Element(name = "email", required = false)
        private String email;
        @Element(name = "mobile", required = false)
        private String mobile;
        /**
         * Left at 0 when the element is absent, because it is an optional primitive; the string
         * fields are null in that case.
         */
        @Element(name = "ip-region-id", required = false)
        private int ipRegionId;

        public String getAccountId() {
            return accountId;
        }

        public String getNick() {
            return nick;
        }

        public String getToken() {
            return token;
        }

        public String getExpire() {
            return expire;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public int getIpRegionId() {
            return ipRegionId;
        }
    }
}
