/*
 * Parses the XML reply that lists, for each device, the friends it is shared with and each
 * friend's access terms. Every class sets strict to false, so unknown elements pass without
 * failing the parse. The nesting runs from content to device entries to friend entries.
 */
package com.taltalia.qvweb.userauth.bean.response;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * For every device, who it is shared with (get-all-devices-share-to).
 */
@Root(name = "envelope", strict = false)
public class AllDeviceShareToResp extends UserAuthComResp {
    /**
     * Has no initializer, so a reply without a content element leaves this null; callers must
     * check getContent before reading devices.
     */
    @Element(name = "content", required = false)
    private Content content;

    public Content getContent() {
        return content;
    }

    @Root(name = "content", strict = false)
    public static class Content {
        /**
         * Inline, so device elements sit directly under content with no wrapper list element. The
         * list starts out empty.
         */
        @ElementList(inline = true, entry = "device", required = false)
        private List<Device> devices = new ArrayList<>();

        public List<Device> getDevices() {
            return devices;
        }
    }

    @Root(name = "device", strict = false)
    public static class Device {
        @Element(name = "device-id", required = false)
        private String deviceId;
        /**
         * Likewise inline, so friend elements sit directly inside each device; a device shared
         * with nobody has none.
         */
        @ElementList(inline = true, entry = "friend", required = false)
        private List<Friend> friends = new ArrayList<>();

        public String getDeviceId() {
            return deviceId;
        }

        public List<Friend> getFriends() {
            return friends;
        }
    }

    @Root(name = "friend", strict = false)
    public static class Friend {
        @Element(name = "account-id", required = false)
        private String accountId;
        @Element(name = "account", required = false)
        private String account;
        @Element(name = "memo-name", required = false)
        private String memoName;
        @Element(name = "powers", required = false)
        private String powers;
        @Element(name = "weekdays", required = false)
        private String weekdays;
        @Element(name = "periods", required = false)
        private String periods;
        /**
         * Primitive, so a missing share-state element reads as 0.
         */
        @Element(name = "share-state", required = false)
        private int shareState;

        public String getAccountId() {
            return accountId;
        }

        public String getAccount() {
            return account;
        }

        public String getMemoName() {
            return memoName;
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

        public int getShareState() {
            return shareState;
        }
    }
}
