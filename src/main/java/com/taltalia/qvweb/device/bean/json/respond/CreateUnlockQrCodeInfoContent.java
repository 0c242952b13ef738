/*
 * Reply content of a newly created unlock QR code: the code string and a URL.
 */
package com.taltalia.qvweb.device.bean.json.respond;

public class CreateUnlockQrCodeInfoContent {
    private String newqrcode;
    private String url;

    public String getNewqrcode() {
        return newqrcode;
    }

    public String getUrl() {
        return url;
    }
}
