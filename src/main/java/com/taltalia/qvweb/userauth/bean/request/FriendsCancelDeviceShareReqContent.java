package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * Content parts of the share requests the first user-auth protocol sends.
 */
public class FriendsCancelDeviceShareReqContent {
    /**
     * The devices whose share with the friend (the request's account) ends.
     */
    @Root(name = "friends")
    public static class FriendsContent {
        @ElementList(inline = true, entry = "duid")
        private final List<String> deviceIds;

        public FriendsContent(@ElementList(inline = true, entry = "duid") List<String> deviceIds) {
            this.deviceIds = deviceIds;
        }
    }
}
