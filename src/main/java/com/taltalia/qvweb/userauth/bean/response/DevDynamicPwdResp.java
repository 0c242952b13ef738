/*
 * Maps a get-device-token reply envelope onto objects through Simple XML annotations. The
 * inherited header carries the result, and the optional content element holds the data for one
 * device: its dynamic password and expiry, keys, default outgoing auth code, channel count, share
 * settings, and one entry per shared sub-device. Every root uses strict = false, so the parser
 * skips any element not mapped here. Every field uses required = false, so any element may be
 * missing: object fields then stay null, int fields stay 0, and the list keeps its initial empty
 * value.
 */
package com.taltalia.qvweb.userauth.bean.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A device's current dynamic password and keys (get-device-token, also pushed when they change).
 */
@Root(name = "envelope", strict = false)
public class DevDynamicPwdResp extends UserAuthComResp {
    /**
     * Null when the envelope has no content element, so check it before reading any device field.
     */
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        @Element(name = "deviceid", required = false)
        private String deviceid;
        @Element(name = "dynamic-password", required = false)
        private String dynamicPwd;
        @Element(name = "password-expired", required = false)
        private String pwdExpired;
        @Element(name = "data-encode-key", required = false)
        private String dataEncodeKey;
        @Element(name = "transparent-basedata", required = false)
        private String transparentBasedata;
        /**
         * A primitive int, so a missing element reads as 0, the same as an explicit 0. By
         * contrast, channelNum, isHsDevice and fromShare are Integer and stay null when missing,
         * which lets callers tell "absent" from "zero".
         */
        @Element(name = "is-default-out-authcode", required = false)
        private int isDefaultOutAuthcode;
        @Element(name = "default-out-authcode", required = false)
        private String defaultOutAuthCode;
        @Element(name = "auth-code", required = false)
        private String authCode;
        @Element(name = "channel-num", required = false)
        private Integer channelNum;
        @Element(name = "is-hs-device", required = false)
        private Integer isHsDevice;
        @Element(name = "powers", required = false)
        private String powers;
        @Element(name = "weekdays", required = false)
        private String weekdays;
        @Element(name = "periods", required = false)
        private String periods;
        @Element(name = "from-share", required = false)
        private Integer fromShare;
        @Element(name = "share-mode", required = false)
        private String shareMode;
        /**
         * With inline = true, the share-sub-dev elements sit directly inside content with no
         * wrapping list element. When there are none, the field keeps the empty ArrayList created
         * here rather than becoming null.
         */
        @ElementList(inline = true, entry = "share-sub-dev", required = false)
        private List<ShareSubDev> shareSubDevs = new ArrayList<>();

        public String getDeviceid() {
            return deviceid;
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

        public String getTransparentBasedata() {
            return transparentBasedata;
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

        public Integer getChannelNum() {
            return channelNum;
        }

        public Integer getIsHsDevice() {
            return isHsDevice;
        }

        public String getPowers() {
            return powers;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public String getPeriods() {
            return periods;
        }

        public Integer getFromShare() {
            return fromShare;
        }

        public String getShareMode() {
            return shareMode;
        }

        /**
         * Returns the list held by this object, not a copy, so any change the caller makes alters
         * this reply.
         */
        public List<ShareSubDev> getShareSubDevs() {
            return shareSubDevs;
        }
    }

    /**
     * One sub-device of the device. It has its own dynamic password and its own powers, weekdays
     * and periods strings, read separately from those on the enclosing content.
     */
    @Root(name = "share-sub-dev", strict = false)
    public static class ShareSubDev {
        @Element(name = "subcode", required = false)
        private String subcode;
        @Element(name = "dynamic-password", required = false)
        private String dynamicPassword;
        @Element(name = "powers", required = false)
        private String powers;
        @Element(name = "weekdays", required = false)
        private String weekdays;
        @Element(name = "periods", required = false)
        private String periods;

        public String getSubcode() {
            return subcode;
        }

        public String getDynamicPassword() {
            return dynamicPassword;
        }

        public String getPowers() {
            return powers;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public String getPeriods() {
            return periods;
        }
    }
}
