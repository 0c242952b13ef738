/*
 * Groups everything one play window needs. The tag, channel and surface are fixed by the
 * constructor. The player core, OSD data and fish-eye data are set later, along with the
 * battery-query disposables. Its many public fields are play flags that the screens read and write
 * directly, with no checks or synchronisation in this class.
 */
package com.taltalia.qvfun.publico.entity;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import io.reactivex.disposables.Disposable;

/**
 * One play window: the channel it shows, its surface and player, and the play state the screens
 * keep for it.
 */
public class PlayerItem {
    /**
     * Set only by the constructor, since there is no setter. The no-argument constructor leaves it
     * 0.
     */
    private int tag;
    private Channel channel;
    private MyGLSurfaceView surfaceView;
    private QvPlayerCore playerCore;
    private FishEyeConfigInfo fishEyeConfigInfo;
    private QvDeviceOsdInfo deviceOsdInfo;
    /**
     * Kept here so the caller can dispose the battery query and its timeout. This class never
     * disposes them itself.
     */
    private Disposable disposableBatterQuery;
    private Disposable disposableBatterTimeout;
    /** Status-5 reports to wait for before the window plays again; 0 for none. */
    private int needResume;
    private boolean callPreview;
    private int unlockNum;

    /**
     * Public so that screens can change play state without accessors. Nothing in this class ties
     * these flags to each other or to the player core.
     */
    public boolean isPlaying;
    public boolean isPausing;
    public boolean isPlayComplete;
    public boolean isListening;
    public boolean isRecording;
    public boolean isDirectSwitch;
    public boolean isQueryFps;
    public boolean isQueryingStatus;
    public boolean needAudioResume;
    public boolean needAutoPlay;
    public int lastPlayState;
    public int lastPlayStatus;
    public int thumbnailCount;
    public Runnable playStateAction;

    public PlayerItem() {
    }

    public PlayerItem(int tag, Channel channel, MyGLSurfaceView surfaceView) {
        this.tag = tag;
        this.channel = channel;
        this.surfaceView = surfaceView;
    }

    public int getTag() {
        return tag;
    }

    public Channel getChannel() {
        return channel;
    }

    /**
     * Reads through channel, so it needs an item built with the three-argument constructor; the
     * no-argument one leaves channel null.
     */
    public Device getDevice() {
        return channel.getDevice();
    }

    public MyGLSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public QvPlayerCore getPlayerCore() {
        return playerCore;
    }

    public void setPlayerCore(QvPlayerCore playerCore) {
        this.playerCore = playerCore;
    }

    public FishEyeConfigInfo getFishEyeConfigInfo() {
        return fishEyeConfigInfo;
    }

    public void setFishEyeConfigInfo(FishEyeConfigInfo fishEyeConfigInfo) {
        this.fishEyeConfigInfo = fishEyeConfigInfo;
    }

    public QvDeviceOsdInfo getDeviceOsdInfo() {
        return deviceOsdInfo;
    }

    public void setDeviceOsdInfo(QvDeviceOsdInfo deviceOsdInfo) {
        this.deviceOsdInfo = deviceOsdInfo;
    }

    public Disposable getDisposableBatterQuery() {
        return disposableBatterQuery;
    }

    public void setDisposableBatterQuery(Disposable disposableBatterQuery) {
        this.disposableBatterQuery = disposableBatterQuery;
    }

    public Disposable getDisposableBatterTimeout() {
        return disposableBatterTimeout;
    }

    public void setDisposableBatterTimeout(Disposable disposableBatterTimeout) {
        this.disposableBatterTimeout = disposableBatterTimeout;
    }

    public int getNeedResume() {
        return needResume;
    }

    public void setNeedResume(int needResume) {
        this.needResume = needResume;
    }

    public boolean isCallPreview() {
        return callPreview;
    }

    public void setCallPreview(boolean callPreview) {
        this.callPreview = callPreview;
    }

    public int getUnlockNum() {
        return unlockNum;
    }

    public void setUnlockNum(int unlockNum) {
        this.unlockNum = unlockNum;
    }
}
