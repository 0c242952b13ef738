package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply of edit-share-time and of the share power edits.
 */
@Root(name = "envelope", strict = false)
public class FriendsShareTimeResp extends UserAuthComResp {
}
