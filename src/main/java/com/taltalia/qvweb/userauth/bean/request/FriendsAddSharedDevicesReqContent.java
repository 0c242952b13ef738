package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Root;

/**
 * Content parts of the share requests the first user-auth protocol sends.
 */
public class FriendsAddSharedDevicesReqContent {
    /**
     * Devices shared with a friend.
     */
    @Root(name = "devices")
    public static class Devices {
    }
}
