/*
 * Sends one unlock password for the device to check. The password element is required, so it must
 * be set.
 */
package com.taltalia.qvweb.device.bean.requset;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class CheckUnlockPasswordContent {
    @Element(name = "password")
    private String password;

    public CheckUnlockPasswordContent(String password) {
        this.password = password;
    }
}
