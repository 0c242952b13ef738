package com.taltalia.qvweb.device.entity;

/**
 * New name of an unlock QR code, named by its code info; sent as it is.
 */
public class QvDeviceModifyUnlockQrCodeName {
    private String qrcodeinfo;
    private String name;

    public QvDeviceModifyUnlockQrCodeName(String qrcodeinfo, String name) {
        this.qrcodeinfo = qrcodeinfo;
        this.name = name;
    }
}
