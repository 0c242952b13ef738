package com.taltalia.qvfun.publico.entity;

/**
 * A device's QR code in the JSON form (read with Gson): a AP name, u uid, c auth code, m model,
 * d the configuration characters.
 */
public class DeviceQrCodeV2 {
    private String a;
    private String u;
    private String c;
    private String m;
    private String d;

    public String getA() {
        return a;
    }

    public String getU() {
        return u;
    }

    public String getC() {
        return c;
    }

    public String getM() {
        return m;
    }

    public String getD() {
        return d;
    }

    @Override
    public String toString() {
        return "DeviceQrCodeV2{a=" + a + ", u=" + u + ", m=" + m + ", d=" + d + "}";
    }
}
