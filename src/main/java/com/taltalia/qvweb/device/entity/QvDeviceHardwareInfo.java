/*
 * Mutable battery snapshot filled field by field through setters, with no constructor taking
 * values, so any field not set reads as 0 or 0.0; an unset chargeSource therefore reads 0, which
 * is a real source value, not the -1 for unknown.
 */
package com.taltalia.qvweb.device.entity;

/**
 * Battery state: charge level (percent), temperature in degrees, charge status (1 charging) and
 * charge source (0 to 3, -1 unknown).
 */
public class QvDeviceHardwareInfo {
    /**
     * Nothing here clamps the level to 0 to 100.
     */
    private int batQuality;
    /**
     * Double, so fractional degrees are kept.
     */
    private double voltmeterTemp;
    private int chargeStatus;
    private int chargeSource;

    public int getBatQuality() {
        return batQuality;
    }

    public void setBatQuality(int batQuality) {
        this.batQuality = batQuality;
    }

    public double getVoltmeterTemp() {
        return voltmeterTemp;
    }

    public void setVoltmeterTemp(double voltmeterTemp) {
        this.voltmeterTemp = voltmeterTemp;
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(int chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public int getChargeSource() {
        return chargeSource;
    }

    public void setChargeSource(int chargeSource) {
        this.chargeSource = chargeSource;
    }
}
