/*
 * Drives one channel's playback through two player cores, one for recordings stored on the device
 * and one for cloud storage, and routes playback calls to whichever of them is current. setDevice
 * must run first: it builds both cores with the same listeners and window settings, then
 * setSourceMode stores the active one in core, which most other methods dereference. Switching
 * source stops and releases the old core before the swap. Record searches, picture downloads into
 * a cache, album copies and cloud-storage queries go straight to the SDK singletons, keyed by the
 * device cid held in uid.
 */
package com.taltalia.qvfun.playback.model;

import android.text.TextUtils;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.cloud.openapi.QvCloudStorageSDK;
import com.taltalia.cloud.player.QvCloudPlayerCore;
import com.taltalia.cloud.player.QvCloudPlayerView;
import com.taltalia.core.QvBasePlayCore;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.playback.contract.PlaybackContract;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.FishEyeConfigInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvFileUtils;
import com.taltalia.qvnet.device.QvFileCore;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.io.File;
import java.util.List;

public class PlaybackModel extends BaseModel implements PlaybackContract.Model {
    private String uid;
    private int sourceMode; //0=远程回放 1=云回放 默认为0
    /**
     * Set by startPlay and cleared by stopPlay, independently of the core's own state, which
     * isPlay also checks. It is volatile so other threads see the latest value.
     */
    private volatile boolean isPlaying = false;
    private long seekTime = -1;
    private Channel channel;
    /**
     * Stays null unless the device supports fish-eye, which is why the fish-eye setters check it
     * before persisting.
     */
    private FishEyeConfigInfo fishEyeConfigInfo;
    private QvPlayerCore playerCore;
    private QvCloudPlayerCore cloudPlayerCore;
    /**
     * Either playerCore or cloudPlayerCore, and null until setDevice runs.
     */
    private QvBasePlayCore core;
    QvDeviceOsdInfo deviceOsdInfo = null;

    private int result;

    private boolean isCloudMode() {
        return sourceMode == 1;
    }

    @Override
    public void setDevice(Channel channel, MyGLSurfaceView playerView, QvCloudPlayerView cloudView,
                          QvPlayerCore.PlayStatusListener playStatusListener,
                          QvPlayerCore.DeviceInfoChangeListener deviceInfoChangeListener,
                          QvPlayerCore.DevicePortResetListener devicePortResetListener,
                          QvPlayerCore.DeviceCallBackImp deviceCallBack) {
        this.channel = channel;
        this.uid = channel.getDevice().getCid();
        playerCore = QvOpenSDK.getInstance().createPlayCore(channel.getDevice().getCid());
        playerCore.setPlayMode(1);
        playerCore.setPlayStatusListener(playStatusListener, false);
        playerCore.setDeviceInfoChangeListener(deviceInfoChangeListener);
        playerCore.setDevicePortResetListener(devicePortResetListener);
        playerCore.setDeviceCallBack(deviceCallBack);

        DeviceAbility deviceAbility = channel.getDevice().getDeviceAbility();
        playerCore.setPlayView(playerView, deviceAbility.isSupportFishEyes() ? 1 : 0);
        playerCore.setWindowShownMode(channel.isPlaybackRationSize() ? 1 : 0);
        if(deviceAbility.isSupportFishEyes()){
            // Restores the saved playback fish-eye player type and fix type, the same values that
            // setFishEyeFixType and setFishEyesPlayerType persist.
            fishEyeConfigInfo = AppDatabase.getFishEyeConfigInfo(channel);
            playerCore.setFishEyesPlayerType(fishEyeConfigInfo.getplaybackEapilSingleFishPlayerType());
            playerCore.setFishEyesFixType(fishEyeConfigInfo.getPlaybackFixType());
        }

        cloudPlayerCore = new QvCloudPlayerCore(cloudView);
        cloudPlayerCore.setPlayStatusListener(playStatusListener, false);
        cloudPlayerCore.setDeviceInfoChangeListener(deviceInfoChangeListener);
        cloudPlayerCore.setWindowShownMode(channel.isPlaybackRationSize() ? 1 : 0);
        // Re-applies the current mode. On the first call core is still null, so this only selects
        // the active core and stops nothing.
        setSourceMode(sourceMode);
    }

    @Override
    public void setSourceMode(int sourceMode) {
        // stopPlay and release act on the old core because core is reassigned only afterwards.
        // Swapping first would release the newly chosen core instead.
        if (this.sourceMode != sourceMode && core != null) {
            stopPlay();
            release();
        }
        this.sourceMode = sourceMode;
        core = isCloudMode() ? cloudPlayerCore : playerCore;
    }

    @Override
    public void setWindowMode(Channel channel, int windowMode) {
        // Any windowMode other than 1 turns the flag off. The flag is saved through
        // channel.update(), then read back to set mode 1 or 0 on the active core only.
        channel.setPlaybackRatioSize(windowMode == 1);
        channel.update();
        core.setWindowShownMode(channel.isPlaybackRationSize() ? 1 : 0);
    }

    @Override
    public void clearPlayWindow() {
        core.clearScreen();
    }

    @Override
    public int startPlay(long startTime) {
        // A second start is ignored until stopPlay runs, and 0 is returned either way.
        if (isPlaying) {
            return 0;
        }
        isPlaying = true;
        core.startPlay(new QvDateTime(startTime));
        return 0;
    }

    @Override
    public void stopPlay() {
        // Skips core.stop() unless a start is pending, so repeated calls, or a call before any
        // start, do nothing.
        if (!isPlaying) {
            return;
        }
        isPlaying = false;
        core.stop();
    }

    @Override
    public void snapshot(QvDeviceOsdInfo deviceOsdInfo) {
        QvDeviceOsdInfo temp = deviceOsdInfo;
        // A deviceOsdInfo already stored on the model wins over the argument, which is used only
        // when the field is null.
        if(this.deviceOsdInfo != null){
            temp = this.deviceOsdInfo;
        }
        String fileName = DeviceHelper.GetSavePictureFileName(this.getCurrentPlayTime().parseTime(),
                temp, channel.getDevice());
        core.snapShot(fileName);
    }

    @Override
    public void recordSwitch(boolean flag, QvDeviceOsdInfo info) {
        QvDeviceOsdInfo temp = info;
        if(deviceOsdInfo != null){
            temp = deviceOsdInfo;
        }
        if (flag) {
            // The file name comes from the current playback time, so it matches the moment being
            // played.
            String fileName = DeviceHelper.GetSaveVideoFileName(getCurrentPlayTime().parseTime(),
                    temp, channel.getDevice());
            core.startRecordVideo(fileName);
        } else {
            core.stopRecordVideo();
        }
    }

    @Override
    public void trackSwitch(boolean flag) {
        if (flag) {
            core.startListen();
        } else {
            core.stopListen();
        }
    }

    @Override
    public boolean isPause() {
        return core.isPausing();
    }

    @Override
    public void pause() {
        core.pausePlaybackVideo();
    }

    @Override
    public void resume() {
        core.resumePlaybackVideo();
    }

    @Override
    public boolean isPlay() {
         // Requires both the local flag and a core that does not report stopped. If the core
         // reports stopped while isPlaying is still true, this returns false.
         return isPlaying && !core.isStop();
    }

    @Override
    public void getRecordList(QvSearchParam searchParam, LoadListener<QvSearchMedia> listener) {
        LogUtil.i("getRecordList: " + searchParam.toString());
        // Cloud mode searches cloud storage, and any other mode searches the device's own records.
        if (isCloudMode()) {
            QvCloudStorageSDK.getInstance().getLineRes(uid, searchParam, listener);
        } else {
            QvDeviceSDK.getInstance().getRecord(uid, searchParam, listener);
        }
    }

    @Override
    public void getRecordFileUrl(QvMediaFile file, LoadListener<String> listener) {
        // Always goes to the device SDK, whatever the source mode.
        QvDeviceSDK.getInstance().getRecordFileUrl(uid, file, listener);
    }

    @Override
    public int getPlayStatus() {
        return  core.getPlayerState();
    }

    @Override
    public void seekTime(long time) {
        LogUtil.i("seekTime: " + time);
        core.seekPlayTime(new QvDateTime(time));
        // Only in cloud mode is the core resumed after seeking. Device playback gets no resume
        // call here.
        if (isCloudMode()) {
            core.resumePlaybackVideo();
        }
        this.seekTime = time;
    }

    @Override
    public void setQvSearchMedia(QvSearchMedia searchMedia) {
        core.setPlaybackList(searchMedia);
    }

    @Override
    public void release() {
        core.release();
    }

    @Override
    public void onDestroy() {
        // Stops first, then releases and destroys both cores, active or not, before the base class
        // tears down.
        stopPlay();
        if (playerCore!= null) {
            playerCore.release();
            playerCore.destroy();
        }
        if (cloudPlayerCore != null) {
            cloudPlayerCore.release();
            cloudPlayerCore.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean isRecord() {
        return core.isRecording();
    }

    @Override
    public boolean isTrack() {
        return core.isListening();
    }

    @Override
    public void getDeviceCSBindStatus(LoadListener<Boolean> listener) {
        QvCloudStorageSDK.getInstance().getDeviceBindStatus(uid, listener);
    }

    @Override
    public void deleteFile(List<QvMediaFile> files, SimpleLoadListener listener) {
        QvCloudStorageSDK.getInstance().deleteFileRes(files, listener);
    }

    private boolean isNowPlaying() {
        return getPlayStatus() == 4;
    }

    @Override
    public void getCloudDetailRecord(List<QvMediaFile> list, SimpleLoadListener listener) {
        QvCloudStorageSDK.getInstance().getFileRes(uid, list, listener);
    }

    @Override
    public void getPictureFile(QvMediaFile remoteFile, LoadListener<File> listener) {
        // The cache name is the date derived from the remote file name, plus an underscore and the
        // describe text when describe is non-empty. With describe "a" the name is <date>_a.jpg,
        // and with an empty one it is <date>.jpg. The name is also stored on remoteFile.
        String dateFileName = TextUtils.isEmpty(remoteFile.getDescribe()) ?
                DeviceHelper.GetRemoteFileDate(remoteFile.getFileName()) + "":
                DeviceHelper.GetRemoteFileDate(remoteFile.getFileName()) + "_" + remoteFile.getDescribe();
        LogUtil.i("file name = " + dateFileName + ".jpg");
        String saveFileName = dateFileName + ".jpg";
        remoteFile.setSaveFileName(saveFileName);

        String filePathName = AppVariates.recordCachePath + saveFileName;
        File file = new File(filePathName);
        if (file.exists()) {
            long size = file.length();
            LogUtil.i("file size : " + file.length());
            // A cached file larger than one byte is returned at once. An empty or one-byte file
            // falls through to a fresh download.
            if (size > 1) {
                LogUtil.i("file exist");
                listener.onResult(new QvResult<>(file));
                return;
            }
        }

        // Downloads into the same cache directory, so the callback can re-check the expected path.
        QvFileCore fileCore = new QvFileCore(uid, remoteFile, AppVariates.recordCachePath);
        fileCore.startDownload( errorCode -> {
            // 0 means the download finished
            if (errorCode == 0) {
                File  file1 = new File(filePathName);
                // Even when the code is 0, a missing file or one of one byte or less is reported
                // as failure with result -1.
                if (file1.exists() && file1.length() > 1) {
                   listener.onResult(new QvResult<>(file1));
                } else {
                    listener.onResult(new QvResult<>(-1));
                }
            } else {
                File  file1 = new File(filePathName);
                if (file1.exists()) {
                    // Removes a failed download's leftover file so the cache check does not reuse
                    // it later. The delete outcome is only logged.
                    boolean ret = file1.delete();
                    LogUtil.i("delete file ret = " + ret);
                }
                listener.onResult(new QvResult<>(-1));
            }

        });
    }

    @Override
    public void setFishEyeFixType(int fixType) {
        // Saved to the fish-eye config only when setDevice loaded one, but always applied to the
        // active core.
        if(fishEyeConfigInfo != null){
            fishEyeConfigInfo.setPlaybackFixType(fixType);
            fishEyeConfigInfo.update();
        }
        core.setFishEyesFixType(fixType);
    }

    @Override
    public int getFishEyeFixType() {
        return core.getFishEyesFixType();
    }

    @Override
    public void setFishEyesPlayerType(EapilSingleFishPlayerType eapilSingleFishPlayerType) {
        if(fishEyeConfigInfo != null){
            fishEyeConfigInfo.setplaybackEapilSingleFishPlayerType(eapilSingleFishPlayerType);
            fishEyeConfigInfo.update();
        }
        core.setFishEyesPlayerType(eapilSingleFishPlayerType);
    }

    @Override
    public EapilSingleFishPlayerType getFishEyesPlayerType() {
        return core.getFishEyesPlayerType();
    }

    @Override
    public int saveRemotePicture(File file) {
        // Returns 1 when a file of the same name is already in the album, without comparing
        // contents. Otherwise it returns 0 if the copy succeeds and -1 if it fails.
        File newFile = new File(SDKVariates.ALBUM_PATH + file.getName());
        if (newFile.exists()) {
            return 1;
        } else {
            boolean success = QvFileUtils.copyFile(file.getAbsolutePath(), SDKVariates.ALBUM_PATH + file.getName());
            return success ? 0 : -1;
        }
    }

    @Override
    public boolean isDirectConnect() {
        // Only the device core can report a direct connection, so in cloud mode this returns
        // false.
        if(core instanceof QvPlayerCore) {
            return ((QvPlayerCore) core).isDirectConnectType();
        }
        return false;
    }

    @Override
    public QvDateTime getCurrentPlayTime() {
        return core.getCurrentPlayTime();
    }
}
