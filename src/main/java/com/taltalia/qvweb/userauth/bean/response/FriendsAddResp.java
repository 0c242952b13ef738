package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply of friend-apply.
 */
@Root(name = "envelope", strict = false)
public class FriendsAddResp extends UserAuthComResp {
}
