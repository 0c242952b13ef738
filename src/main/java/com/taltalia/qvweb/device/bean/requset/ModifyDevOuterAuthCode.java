/*
 * Carries the verify id together with the old and new codes. Every field is optional, so any null
 * string is omitted on write.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Changes the device verification (auth) code. iscreate is only sent by the four-argument form.
 */
@Root(name = "content")
public class ModifyDevOuterAuthCode {
    @Element(name = "verifyid", required = false)
    private String verifyId;

    @Element(name = "oldpassword", required = false)
    private String oldPassword;

    @Element(name = "newpassword", required = false)
    private String newPassword;

    /**
     * A Boolean rather than a boolean, so it stays null and is omitted after the three-argument
     * constructor. The boolean from the four-argument form is autoboxed and always written.
     */
    @Element(name = "iscreate", required = false)
    private Boolean isCreate;

    public ModifyDevOuterAuthCode(String oldPassword, String newPassword, String verifyId) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.verifyId = verifyId;
    }

    public ModifyDevOuterAuthCode(String oldPassword, String newPassword, String verifyId, boolean isCreate) {
        this(oldPassword, newPassword, verifyId);
        this.isCreate = isCreate;
    }
}
