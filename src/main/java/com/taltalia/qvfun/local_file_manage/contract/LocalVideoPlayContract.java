/*
 * Declares the model-view-presenter contract for playing back one local video file. The Presenter
 * takes user actions such as pause, seek, sound toggle, saving files and fish-eye settings, and
 * forwards them to the Model, which owns the player drawing into a MyGLSurfaceView. The Model
 * reports back through the PlayStatusListener and timeInfoCallBack handed to its createVideoView.
 * The View methods are the screen updates available for those reports: seek bar, start and end
 * times, play status and the fish-eye controller.
 */
package com.taltalia.qvfun.local_file_manage.contract;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import io.reactivex.Observable;

import java.util.List;

public interface LocalVideoPlayContract {

    /**
     * Screen side of the contract; every method is void, so the presenter gets nothing back from
     * the view.
     */
    interface View extends IView {
        void setSeekBarProgress(int progress);

        void showSaveFileResult(boolean success);

        void showSaveFilesDialog();

        void setEndTime(String endTime);

        void setCurrentTime(String currentTime);

        void showStatusRefresh();

        void showPlayTime(int currentTimer);

        void setVoiceView(boolean isSound);

        void showStatusPlay();

        void showStatusPause();

        void showStatusStop();

        void showStatusConnecting();

        /**
         * 显示鱼眼控制器,fixType为鱼眼安装方式
         */
        void showFishEye(EapilSingleFishPlayerType fishEyesPlayerType, int fixType);

        /**
         * 隐藏鱼眼控制器
         */
        void hideFishEye();

    }

    interface Model extends IModel {
        /**
         * Play status changes come back through playStatusListener and time reports through
         * callBack, so both are given here together with the surface the player renders into.
         */
        void createVideoView(String accountId, String fileName, QvDeviceOsdInfo qvDeviceOsdInfo, MyGLSurfaceView videoView,
                             boolean isAudioEnable, QvPlayerCore.PlayStatusListener playStatusListener,
                             timeInfoCallBack callBack);

        /**
         * Emits a Boolean, the same type View.showSaveFileResult accepts.
         */
        Observable<Boolean> saveFiles(List<String> list);

        void pausePlaybackVideo();

        void resumePlaybackVideo();

        /**
         * 根据播放进度seek 时间
         */
        void seekPlayTime(QvDateTime qvDateTime);

        /**
         * localFile : 本地视频文件
         */
        void setStartPlayLocalVideo(String localFile);


        /**
         * 停止播放
         */
        void stop();

        /**
         * Total length is a plain int, while the current position below is a QvDateTime, the same
         * type seekPlayTime accepts.
         */
        int getLocalVideoTotalTime();

        QvDateTime getCurrentPlayTime();

        int getPlayerState();

        void audioSwitch(boolean isSoundEnable);

        /**
         * 设置鱼眼播放样式
         */
        void setFishEyesPlayerType(EapilSingleFishPlayerType type);

        /**
         * 设置鱼眼安装方式
         */
        void setFishEyesFixType(int fixType);

        /**
         * 获取当前鱼眼安装方式
         */
        int getFishEyeFixType();

        /**
         * 获取当前鱼眼播放样式
         */
        EapilSingleFishPlayerType getFishEyesPlayerType();
    }

    interface Presenter extends IPresenter {
        /**
         * Receives only the path and surface, so the other Model.createVideoView arguments
         * (account id, OSD info, listener, callback) have to come from the presenter itself.
         */
        void createVideoView(String filePath, MyGLSurfaceView myGLSurfaceView);

        void saveFiles(List<String> list);

        void pausePlay();

        void setSeekBarProgress(int progress);

        void stopPlay();

        void startSaveFiles();

        void setEndTime();

        void pause();

        /**
         * Takes no flag, unlike Model.audioSwitch(boolean), so the presenter chooses the new sound
         * state on its own.
         */
        void audioSwitch();

        /**
         * Decides fish-eye support from the file path alone.
         */
        boolean isSupportFishEyes(String filePath);

        void setFishEyesPlayerType(EapilSingleFishPlayerType type);

        void setFishEyesFixType(int fixType);
    }

    /**
     * Time report the Model sends through the callback given to createVideoView; qvTime is a long
     * and seekTime an int.
     */
    interface timeInfoCallBack{
        void timeInfo(long qvTime, int seekTime);
    }
}
