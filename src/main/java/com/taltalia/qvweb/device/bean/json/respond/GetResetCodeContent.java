/*
 * Reply content carrying one reset code string from the device.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class GetResetCodeContent {
    private String code;

    public String getCode() {
        return code;
    }
}
