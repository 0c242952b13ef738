package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply of get-share-link.
 */
@Root(name = "envelope", strict = false)
public class NoLoginShareGetLinkResp extends UserAuthComResp {
}
