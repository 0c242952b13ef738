package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply of accept-nologin-share-invitation.
 */
@Root(name = "envelope", strict = false)
public class NoLoginShareAcceptResp extends UserAuthComResp {
}
