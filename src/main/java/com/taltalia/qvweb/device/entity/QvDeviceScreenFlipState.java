package com.taltalia.qvweb.device.entity;

/**
 * Mirror 1 is flipped up-down, 0 not; rotation is 0, 90, 180 or 270 degrees.
 */
public class QvDeviceScreenFlipState {
    private int mirror;
    private int rotate;

    public QvDeviceScreenFlipState(int mirror, int rotate) {
        this.mirror = mirror;
        this.rotate = rotate;
    }

    public int getMirror() {
        return mirror;
    }

    public int getRotate() {
        return rotate;
    }
}
