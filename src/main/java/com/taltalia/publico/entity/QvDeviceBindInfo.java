/*
 * Holds a device's bind counts and flags as plain values; the full constructor sets everything but
 * bindingAccount, and the empty one leaves all of it to the setters.
 */
package com.taltalia.publico.entity;

/**
 * Whether a device can be bound: upperLimit is true when its binds are used up; supportWeakBind
 * stays null until the server says.
 */
public class QvDeviceBindInfo {

    private boolean upperLimit;
    private int current;
    private int limits;
    /**
     * Boxed so that null can mean the server has not said; the constructor and setter take a
     * primitive, so once set it never goes back to null.
     */
    private Boolean supportWeakBind;
    private String bindingAccount;

    public QvDeviceBindInfo() {
    }

    public QvDeviceBindInfo(boolean upperLimit, int current, int limits, boolean supportWeakBind) {
        // Stored as given and never worked out from current and limits, so a caller keeps them in
        // step, e.g. current 5 of limits 5 with upperLimit true.
        this.upperLimit = upperLimit;
        this.current = current;
        this.limits = limits;
        this.supportWeakBind = supportWeakBind;
    }

    public boolean isUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(boolean upperLimit) {
        this.upperLimit = upperLimit;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setLimits(int limits) {
        this.limits = limits;
    }

    public Boolean getSupportWeakBind() {
        return supportWeakBind;
    }

    public void setSupportWeakBind(boolean supportWeakBind) {
        this.supportWeakBind = supportWeakBind;
    }

    public void setBindingAccount(String bindingAccount) {
        this.bindingAccount = bindingAccount;
    }
}
