/*
 * Ties one native camera playback to an integer tag and hands its video data back to Java
 * listeners. The tag given at construction goes to the native playCamera call, and stopPlayCamera
 * reuses it as the handle. The two receive methods pass raw buffers or separate Y/U/V planes to
 * whichever listener is registered, and do nothing when none is set.
 */
package com.taltalia.qvplayer.jni;

import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.publico.listener.PlayerListener;

public class QvFrameData {

    /**
     * Set once at construction and sent both as the native fileClock argument and as the stop
     * handle, so one instance has to both start and stop its playback.
     */
    private int mTag = 0;

    private PlayerListener.OnVideoFrameDataListener mOnVideoFrameDataListener;
    private PlayerListener.OnVideoOriginalDataListener mOnVideoOriginalDataListener;

    public QvFrameData(int tag) {
        mTag = tag;
    }

    public void setVideoFrameDataListener(PlayerListener.OnVideoFrameDataListener listener) {
        mOnVideoFrameDataListener = listener;
    }

    public void setVideoOriginalDataListener(PlayerListener.OnVideoOriginalDataListener listener) {
        mOnVideoOriginalDataListener = listener;
    }

    private native int playCamera(String jniFileName, String csPath, int fileClock, boolean support7DayQRS);

    private native int stopPlayCamera(int handler);

    /**
     * The native int result is thrown away, so a caller cannot tell from here whether playback
     * started.
     */
    public void playCamera(String jniFileName, String csPath, boolean support7DayQRS) {
        playCamera(jniFileName, csPath, mTag, support7DayQRS);
    }

    public void stopPlayCamera() {
        stopPlayCamera(mTag);
    }

    /**
     * 播放过程中的视频原始数据 OnVideoOriginalDataListener
     */
    public void receiveOriginalData(byte[] data, int dataLen, int width, int height) {
        // Locking on this instance means the two receive methods never forward data at the same
        // time on one object.
        synchronized (this) {
            LogUtil.e(dataLen + "");
            if (mOnVideoOriginalDataListener != null) {
                mOnVideoOriginalDataListener.onDataListener(data, dataLen, width, height);
            }
        }
    }

    /**
     * 播放过程中的视频帧序列 OnVideoFrameDataListener
     */
    public void receiveFrameData(byte[] y, byte[] u, byte[] v, int width, int height) {
        synchronized (this) {
            LogUtil.e("width:" + width + "   height:" + height);
            if (mOnVideoFrameDataListener != null) {
                mOnVideoFrameDataListener.onDataListener(y, u, v, width, height);
            }
        }
    }
}
