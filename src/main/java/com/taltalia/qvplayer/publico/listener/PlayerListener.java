/*
 * Groups two frame callbacks: one takes separate Y, U and V planes, the other one raw buffer with
 * its length.
 */
package com.taltalia.qvplayer.publico.listener;

public class PlayerListener {

    public interface OnVideoFrameDataListener {
        void onDataListener(byte[] y, byte[] u, byte[] v, int width, int height);
    }

    public interface OnVideoOriginalDataListener {
        void onDataListener(byte[] data, int dataLen, int width, int height);
    }
}
