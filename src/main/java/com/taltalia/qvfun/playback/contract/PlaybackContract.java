/*
 * Defines the MVP contract for the playback screen: a View that renders state, a Model that
 * reaches the device or cloud player, and a Presenter that the view drives. The Presenter takes
 * user actions such as picking a file, seeking, downloading, deleting or switching modes, and
 * calls the Model. The Model answers lookups, downloads and deletions through LoadListener or
 * SimpleLoadListener callbacks instead of return values. Results come back to the screen only
 * through the View's methods. Integer constants for the two sources and for the outcome of saving
 * a file are shared at the top level.
 */
package com.taltalia.qvfun.playback.contract;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.cloud.player.QvCloudPlayerView;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.io.File;
import java.util.Date;
import java.util.List;

public interface PlaybackContract {

    /**
     * The two source values, device and cloud; the int source-mode parameters below are plain
     * ints, so nothing stops other values from being passed.
     */
    int SOURCE_DEVICE = 0;
    int SOURCE_CLOUD = 1;

    /**
     * Every method returns void, so the view only renders what it is told and never supplies data
     * back through this interface.
     */
    interface View extends IView {
        void resetData();

        void showFileDeleteSuccess(List<QvMediaFile> recordFiles);

        void showNoRecordFileList(boolean isShow, int fileType);

        void showImage(QvMediaFile file, File localFile);

        void showRecordList();

        void setCurrentPlayingPosition(int index, boolean isRecord);

        void hideFishEye();

        void showFishEye(EapilSingleFishPlayerType type, int eye);

        void showDownloadProgress(int p);

        void showDownloadStart();

        void showDownloadResult(boolean b);

        void showDownloadFileExist();

        void showPlayStatus(int status);

        void setCurrentPlayFile(long time);

        void showGetFileDetailSuccess(List<QvMediaFile> recordFiles);

        void showCurrentDate(String date);

        void showTimeInfo(long currentTimeSec, long currentPlayTimeSec, long osdTime);

        void showSourceModeSwitchAble(boolean able);

        void showSourceMode(int mode);

        void showTrackState(boolean isOpen);

        void showRecordDownStatus(boolean isStart);

        void showRecordState(boolean isStart);

        void showBatterInfo(boolean isLowBattery);

        void showMode(boolean isEdit);

        void showPlaySpeed(int speed);

        void showSnapShotView(int wndSnap);

        void showQuerying();

        void showRecordEditAble(boolean able);

        void showProgress(long playedTime, int progress);

        void setActivityTitle(String title);

        void showWindowMode(int mode);

        void showOsdInfo(QvDeviceOsdInfo infos);

        void showPlayState(boolean isPlay);

        void showPlayInfo(int timeError);

        void showNoPermission();

        void showOsdTime(long time);
    }

    /**
     * Player state is read through synchronous getters, while record lists, file URLs, pictures,
     * bind status, deletions and cloud details arrive later through listener callbacks.
     */
    interface Model extends IModel {
        /**
         * Receives both rendering targets, the GL surface and the cloud player view, together with
         * three player-core listeners and a device callback implementation.
         */
        void setDevice(Channel channel, MyGLSurfaceView glSurfaceView, QvCloudPlayerView cloudPlayerView, QvPlayerCore.PlayStatusListener l, QvPlayerCore.DeviceInfoChangeListener l2,
                       QvPlayerCore.DevicePortResetListener l3, QvPlayerCore.DeviceCallBackImp core);

        void setQvSearchMedia(QvSearchMedia qvSearchMedia);

        void getRecordList(QvSearchParam searchParam, LoadListener<QvSearchMedia> listener);

        void getRecordFileUrl(QvMediaFile recordFile, LoadListener<String> listener);

        void release();

        void setSourceMode(int s);

        void getPictureFile(QvMediaFile recordFile, LoadListener<File> listener);

        void recordSwitch(boolean b, QvDeviceOsdInfo osdInfo);

        /**
         * Returns an int status for writing the current remote picture to the given file, unlike
         * the listener-based file operations.
         */
        int saveRemotePicture(File targetFile);

        void trackSwitch(boolean b);

        void snapshot(QvDeviceOsdInfo osdInfo);

        void setWindowMode(Channel channel, int pos);

        EapilSingleFishPlayerType getFishEyesPlayerType();

        void setFishEyesPlayerType(EapilSingleFishPlayerType type);

        void setFishEyeFixType(int fishEyeFixType);

        int getPlayStatus();

        boolean isRecord();

        void deleteFile(List<QvMediaFile> recordFiles, SimpleLoadListener listener);

        void getCloudDetailRecord(List<QvMediaFile> recordFiles, SimpleLoadListener listener);

        boolean isTrack();

        void seekTime(long seekTime);

        void getDeviceCSBindStatus(LoadListener<Boolean> listener);

        int getFishEyeFixType();

        boolean isDirectConnect();

        /**
         * Returns an int status, unlike stopPlay, resume and pause, which report nothing.
         */
        int startPlay(long seekTime);

        void stopPlay();

        QvDateTime getCurrentPlayTime();

        void resume();

        void pause();

        boolean isPlay();

        boolean isPause();

        void clearPlayWindow();
    }

    /**
     * Several actions come in overloads: setDevice with and without a QvSearchMedia,
     * setRecordFileType with and without the isReset flag, and playSwitch with and without a
     * boolean.
     */
    interface Presenter extends IPresenter {
        void setRecordDate(Date date);

        void setDeviceBind();

        void setDevice(Channel currentChannel, MyGLSurfaceView glSurfaceView, QvCloudPlayerView cloudPlayerView);

        /**
         * Also takes a QvSearchMedia, the same type the Model's getRecordList delivers and
         * setQvSearchMedia accepts.
         */
        void setDevice(Channel currentChannel, MyGLSurfaceView playerGlSurfaceView, QvCloudPlayerView cloudPlayerView, QvSearchMedia media);

        void playSwitch();

        void selectFile(int position, boolean isRecord);

        void getRecordByDate(Date date);

        /**
         * The only Presenter query besides getWindowMode and isPlaying that hands data straight
         * back to the view.
         */
        String[] getItemMediaType();

        void downFile(QvMediaFile currentFile);

        void deleteFile(List<QvMediaFile> fileList);

        void reStart();

        void playPause();

        void playResume();

        void cancelDownload();

        void setFishEyesPlayerType(EapilSingleFishPlayerType type);

        void setFishEyeFixType(int fishEyeFixType);

        void setSourceMode(int i);

        void snapshot();

        void trackSwitch();

        void recordSwitch();

        void setWindowMode(int pos);

        int getWindowMode();

        void setWindowScale(String s);

        void playAllSwitch(boolean isPlay);

        void setDirectPlaybackMode(boolean isDirectPlayback);

        void setCurrentFileList(List<QvMediaFile> data);

        void playSwitch(boolean b);

        /**
         * Seeking is offered both as an int progress value and as a long time value.
         */
        void seekTimeProgress(int progress);

        void seekTime(long time);

        void updateDeviceInfo(boolean isFirstLoad);

        void onBatterInfoChange(String powerInfo);

        void getFileDetail(List<QvMediaFile> recordFiles);

        void setRecordFileType(int fileType, boolean isRefresh);

        void setRecordFileType(int fileType, boolean isRefresh, boolean isReset);

        boolean isPlaying();

        void getRecord(boolean isReset);
    }

    /**
     * Save outcomes: negative for failure, zero for success, and one when the file already exists,
     * so a non-zero result does not always mean failure.
     */
    int SAVE_FILE_FAIL = -1;
    int SAVE_FILE_SUCCESS = 0;
    int SAVE_FILE_EXIST = 1;

}
