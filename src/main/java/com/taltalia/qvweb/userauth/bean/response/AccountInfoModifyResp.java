package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply of edit-account-info.
 */
@Root(name = "envelope", strict = false)
public class AccountInfoModifyResp extends UserAuthComResp {
}
