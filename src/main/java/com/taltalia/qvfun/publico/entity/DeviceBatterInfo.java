/*
 * Holds one battery record, keyed by uid, as a DBFlow model; DeviceBatterInfo_Table maps it to the
 * table. Power and charge source start at -1 until they are set or loaded. The id stays null until
 * the row is saved or read, and isAvailable tests exactly that.
 */
package com.taltalia.qvfun.publico.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class DeviceBatterInfo extends BaseModel {
    /**
     * Nullable so that an unsaved record can be distinguished from a stored one.
     */
    private Integer id;

    private String uid;

    private int power = -1;

    private int chargeSource = -1;

    private int chargeStatus = 0;

    private double voltmeterTemp;

    public int getChargeSource() {
        return chargeSource;
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    public Integer getId() {
        return id;
    }

    public int getPower() {
        return power;
    }

    public String getUid() {
        return uid;
    }

    public double getVoltmeterTemp() {
        return voltmeterTemp;
    }

    public boolean isAvailable() {
        return id != null;
    }

    public boolean isLowPower() {
        // Requires a stored row. For example, power 10 gives true and 11 gives false. A stored row
        // still holding the default -1 also gives true, because -1 <= 10.
        return isAvailable() && getPower() <= 10;
    }

    public void setChargeSource(int chargeSource) {
        this.chargeSource = chargeSource;
    }

    public void setChargeStatus(int chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVoltmeterTemp(double voltmeterTemp) {
        this.voltmeterTemp = voltmeterTemp;
    }

    @Override
    public String toString() {
        return "DeviceBatterInfo{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", power=" + power +
                ", chargeSource=" + chargeSource +
                ", chargeStatus=" + chargeStatus +
                ", voltmeterTemp=" + voltmeterTemp +
                '}';
    }
}
