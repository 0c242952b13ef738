/*
 * Immutable state of the device's TF card, set once by the constructor.
 */
package com.taltalia.qvweb.device.entity;

/**
 * The device's TF card: status 1 unformatted, 4 normal; sizes in MB.
 */
public class QvDeviceTfCardInfo {
    /**
     * The other fields are stored whatever this flag says, so read it first before trusting id,
     * status or the sizes.
     */
    private boolean exist;
    private int id;
    private int status;
    /**
     * Long sizes, so capacities beyond 2^31 MB fit.
     */
    private long total;
    private long free;

    public QvDeviceTfCardInfo(boolean exist, int id, int status, long total, long free) {
        this.exist = exist;
        this.id = id;
        this.status = status;
        this.total = total;
        this.free = free;
    }

    public boolean isExist() {
        return exist;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public long getTotal() {
        return total;
    }

    public long getFree() {
        return free;
    }
}
