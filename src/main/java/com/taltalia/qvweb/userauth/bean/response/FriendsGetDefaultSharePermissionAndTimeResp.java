/*
 * Maps a get-device-share-config reply. After the inherited header, an optional content element
 * gives a device id plus the default share powers, weekdays and periods as plain strings. Each of
 * these fields is null when its element is missing.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A device's default share powers and times (get-device-share-config).
 */
@Root(name = "envelope", strict = false)
public class FriendsGetDefaultSharePermissionAndTimeResp extends UserAuthComResp {
    /**
     * Null when the envelope has no content element. The field type is FriendsRespContent, not
     * Content as in the other replies.
     */
    @Element(name = "content", required = false)
    private FriendsRespContent content;

    public FriendsRespContent getContent() {
        return content;
    }

    @Root(name = "content", strict = false)
    public static class FriendsRespContent {
        @Element(name = "device-id", required = false)
        private String deviceId;
        @Element(name = "powers", required = false)
        private String powers;
        @Element(name = "weekdays", required = false)
        private String weekdays;
        @Element(name = "periods", required = false)
        private String periods;

        public String getDeviceId() {
            return deviceId;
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
