/*
 * Reply content of battery values as plain ints, each 0 until filled. For example, a
 * voltameterTemp of 253 means 25.3 degrees.
 */
package com.taltalia.qvweb.device.bean.json.respond;

/**
 * Battery state; the temperature is in tenths of a degree.
 */
public class GetDeviceHardwareContent {
    private int batQuantity;
    private int voltameterTemp;
    private int chargeStatus;
    private int chargeSource;

    public int getBatQuantity() {
        return batQuantity;
    }

    public int getVoltameterTemp() {
        return voltameterTemp;
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    public int getChargeSource() {
        return chargeSource;
    }
}
