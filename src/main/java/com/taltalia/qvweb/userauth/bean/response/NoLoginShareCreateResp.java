package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply of generate-nologin-share-invitation.
 */
@Root(name = "envelope", strict = false)
public class NoLoginShareCreateResp extends UserAuthComResp {
}
