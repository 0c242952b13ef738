package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Content parts of the share requests the first user-auth protocol sends.
 */
public class FriendsDeviceAddShareReqContent {
    /**
     * One device shared with a friend.
     */
    @Root(name = "item")
    public static class Item {
        @Element(name = "duid")
        private final String deviceId;

        public Item(@Element(name = "duid") String deviceId) {
            this.deviceId = deviceId;
        }
    }
}
