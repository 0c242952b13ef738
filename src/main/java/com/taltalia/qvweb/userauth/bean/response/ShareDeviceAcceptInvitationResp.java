package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply of accept-share-invitation.
 */
@Root(name = "envelope", strict = false)
public class ShareDeviceAcceptInvitationResp extends UserAuthComResp {
}
