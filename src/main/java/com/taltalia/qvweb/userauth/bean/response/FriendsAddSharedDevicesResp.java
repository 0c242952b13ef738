package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply of add-friend-share.
 */
@Root(name = "envelope", strict = false)
public class FriendsAddSharedDevicesResp extends UserAuthComResp {
}
