package com.taltalia.qvfun.local_file_manage.model;

import android.text.TextUtils;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.local_file_manage.contract.LocalVideoPlayContract;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.FishEyeConfigInfo;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import io.reactivex.Observable;

import java.util.List;

/**
 * Plays one local recording through a player core in local playback mode. Its clock is the time
 * played (00:00:00 at the start of the file); a seek takes the recording's own date and time.
 */
public class LocalVideoPlayModel extends BaseModel implements LocalVideoPlayContract.Model {
    private QvPlayerCore playerCore;
    /** The fish-eye settings of the recording's device, when it is known; else null. */
    private FishEyeConfigInfo fishEyeConfigInfo;

    /**
     * The callers pass (file path, device cid or null, fish-eye OSD, view, whether the file is
     * fish-eye, status listener, time callback).
     */
    @Override
    public void createVideoView(String filePath, String cid, QvDeviceOsdInfo fishOsdInfo, MyGLSurfaceView videoView,
                                boolean isFishEye, QvPlayerCore.PlayStatusListener playStatusListener,
                                LocalVideoPlayContract.timeInfoCallBack callBack) {
        playerCore = new QvPlayerCore(cid);
        playerCore.setPlayStatusListener(playStatusListener, false);
        playerCore.setPlayView(videoView, isFishEye ? QvPlayParams.PLAYTYPEOFFISHEYES : QvPlayParams.PLAYTYPEOFCOMMON);
        if (isFishEye) {
            playerCore.setLocalVideoFOSD(fishOsdInfo);
            Device device = TextUtils.isEmpty(cid) ? null : DeviceList.getDevice(cid);
            if (device != null) {
                fishEyeConfigInfo = AppDatabase.getFishEyeConfigInfo(device.getOnlyChannel());
                playerCore.setFishEyesPlayerType(fishEyeConfigInfo.getlocalPlayEapilSingleFishPlayerType());
                playerCore.setFishEyesFixType(fishEyeConfigInfo.getLocalPlayFixType());
            }
        }
        setStartPlayLocalVideo(filePath);
        callBack.timeInfo(playerCore.getLocalVideoStartTime(), playerCore.getLocalVideoTotalTime());
    }

    @Override
    public Observable<Boolean> saveFiles(List<String> list) {
        return PhotoAlbumModel.saveToGallery(list);
    }

    @Override
    public void pausePlaybackVideo() {
        playerCore.pausePlaybackVideo();
    }

    @Override
    public void resumePlaybackVideo() {
        playerCore.resumePlaybackVideo();
    }

    @Override
    public void seekPlayTime(QvDateTime qvDateTime) {
        playerCore.seekPlayTime(qvDateTime);
    }

    @Override
    public void setStartPlayLocalVideo(String localFile) {
        playerCore.stop();
        playerCore.startPlayLocalVideo(localFile);
    }

    @Override
    public void stop() {
        playerCore.stop();
    }

    @Override
    public int getLocalVideoTotalTime() {
        return playerCore.getLocalVideoTotalTime();
    }

    @Override
    public QvDateTime getCurrentPlayTime() {
        return playerCore.getCurrentPlayTime();
    }

    @Override
    public int getPlayerState() {
        return playerCore.getPlayerState();
    }

    @Override
    public void audioSwitch(boolean isSoundEnable) {
        if (isSoundEnable) {
            playerCore.startListen();
        } else {
            playerCore.stopListen();
        }
    }

    @Override
    public void setFishEyesPlayerType(EapilSingleFishPlayerType type) {
        if (fishEyeConfigInfo != null) {
            fishEyeConfigInfo.setlocalPlayEapilSingleFishPlayerType(type);
            fishEyeConfigInfo.update();
        }
        playerCore.setFishEyesPlayerType(type);
    }

    @Override
    public void setFishEyesFixType(int fixType) {
        if (fishEyeConfigInfo != null) {
            fishEyeConfigInfo.setLocalPlayFixType(fixType);
            fishEyeConfigInfo.update();
        }
        playerCore.setFishEyesFixType(fixType);
    }

    @Override
    public int getFishEyeFixType() {
        return playerCore.getFishEyesFixType();
    }

    @Override
    public EapilSingleFishPlayerType getFishEyesPlayerType() {
        return playerCore.getFishEyesPlayerType();
    }

    @Override
    public void onDestroy() {
        if (playerCore != null) {
            playerCore.stop();
            playerCore.release();
            playerCore.destroy();
        }
        super.onDestroy();
    }
}
