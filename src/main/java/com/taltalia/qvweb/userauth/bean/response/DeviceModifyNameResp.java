package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply of edit-device-name.
 */
@Root(name = "envelope", strict = false)
public class DeviceModifyNameResp extends UserAuthComResp {
}
