/*
 * Maps a generate-share-invitation reply. After the inherited header, an optional content element
 * holds the device id, owner id, invite code, invite page and expiry, all kept as strings exactly
 * as sent. Missing elements leave the matching fields null.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * An invitation to share a device (generate-share-invitation).
 */
@Root(name = "envelope", strict = false)
public class ShareDeviceGetInvitationCodeResp extends UserAuthComResp {
    /**
     * Null when the envelope has no content element, so check it before reading the invitation.
     */
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        @Element(name = "device-id", required = false)
        private String deviceId;
        @Element(name = "owner-id", required = false)
        private String ownerId;
        @Element(name = "invite-code", required = false)
        private String inviteCode;
        @Element(name = "invite-page", required = false)
        private String invitePage;
        /**
         * Held as a string, not a number, so a caller that needs the minutes must parse it and
         * handle null or non-numeric text itself. For example, "30" parses to 30.
         */
        @Element(name = "expire-minutes", required = false)
        private String expireMinutes;

        public String getDeviceId() {
            return deviceId;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getInvitePage() {
            return invitePage;
        }

        public String getExpireMinutes() {
            return expireMinutes;
        }
    }
}
