package com.taltalia.publico.entity;

/**
 * A device's recording state (video-channel order 10): byte 0 status (0 = valid), byte 1 1 while
 * it records. addr is the player session that asked.
 */
public class QvDeviceRecordInfo {

    private final byte[] data;
    private final long addr;

    public QvDeviceRecordInfo(byte[] data, long addr) {
        this.data = data;
        this.addr = addr;
    }

    public boolean isValid() {
        return data != null && data.length >= 2 && data[0] == 0;
    }
}
