package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply of friend-audit.
 */
@Root(name = "envelope", strict = false)
public class FriendsAuthResp extends UserAuthComResp {
}
