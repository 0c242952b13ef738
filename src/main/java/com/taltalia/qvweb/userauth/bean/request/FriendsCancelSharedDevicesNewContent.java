package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Root;

/**
 * Content parts of the share requests the first user-auth protocol sends.
 */
public class FriendsCancelSharedDevicesNewContent {
    /**
     * Devices no longer shared with a friend, newer form.
     */
    @Root(name = "devices")
    public static class Devices {
    }
}
