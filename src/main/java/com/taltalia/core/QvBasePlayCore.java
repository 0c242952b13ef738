package com.taltalia.core;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Common state and contract for preview, playback, local and fisheye players.
 */
public abstract class QvBasePlayCore {
    public static final int MODE_WINDOW_FULL = 0x00;
    public static final int MODE_WINDOW_RATION = 0x01;
    protected int playMode = MODE_WINDOW_FULL;
    /**
     * volatile so a write from one thread is seen by reads on another without locking.
     */
    protected volatile boolean isCleanLastView = false;
    protected QvPlayerCore.PlayStatusListener playStatusListener;
    /**
     * Replaced on every setPlayStatusListener call, together with the listener.
     */
    protected boolean isFilterDuplicateValues = false;   // is filter same value
    /**
     * Both states start at -1 until a subclass stores one.
     */
    protected int previewState = -1;
    protected int talkState = -1;
    protected QvPlayerCore.DeviceCallBackImp deviceCallBack;
    protected TalkStatusListener talkStatusListener;
    protected boolean mIsWatchPlayState = true;

    protected CompositeDisposable compositeDisposable;
    protected QvPlayerCore.DeviceInfoChangeListener deviceInfoChangeListener;
    protected QvPlayerCore.DeviceConnectTypeListener deviceConnectTypeListener;
    protected QvPlayerCore.DevicePortResetListener devicePortResetListener;

    protected QvBasePlayCore(){
        // Created here so subclasses can add subscriptions without a null check.
        compositeDisposable = new CompositeDisposable();
        // A default callback means deviceCallBack is non-null unless setDeviceCallBack(null) is
        // called.
        deviceCallBack = new QvPlayerCore.DeviceCallBackImp();
    }

    public abstract void destroy();

    public boolean isCleanLastView() {
        return isCleanLastView;
    }

    public void setDeviceCallBack(QvPlayerCore.DeviceCallBackImp deviceCallBack) {
        this.deviceCallBack = deviceCallBack;
    }

    public void setDeviceConnectTypeListener(QvPlayerCore.DeviceConnectTypeListener deviceConnectTypeListener) {
        this.deviceConnectTypeListener = deviceConnectTypeListener;
    }

    public void setDeviceInfoChangeListener(QvPlayerCore.DeviceInfoChangeListener deviceInfoChangeListener) {
        this.deviceInfoChangeListener = deviceInfoChangeListener;
    }

    public void setDevicePortResetListener(QvPlayerCore.DevicePortResetListener devicePortResetListener) {
        this.devicePortResetListener = devicePortResetListener;
    }

    public void setIsCleanLastView(boolean isCleanLastView) {
        this.isCleanLastView = isCleanLastView;
    }

    /**
     * set surface whether have ratio or not
     *
     * @param mode QvBasePlayCore.MODE_WINDOW_FULL or QvBasePlayCore.MODE_WINDOW_RATION
     */
    public void setPlayMode(int mode) {
        // No range check. Values other than MODE_WINDOW_FULL and MODE_WINDOW_RATION are stored as
        // given.
        playMode = mode;
    }

    public void setPlayStatusListener(QvPlayerCore.PlayStatusListener playStatusListener, boolean isFilterDuplicateValues) {
        this.playStatusListener = playStatusListener;
        this.isFilterDuplicateValues = isFilterDuplicateValues;
    }

    public void setTalkStatusListener(TalkStatusListener listener) {
        talkStatusListener = listener;
    }

    /*preview*/

    /**
     * start play
     *
     * @param playTime start play time
     */
    public abstract int startPlay(QvDateTime playTime);

    public int startPlay() {
        // Passes null, so every startPlay(QvDateTime) must accept a null time.
        return startPlay(null);
    }

    /**
     * stop play
     */
    public void stopPlay() {
        // stop runs before release, so the stream ends before the SDK resources it uses are
        // released.
        stop();
        release();
    }

    /*video playback*/

    /**
     * set vlist
     */
    public abstract void setPlaybackList(QvSearchMedia playbackList);

    /**
     * get current play time
     *
     * @return current play time
     */
    public abstract QvDateTime getCurrentPlayTime();

    /**
     * get current play time
     * @return current play time with ms
     */
    public QvDateTime getCurrentPlayTimeWithMS() {
        // Returns null unless a subclass overrides it, so callers must fall back to
        // getCurrentPlayTime.
        return null;
    }

    public abstract boolean isPausing();

    public abstract int resumePlaybackVideo();

    public abstract int pausePlaybackVideo();

    public abstract void seekPlayTime(QvDateTime time);

    /*common*/
    public abstract void stop();

    /**
     * release sdk
     */
    public abstract void release();

    /**
     * get player state
     *
     * @return player state
     */
    public abstract int getPlayerState();

    /**
     * 是否 正在录像
     */
    public abstract boolean isRecording();

    /**
     * 是否停止
     */
    public abstract boolean isStop();

    /**
     * 是否正在监听
     */
    public abstract boolean isListening();

    /**
     * start capture
     *
     * @param picName filePath
     */
    public abstract int snapShot(String picName);

    /**
     * start capture
     *
     * @param picName  filePath
     * @param picType  picture type
     */
    public abstract int snapShot(String picName, String picType);

    /**
     * start thumbnail
     *
     * @param filePath thumbnail file path
     */
    public abstract int snapThumbnail(String filePath);

    /**
     * start record
     *
     * @param picName filePath
     */
    public abstract int startRecordVideo(String picName);

    /**
     * start record
     *
     * @param picName  filePath
     * @param recordingType  recording type
     */
    public abstract int startRecordVideo(String picName, String recordingType);

    /**
     * stop record
     */
    public abstract int stopRecordVideo();

    /**
     * start listen
     */
    public abstract void startListen();

    /**
     * stop listen
     */
    public abstract void stopListen();

    /**
     * No-op unless overridden. The password and ids are ignored here.
     */
    public void unlock(final int chnNo, final int lockId, String unLockPwd) {
    }

    /**
     * No-op unless overridden. The fps value is not stored.
     */
    public void setFps(int fps) {
    }

    /**
     * get video bitRate
     *
     * @return video bitRate
     */
    public abstract long getPlayerStreamBitRate();

    /*fisheye*/
    public abstract void setFishEyesFixType(int fixType);

    public abstract int getFishEyesFixType();

    public abstract EapilSingleFishPlayerType getFishEyesPlayerType();

    public abstract void setFishEyesPlayerType(EapilSingleFishPlayerType playerType);

    public abstract void clearScreen();

    public abstract void setFishEyesTimeTitle(float x, float y, float r, float b, float wSize, float wSpacing, float transparence);

    /*other*/

    public abstract void startPlayLocalVideo(final String videoName);

    public abstract int getLocalVideoTotalTime();

    public abstract long getLocalVideoStartTime();

    public abstract void setLocalPlayPath(final String videoPath);

    public abstract void setWindowShownMode(int mode);

    /*callback*/

    /**
     * callback when talk state changes
     */
    public interface TalkStatusListener {

        /**
         * iState is passed as is. The values are defined by the implementing player.
         */
        void onQuery(int iState);
    }
}
