package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply of friend-del.
 */
@Root(name = "envelope", strict = false)
public class FriendsDeleteResp extends UserAuthComResp {
}
