package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply of edit-friend-memo.
 */
@Root(name = "envelope", strict = false)
public class FriendsMemoEditResp extends UserAuthComResp {
}
