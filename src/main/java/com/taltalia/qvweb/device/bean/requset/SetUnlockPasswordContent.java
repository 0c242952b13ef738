/*
 * Builds the request body for changing an unlock password, carrying the old and new values side by
 * side.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class SetUnlockPasswordContent {
    /**
     * A null old password is simply left out, while the new one has no such option.
     */
    @Element(name = "oldpassword", required = false)
    private String oldPassword;

    @Element(name = "newpassword")
    private String newPassword;

    public SetUnlockPasswordContent(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
