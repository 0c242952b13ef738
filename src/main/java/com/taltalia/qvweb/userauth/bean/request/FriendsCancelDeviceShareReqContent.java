package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Root;

/**
 * Content parts of the share requests the first user-auth protocol sends.
 */
public class FriendsCancelDeviceShareReqContent {
    /**
     * Friends whose share of a device ends.
     */
    @Root(name = "friends")
    public static class FriendsContent {
    }
}
