package com.taltalia.qvplayer.publico.entity;

import com.eapil.lib.EapilRender;
import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.view.GLFrameRenderer;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.io.File;

/**
 * Java front of the native player of one play view. Each start returns the native session handle
 * that the QvJniFunc player calls take (0 when the session could not be made). The native player
 * hands decoded frames to onFrame, which the view's renderer shows (a fish-eye view's frames go to
 * the fish-eye renderer inside the native player), device orders to the core's onDeviceCallBack,
 * and a change of the stream's picture size to onStreamChanged.
 */
public class QvPlayRender {
    static {
        System.loadLibrary("live_player");
    }

    private final int mRenderType;
    private GLFrameRenderer mRenderer;
    private EapilRender mEapilRender;
    private MyGLSurfaceView mSurfaceView;
    private int mFishFixType = QvPlayParams.PLAYFIXTYPEOFWALLINSTALL;
    private EapilSingleFishPlayerType mFishPlayerType = EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE;
    private OnStreamChangedListener mOnStreamChangedListener;
    private OnStreamChangedListener mOnFishEyeStreamChangedListener;

    public interface OnStreamChangedListener {
        void onChanged();
    }

    public QvPlayRender(GLFrameRenderer renderer, int renderType) {
        mRenderer = renderer;
        mRenderType = renderType;
    }

    public QvPlayRender(EapilRender render, int renderType) {
        mEapilRender = render;
        mRenderType = renderType;
    }

    public int getRenderType() {
        return mRenderType;
    }

    public void setSurfaceView(MyGLSurfaceView surfaceView) {
        mSurfaceView = surfaceView;
    }

    /**
     * Live stream of "quii://user[:pwd]@host:port/mode=real&idc=<ch>&ids=<stream>...".
     */
    public long startPlay(String url, String dataEncodeKey, QvPlayerCore core) {
        return startRealPlay(url, dataEncodeKey, core);
    }

    /**
     * Plays the search's files (their urls carry the connection) from start, or from the first
     * file's start when start is null.
     */
    public long startPlaybackVideo(QvSearchMedia media, String dataEncodeKey, QvDateTime start, QvPlayerCore core) {
        return startPlayback(media, dataEncodeKey, start, core);
    }

    public long startPlaybackVideo(QvSearchMedia media, String dataEncodeKey, QvPlayerCore core) {
        return startPlayback(media, dataEncodeKey, null, core);
    }

    /**
     * A local recording: "filer://local/type=rec&format=mp4|avi&filename=<path>".
     */
    public long startPlayLocalVideoRecord(String url) {
        return startLocalPlay(url);
    }

    public void stopPlay(long handle) {
        QvJniFunc.stopPlay(handle);
    }

    /**
     * Writes the current picture as a JPEG to dir/name.
     */
    public int snapShot(long handle, String dir, String name) {
        return QvJniFunc.snapShot(handle, dir + File.separator + name);
    }

    public void clearScreen() {
        if (mSurfaceView != null) {
            mSurfaceView.showFrame(null);
        }
    }

    public void setOnStreamChangedListener(OnStreamChangedListener listener) {
        mOnStreamChangedListener = listener;
    }

    public void setOnFishEyeStreamChangedListener(OnStreamChangedListener listener) {
        mOnFishEyeStreamChangedListener = listener;
    }

    public void setFishEyesFixTye(int fixType) {
        mFishFixType = fixType;
        if (mEapilRender != null) {
            mEapilRender.renderSetSingleFishFixType(fixType);
        }
    }

    public int getFishFixType() {
        return mFishFixType;
    }

    public void setFishEyesPlayerTye(EapilSingleFishPlayerType playerType) {
        mFishPlayerType = playerType;
        if (mEapilRender != null) {
            mEapilRender.renderSetSingleFishPlayerType(playerType);
        }
    }

    public EapilSingleFishPlayerType getFishEyesPlayerTye() {
        return mFishPlayerType;
    }

    /**
     * Called by the native player with each decoded I420 picture.
     */
    public void onFrame(byte[] y, byte[] u, byte[] v, int width, int height) {
        if (mRenderer != null) {
            mRenderer.update(y, u, v, width, height);
        }
    }

    /**
     * Called by the native player when the stream's picture size changes.
     */
    public void onStreamChanged() {
        if (mOnStreamChangedListener != null) {
            mOnStreamChangedListener.onChanged();
        }
        if (mOnFishEyeStreamChangedListener != null) {
            mOnFishEyeStreamChangedListener.onChanged();
        }
    }

    private native long startRealPlay(String url, String dataEncodeKey, QvPlayerCore core);

    private native long startPlayback(QvSearchMedia media, String dataEncodeKey, QvDateTime start, QvPlayerCore core);

    private native long startLocalPlay(String url);

    /**
     * @return the recording's length in seconds
     */
    public native int getLocalFileTotalTime(String url);

    /**
     * @return the recording's start time in seconds
     */
    public native long getLocalFileStartTime(String url);

    /**
     * Where the device's time title sits in the fish-eye picture and where it is shown unwarped.
     */
    public native void setFishEyesTimeTitle(float viewPositionX, float viewPositionY, float scale,
                                            float locationLeft, float locationTop, float locationRight, float locationBottom);
}
