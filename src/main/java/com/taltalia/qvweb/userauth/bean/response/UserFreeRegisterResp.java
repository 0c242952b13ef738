/*
 * Maps a dev-bind-register reply. After the inherited header, an optional content element gives
 * the new account name together with the bound device's dynamic password and expiry, keys, default
 * outgoing auth code, auth code, model, type and channel count. All roots are non-strict, so
 * unmapped elements are skipped. Missing elements leave strings null and the single int field at
 * 0.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of dev-bind-register: the new free account and the bound device.
 */
@Root(name = "envelope", strict = false)
public class UserFreeRegisterResp extends UserAuthComResp {
    /**
     * Null when the envelope has no content element, so check it before reading the account or
     * device data.
     */
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        @Element(name = "account", required = false)
        private String account;
        @Element(name = "dynamic-password", required = false)
        private String dynamicPwd;
        @Element(name = "password-expired", required = false)
        private String pwdExpired;
        @Element(name = "data-encode-key", required = false)
        private String dataEncodeKey;
        /**
         * The getter follows this field's lowercase spelling, getTransparentbasedata. Code written
         * against the other replies' getTransparentBasedata needs that name changed when used
         * here.
         */
        @Element(name = "transparent-basedata", required = false)
        private String transparentbasedata;
        /**
         * The only primitive in Content. A missing element reads as 0, the same as an explicit 0.
         */
        @Element(name = "is-default-out-authcode", required = false)
        private int isDefaultOutAuthcode;
        @Element(name = "default-out-authcode", required = false)
        private String defaultOutAuthCode;
        @Element(name = "auth-code", required = false)
        private String authCode;
        @Element(name = "model", required = false)
        private String model;
        @Element(name = "type", required = false)
        private String type;
        /**
         * Held as a string in this reply, while the other device replies map channel-num to int or
         * Integer. Callers must parse it themselves, and it is null when the element is missing.
         */
        @Element(name = "channel-num", required = false)
        private String channelNum;

        public String getAccount() {
            return account;
        }

        public String getDynamicPwd() {
            return dynamicPwd;
        }

        public String getPwdExpired() {
            return pwdExpired;
        }

        public String getDataEncodeKey() {
            return dataEncodeKey;
        }

        public String getTransparentbasedata() {
            return transparentbasedata;
        }

        public int getIsDefaultOutAuthcode() {
            return isDefaultOutAuthcode;
        }

        public String getDefaultOutAuthCode() {
            return defaultOutAuthCode;
        }

        public String getAuthCode() {
            return authCode;
        }

        public String getModel() {
            return model;
        }

        public String getType() {
            return type;
        }

        public String getChannelNum() {
            return channelNum;
        }
    }
}
