package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply of edit-default-share-time.
 */
@Root(name = "envelope", strict = false)
public class FriendsDefaultShareTimeResp extends UserAuthComResp {
}
