package com.taltalia.qvweb.device.entity;

/**
 * Position and size of the time title that a fish-eye device draws into one stream. As bytes:
 * stream type, then x, y, width and height as 16-bit little-endian values.
 */
public class QvDeviceTimeTitleInfo {
    private int streamType;
    private int locationX;
    private int locationY;
    private int titleWidth;
    private int titleHeight;

    public QvDeviceTimeTitleInfo(int streamType, int locationX, int locationY, int titleWidth, int titleHeight) {
        this.streamType = streamType;
        this.locationX = locationX;
        this.locationY = locationY;
        this.titleWidth = titleWidth;
        this.titleHeight = titleHeight;
    }

    /**
     * Reads the byte form; a shorter array leaves the missing values 0.
     */
    public QvDeviceTimeTitleInfo(byte[] data) {
        int[] values = new int[5];
        if (data.length > 0) {
            values[0] = data[0] & 0xff;
        }
        for (int i = 1; i < values.length && 2 * i < data.length; i++) {
            values[i] = (data[2 * i - 1] & 0xff) | (data[2 * i] & 0xff) << 8;
        }
        this.streamType = values[0];
        this.locationX = values[1];
        this.locationY = values[2];
        this.titleWidth = values[3];
        this.titleHeight = values[4];
    }

    public byte[] intoBytes() {
        int[] values = {locationX, locationY, titleWidth, titleHeight};
        byte[] data = new byte[1 + 2 * values.length];
        data[0] = (byte) streamType;
        for (int i = 0; i < values.length; i++) {
            data[1 + 2 * i] = (byte) values[i];
            data[2 + 2 * i] = (byte) (values[i] >> 8);
        }
        return data;
    }

    public int getStreamType() {
        return streamType;
    }

    public int getLocationX() {
        return locationX;
    }

    public int getLocationY() {
        return locationY;
    }

    public int getTitleWidth() {
        return titleWidth;
    }

    public int getTitleHeight() {
        return titleHeight;
    }
}
