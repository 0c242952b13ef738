package com.taltalia.qvweb.device.entity;

/**
 * The code info of a created unlock QR code and the URL it is shown under.
 */
public class QvDeviceCreateUnlockQrCodeInfoResp {
    private String qrCodeInfo;
    private String url;

    public String getQrCodeInfo() {
        return qrCodeInfo;
    }

    public void setQrCodeInfo(String qrCodeInfo) {
        this.qrCodeInfo = qrCodeInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
