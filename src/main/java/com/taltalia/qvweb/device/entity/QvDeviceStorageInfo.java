/*
 * Immutable storage report of summed total and free space plus a per-disk list, all handed in
 * through constructors and only read afterwards. The sums are passed in separately, so nothing
 * here checks that they equal the totals of the disks.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

/**
 * Storage of the device: totals in MB and one entry per disk.
 */
public class QvDeviceStorageInfo {
    /**
     * Long, so sums beyond 2^31 MB fit without overflow.
     */
    private long totalSum;
    private long freeSum;
    private List<Disk> diskList;

    public QvDeviceStorageInfo(long totalSum, long freeSum, List<Disk> diskList) {
        this.totalSum = totalSum;
        this.freeSum = freeSum;
        this.diskList = diskList;
    }

    public long getTotalSum() {
        return totalSum;
    }

    public long getFreeSum() {
        return freeSum;
    }

    public List<Disk> getDiskList() {
        return diskList;
    }

    public static class Disk {
        private String id;
        private String name;
        /**
         * A free string, not a code checked against a fixed set of values.
         */
        private String status;
        private long total;
        /**
         * Nothing checks that free does not exceed total.
         */
        private long free;

        public Disk(String id, String name, String status, long total, long free) {
            this.id = id;
            this.name = name;
            this.status = status;
            this.total = total;
            this.free = free;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public long getTotal() {
            return total;
        }

        public long getFree() {
            return free;
        }
    }
}
