package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply of cancel-friend-share.
 */
@Root(name = "envelope", strict = false)
public class FriendsCancelSharedDevicesResp extends UserAuthComResp {
}
