package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply of get-share-group-list.
 */
@Root(name = "envelope", strict = false)
public class NoLoginShareListResp extends UserAuthComResp {
}
