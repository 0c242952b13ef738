package com.taltalia.qvfun.publico.entity;

import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The unlock QR codes last read from the device. Screens pass a code on by its QR text and look
 * it up here.
 */
public class UnlockQrCodeList {
    private static final List<QvDeviceUnlockQrCodeInfo.QrCode> qrCodeList = new ArrayList<>();

    public static void setQrCodeList(List<QvDeviceUnlockQrCodeInfo.QrCode> list) {
        qrCodeList.clear();
        if (list != null) {
            qrCodeList.addAll(list);
        }
    }

    /** The code with this QR text, or null. */
    public static QvDeviceUnlockQrCodeInfo.QrCode getQvDeviceUnlockQrCode(String qrCodeInfo) {
        if (qrCodeInfo == null) {
            return null;
        }
        for (QvDeviceUnlockQrCodeInfo.QrCode qrCode : qrCodeList) {
            if (qrCodeInfo.equals(qrCode.getQrCodeInfo())) {
                return qrCode;
            }
        }
        return null;
    }
}
