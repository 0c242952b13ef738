package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply of add-device-share, cancel-device-share and exit-device-share.
 */
@Root(name = "envelope", strict = false)
public class FriendsDeviceAddShareResp extends UserAuthComResp {
}
