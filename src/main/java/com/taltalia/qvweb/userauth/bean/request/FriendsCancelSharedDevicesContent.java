package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Root;

/**
 * Content parts of the share requests the first user-auth protocol sends.
 */
public class FriendsCancelSharedDevicesContent {
    /**
     * Devices no longer shared with a friend.
     */
    @Root(name = "devices")
    public static class Devices {
    }
}
