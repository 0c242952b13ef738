package com.taltalia.publico.entity;

import com.taltalia.publico.utils.Base64;

/**
 * A channel's stream abilities as the device reports them (video-channel order 14): one bit per
 * stream, lowest bit first; bit 0 main stream, bit 1 sub stream, bit 2 third stream.
 */
public class QvChannelAbility {

    private final byte[] data;

    public QvChannelAbility(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public boolean getSupportStatus(int position) {
        int index = position / 8;
        return index < data.length && ((data[index] >> (position % 8)) & 1) == 1;
    }

    /**
     * The ability bytes as Base64, for storing and comparing.
     */
    public String getStringData() {
        return Base64.encode(data);
    }
}
