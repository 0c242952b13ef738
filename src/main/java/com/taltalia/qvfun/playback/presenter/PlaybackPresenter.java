/*
 * Drives the playback screen for one channel. It searches a day's recordings either on the device
 * or in cloud storage, filters them, and hands them to the view. It then drives the player model
 * to play a chosen file from a time offset. The player status listener feeds progress back, moves
 * to the next file when the play time crosses a file boundary, and stops at the end of the list.
 * Selection, seeking, deletion and downloads all work through shared state: currentFileList,
 * currentFile, currentTime and the current file's start and end bounds. setDevice must run first,
 * because it sets the channel, source mode and search parameters that every other call reads.
 */
package com.taltalia.qvfun.playback.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.cloud.player.QvCloudPlayerView;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.file.trans.api.IQvFileTransfer;
import com.taltalia.file.trans.api.QvFileTransListener;
import com.taltalia.openapi.QvFileTransferSDK;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.playback.contract.PlaybackContract;
import com.taltalia.qvfun.publico.base.BaseActivity;
import com.taltalia.qvfun.publico.base.QvBasePresenter;
import com.taltalia.qvfun.publico.base.SimpleObserver;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.common.VideoConst;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.sdk.CSHelper;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.FileDownloadManger;
import com.taltalia.qvfun.publico.util.ListUtils;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvDateUtil;
import com.taltalia.qvlib.util.QvFileUtils;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

/**
 * Presenter half of the playback contract. The model owns the player and search calls, and the
 * view only renders what this class tells it.
 */
public class PlaybackPresenter extends QvBasePresenter<PlaybackContract.Model, PlaybackContract.View>
        implements PlaybackContract.Presenter {
    /**
     * Values of recordFileType. setRecordFileType treats every value except FILE_TYPE_PICTURE as
     * video.
     */
    public static final int FILE_TYPE_MEDIA = 1;
    public static final int FILE_TYPE_PICTURE = 2;

    /**
     * Last player status handled by the listener. Setting it to -1 makes the next callback count
     * as a status change even if the status is unchanged.
     */
    private int playStatus = -1;
    private QvSearchParam qvSearchParam;
    private QvSearchMedia qvSearchMedia;
    /**
     * Countdown of listener callbacks set by reStart. Playback starts again when the count reaches
     * zero.
     */
    private int resumeNum = 0;
    /**
     * Makes onPlayComplete run only on the first PLAYING status after each start. playSwitch(true)
     * clears it.
     */
    private boolean isPlayComplete = false;
    /**
     * Subscription of the one-minute battery poll that onPlayComplete starts for battery devices.
     */
    private Disposable disposableBatterQuery;
    /**
     * At most one download runs at a time, either this HTTP one or the device transfer below.
     * cancelDownload stops both.
     */
    private FileDownloadManger fileDownloadManger;
    private IQvFileTransfer qvFileDownloadManger;
    /**
     * Start of the first file and end of the last file in the filtered list, set in
     * showRecordList. Playback stops once the play time reaches endTime minus 1000 ms.
     */
    private long startTime = 0;
    private long endTime = 0;
    private long currentPlayingFileStartTime = 0;
    /**
     * Set to the file's end time minus 1000 ms, so the file ends one second early for progress and
     * switching checks.
     */
    private long currentPlayingFileEndTime = 0;
    private int currentPlayingPosition;
    /**
     * Current play position in epoch milliseconds. -1 means no file is loaded, and
     * playSwitch(true) then ignores the request.
     */
    private long currentTime = -1;
    /**
     * List object supplied by the view through setCurrentFileList. It is cleared and refilled in
     * place, so the view sees the changes.
     */
    private List<QvMediaFile> currentFileList;
    private boolean isVideoMode = true;
    /**
     * Picture loaded most recently in picture mode. snapshot saves it.
     */
    private File currentPictureFile = null;
    /**
     * Whether the user wants audio on. onPlayComplete reopens the audio track from this flag after
     * each start.
     */
    private boolean needAudioResume = true;
    private QvMediaFile currentFile;
    /**
     * 文件类型：视频或图片
     */
    private int recordFileType = 0;
    /**
     * 文件资源类型
     */
    private int recordMediaType = 0;
    private QvDeviceOsdInfo deviceOsdInfo = null;
    private Channel channel;
    /**
     * True when the screen was opened with a ready-made search result. Source switching is then
     * hidden, and setRecordDate does not reset playback.
     */
    private boolean isDirectPlaybackMode = false;
    /**
     * Set on a connect failure. It lets the device-info and port-reset listeners retry playback
     * even though the player is stopped.
     */
    private boolean isPlayFail = false;
    private int sourceMode = -1;//播放模式
    /**
     * Cloud bind result from the last empty cloud search. It picks between the "no record" and
     * "not bound" messages.
     */
    private boolean isCloudBind = true;

    public PlaybackPresenter(PlaybackContract.Model m, PlaybackContract.View v) {
        super(m, v);
    }

    /**
     * Gate for recording, audio and snapshot. It requires model play status 4, the same value the
     * status listener needs before it reads the play time.
     */
    private boolean checkDevicePlay() {
        boolean check = getM().getPlayStatus() == 4;
        if (!check) {
            LogUtil.e("checkDevicePreview fail!");
        }
        return check;
    }

    /**
     * Runs after the model reports a successful delete. If at least as many files were deleted as
     * are listed, it treats the list as empty: it stops play, clears the window and shows no
     * records. It compares only the counts. Otherwise, if the playing file was deleted, it looks
     * forward and then backward for the nearest file that survives. Example: with [A,B,C,D]
     * playing B and B,C deleted, the search finds D, now at index 2.
     */
    @Override
    public void deleteFile(final List<QvMediaFile> list) {
        getM().deleteFile(list, getSuccessSimpleLoadListener(getV(), code -> {
            // total is the same list object as currentFileList. The index and neighbour search
            // must therefore finish before removeAll shifts the entries.
            List<QvMediaFile> total = currentFileList;
            if (list.size() >= total.size()) {
                currentFileList.removeAll(list);
                getV().showFileDeleteSuccess(list);
                playSwitch(false);
                getM().clearPlayWindow();
                showNoRecord();
            } else {
                QvMediaFile nextFile = null;
                if (list.contains(currentFile)) {
                    int index = total.indexOf(currentFile);
                    LogUtil.i("current index: " + index + " ,size: " + total.size());
                    for (int i = index + 1; i < total.size(); i++) {
                        QvMediaFile temp = total.get(i);
                        if (!list.contains(temp)) {
                            nextFile = temp;
                            break;
                        }
                    }

                    if (nextFile == null) {
                        for (int i = index - 1; i >= 0; i--) {
                            QvMediaFile temp = total.get(i);
                            if (!list.contains(temp)) {
                                nextFile = temp;
                                break;
                            }
                        }
                    }
                    currentFileList.removeAll(list);
                    if (nextFile != null) {
                        selectFile(currentFileList.indexOf(nextFile), false);
                    } else {
                        LogUtil.e("find next file fail, current: " + index + " ,max: " + total.size());
                    }
                } else {
                    currentFileList.removeAll(list);
                }
                getV().showFileDeleteSuccess(list);
            }
        }));
    }

    /**
     * Cancels any running download first, so only one transfer exists at a time. An empty URL
     * means the file's details are not fetched yet, so the view shows "querying" instead.
     */
    @Override
    public void downFile(QvMediaFile file) {
        if (file == null) {
            LogUtil.e("file is null");
            return;
        }
        cancelDownload();

        if (TextUtils.isEmpty(file.getUrl())) {
            getV().showQuerying();
            return;
        }

        // Uses the same name formula as checkFileDownloadStatus, so a completed download shows as
        // already present.
        String fileName = DeviceHelper.GetSaveVideoFileName(file.getStartTime().parseTime(),
                deviceOsdInfo, channel.getDevice());
        String filePath = SDKVariates.VIDEO_PATH + fileName;
        LogUtil.i("down file path: " + filePath);
        if (new File(filePath).exists()) {
            getV().showDownloadFileExist();
            return;
        }
        getV().showDownloadStart();
        // Cloud files, and devices that support record download, go over HTTP. All others use the
        // device file transfer.
        if (isCloudMode() || channel.getDevice().getDeviceAbility().isSupportRecordDownload()) {
            downloadWithHttp(file, fileName);
        } else {
            downloadWithQv(file, fileName);
        }
    }

    /**
     * Queries details only for files without a cloud sub path, and makes no call when none remain.
     * On success it rechecks the download state and passes the whole input list to the view.
     */
    @Override
    public void getFileDetail(List<QvMediaFile> list) {
        List<QvMediaFile> mediaList = ListUtils.filter(list, t -> TextUtils.isEmpty(t.getCloudSubPath()));
        LogUtil.i("query size: " + mediaList.size());
        if (mediaList.size() < 1) return;
        getM().getCloudDetailRecord(mediaList, code -> {
            if (!isViewAttached() || code != 0) return;
            checkFileDownloadStatus();
            getV().showGetFileDetailSuccess(list);
        });
    }

    /**
     * Labels for the record-type filter. VDP devices name the second entry motion alarm instead of
     * event.
     */
    @Override
    public String[] getItemMediaType() {
        if (isVdpMode()) {
            return new String[]{getString(R.string.key_all_types), getString(R.string.key_alarm_motion), getString(R.string.key_hand)};
        } else {
            return new String[]{getString(R.string.key_all_types), getString(R.string.key_event), getString(R.string.key_hand)};
        }
    }

    /**
     * With resetPlay it first drops the loaded picture, the play time, the view data and the play
     * window. The search runs only after the bind-state check calls back. Every callback returns
     * early once the view has detached.
     */
    @Override
    public void getRecord(boolean resetPlay) {
        getV().showLoading();
        if (resetPlay) {
            currentPictureFile = null;
            currentTime = -1;
            getV().resetData();
            getM().clearPlayWindow();
        }
        DeviceHelper.getInstance().checkBindState((BaseActivity) getV().getActivity(), channel.getDevice(), () -> {
            getM().getRecordList(qvSearchParam, result -> {
                if (!isViewAttached()) {
                    return;
                }
                if (result.getCode() != 0) {
                    getV().hideLoading();
                    getV().showResult(result.getCode());
                    getV().showNoRecordFileList(true, R.string.key_search_fail);
                    return;
                }
                // An empty cloud result triggers a bind-status query. If that query itself fails,
                // the device is assumed bound, so the plain "no record" message is shown.
                if (isCloudMode() && result.getResult().getFileList().size() == 0) {
                    getM().getDeviceCSBindStatus(res -> {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (res.retSuccess()) {
                            isCloudBind = res.getResult();
                        } else {
                            isCloudBind = true;
                        }
                        getV().hideLoading();
                        showNoRecord();
                    });
                    return;
                }
                // The result is stored in both the presenter and the model before the list is
                // filtered and shown.
                qvSearchMedia = result.getResult();
                getM().setQvSearchMedia(qvSearchMedia);
                showRecordList(resetPlay);
            });
        });
    }

    /**
     * Builds fresh search parameters for the whole given day, with media type 1 for video and 2
     * for pictures. It then reloads without resetting the current playback.
     */
    @Override
    public void getRecordByDate(Date date) {
        qvSearchParam = new QvSearchParam(isVideoMode ? 1 : 2
                , 255, 1
                , channel.getChannelNum()
                , new QvDateTime(QvDateUtil.converToXmlStartTime(date))
                , new QvDateTime(QvDateUtil.converToXmlEndTime(date)));
        qvSearchParam.setStartTime(new QvDateTime(QvDateUtil.converToXmlStartTime(date)));
        qvSearchParam.setEndTime(new QvDateTime(QvDateUtil.converToXmlEndTime(date)));
        getV().showCurrentDate(QvDateUtil.converToYearMonthAndDay(date));
        getRecord(false);
    }

    /**
     * 1 when the channel uses the playback ratio size, otherwise 0, the same mapping setWindowMode
     * shows.
     */
    @Override
    public int getWindowMode() {
        return channel.isPlaybackRationSize() ? 1 : 0;
    }

    @Override
    public boolean isPlaying() {
        return getM().isPlay();
    }

    @Override
    public void cancelDownload() {
        if (fileDownloadManger != null) {
            fileDownloadManger.cancel();
            fileDownloadManger = null;
        }
        if (qvFileDownloadManger != null) {
            qvFileDownloadManger.stop();
            qvFileDownloadManger = null;
        }
    }

    /**
     * Ignores battery updates for other devices, and all updates before setDevice sets the
     * channel.
     */
    @Override
    public void onBatterInfoChange(String uid) {
        if (channel != null && uid.equals(channel.getUid())) {
            getV().showBatterInfo(channel.getDevice().getBatterInfo().isLowPower());
        }
    }

    /**
     * Stops or starts like playSwitch. Stopping also releases the model. The status is cleared so
     * the next listener callback is handled as a change.
     */
    @Override
    public void playAllSwitch(boolean play) {
        playSwitch(play);
        if (!play) {
            getM().release();
        }
        playStatus = -1;
    }

    @Override
    public void playPause() {
        getM().pause();
    }

    @Override
    public void playResume() {
        getM().resume();
    }

    @Override
    public void playSwitch() {
        playSwitch(!getM().isPlay());
    }

    /**
     * Stops now and lets the status listener restart. The listener counts down three callbacks,
     * showing "connecting" on each, and calls playSwitch(true) on the third.
     */
    @Override
    public void reStart() {
        playSwitch(false);
        resumeNum = 3;
    }

    /**
     * Called by the player core on each status update. The first part updates progress and file
     * switching from the play time. The second part handles only real status changes.
     */
    private QvPlayerCore.PlayStatusListener playStatusListener = status -> {
        if (getM() == null) {
            LogUtil.e("model is null!");
            return;
        }
        int currentPlayStatus = getM().getPlayStatus();
        // Countdown set by reStart. Reaching zero starts playback again from currentTime.
        if (resumeNum > 0) {
            LogUtil.i("resume num = " + resumeNum);
            getV().showPlayStatus(VideoConst.PREVIEW_STATUS_CONNECTING);
            resumeNum--;
            if (resumeNum == 0) {
                playSwitch(true);
            }
        }
        // Progress is read only while the model reports status 4 and gives a play time.
        QvDateTime qvDate = getM().getCurrentPlayTime();
        if (qvDate != null && getM().getPlayStatus() == 4) {
            currentTime = qvDate.parseTime();
            if (isViewAttached()) {
                // Device recordings on mains-powered devices play on across file boundaries. When
                // the time passes the current file's end, the file containing that time becomes
                // current and the time info is reset.
                if (!isCloudMode() && !channel.getDevice().isBatterDevice()) { //本地播放
                    if (currentTime > currentPlayingFileEndTime) {
                        LogUtil.i("switch file");
                        setCurrentPlayingFile(currentTime);
                        getV().showTimeInfo(currentPlayingFileStartTime, currentPlayingFileEndTime, 0);
                    }
                    // Within the last second, the time snaps to the file end so the progress bar
                    // reaches the end. Example: a file from 10:00:00 to 10:01:00 has an end of
                    // 10:00:59. A time of 10:00:58.5 becomes 10:00:59, giving progress 59000.
                    if (currentPlayingFileEndTime - currentTime <= 1000) currentTime = currentPlayingFileEndTime;
                    int progress = (int) (currentTime - currentPlayingFileStartTime);
                    getV().showProgress(currentTime, progress);
                } else {
                    if (currentPlayingFileEndTime - currentTime <= 1000) currentTime = currentPlayingFileEndTime;
                    int progress = (int) (currentTime - currentPlayingFileStartTime);
                    getV().showProgress(currentTime, progress);
                    if (currentTime >= currentPlayingFileEndTime) {
                        currentTime = currentPlayingFileStartTime;
                        playSwitch(false);
                    }
                }
                //播放结束
                if (currentTime >= endTime - 1000) {
                    currentTime = currentPlayingFileStartTime;
                    playSwitch(false);
                }
            }
        }
        // Repeated statuses return here, so everything below runs once per transition.
        if (playStatus == currentPlayStatus) {
            return;
        }
        String statusName;
        // The name is used only for the log line.
        switch (currentPlayStatus) {
            case VideoConst.PLAY_STATE_INIT:
                statusName = "init";
                break;
            case VideoConst.PLAY_STATE_BUFFER:
                statusName = "buffer...";
                break;
            case VideoConst.PLAY_STATE_CONNECTING:
                statusName = "connecting...";
                break;
            case VideoConst.PLAY_STATE_CONNECT_FAIL:
                statusName = "connect fail";
                break;
            case VideoConst.PLAY_STATE_PLAYING:
                statusName = "playing...";
                break;
            case VideoConst.PLAY_STATE_STOP:
                statusName = "stop";
                break;
            case VideoConst.PLAY_STATE_PAUSE:
                statusName = "pause";
                break;
            default:
                statusName = String.valueOf(currentPlayStatus);
        }
        LogUtil.i(" status: " + statusName);
        playStatus = currentPlayStatus;
        if (getV() == null) {
            return;
        }
        // Statuses -10029 and -27 are both shown as "device busy". INIT shows no info message.
        switch (currentPlayStatus) {
            case -10029:
            case -27:
                getV().showPlayInfo(VideoConst.PLAY_STATE_DEVICE_BUSY);
                break;
            case VideoConst.PLAY_STATE_INIT:
                break;
            default:
                getV().showPlayInfo(currentPlayStatus);
        }
        switch (currentPlayStatus) {
            case VideoConst.PLAY_STATE_INIT:
                getV().showPlayStatus(getM().isPlay() ? VideoConst.PREVIEW_STATUS_CONNECTING : VideoConst.PREVIEW_STATUS_STOP);
                break;
            case VideoConst.PLAY_STATE_BUFFER:
            case VideoConst.PLAY_STATE_CONNECTING:
                getV().showPlayStatus(VideoConst.PREVIEW_STATUS_CONNECTING);
                break;
            // An unbound device is stopped as soon as it plays. The first PLAYING after a start
            // runs onPlayComplete.
            case VideoConst.PLAY_STATE_PLAYING:
                getV().showPlayStatus(VideoConst.PREVIEW_STATUS_PLAYING);
                if (!channel.getDevice().isBindDevice()) {
                    playSwitch(false);
                }
                if (!isPlayComplete) {
                    isPlayComplete = true;
                    onPlayComplete();
                }
                break;
            // The failure flag lets the device-info and port-reset listeners retry later.
            case VideoConst.PLAY_STATE_CONNECT_FAIL:
                playSwitch(false);
                getV().showPlayStatus(VideoConst.PREVIEW_STATUS_STOP);
                isPlayFail = true;
                break;
            // Every other status, including stop and pause, shows the stopped state and requests a
            // stop.
            default:
                getV().showPlayStatus(VideoConst.PREVIEW_STATUS_STOP);
                playSwitch(false);
        }
    };

    /**
     * On a device info change, playback restarts by stopping then starting after a failure or
     * while playing. currentTime is kept, so it resumes at the last position.
     */
    private QvPlayerCore.DeviceInfoChangeListener deviceInfoChangeListener = () -> {
        LogUtil.i("on change");
        if (isPlayFail || getM().isPlay()) {
            LogUtil.i("retry");
            playSwitch(false);
            playSwitch(true);
        }
    };

    /**
     * Same retry as the device-info listener, but a running stream over a direct connection is
     * left alone.
     */
    private QvPlayerCore.DevicePortResetListener devicePortResetListener = () -> {
        LogUtil.i("on change:" + getM().isDirectConnect());
        if (isPlayFail || (getM().isPlay() && !getM().isDirectConnect())) {
            LogUtil.i("retry");
            playSwitch(false);
            playSwitch(true);
        }
    };

    /**
     * Stops playback even when the view is gone. Reason 0 shows "hang up" and 1 shows "channel
     * busy". Other reasons show no message.
     */
    private QvPlayerCore.DeviceCallBackImp deviceCallBack = new QvPlayerCore.DeviceCallBackImp() {
        @Override
        public void onDeviceHangUp(int reason) {
            super.onDeviceHangUp(reason);
            playSwitch(false);
            if (!isViewAttached()) {
                return;
            }
            switch (reason) {
                case 0:
                    getV().showPlayInfo(VideoConst.PLAY_STATE_HANG_UP);
                    break;
                case 1:
                    getV().showPlayInfo(VideoConst.PLAY_STATE_CHANNEL_BUSY);
                    break;
            }
        }
    };

    /**
     * Toggles local recording, only while the device stream is playing.
     */
    @Override
    public void recordSwitch() {
        if (!checkDevicePlay()) return;
        recordSwitch(!getM().isRecord());
    }

    /**
     * Seeks to an absolute time. playSwitch(true) does nothing if already playing, and the model
     * seek then moves the stream.
     */
    @Override
    public void seekTime(long time) {
        if (!isVideoMode) {
            LogUtil.i("picture mode");
            return;
        }
        currentTime = time;
        LogUtil.i("seekTime: " + currentTime);
        playSwitch(true);
        getM().seekTime(currentTime);
    }

    /**
     * progress is a millisecond offset from the current file's start. Example: progress 30000 on a
     * file starting at 10:00:00 gives 10:00:30. The stop-then-start makes startPlay run at the new
     * time before the seek.
     */
    @Override
    public void seekTimeProgress(int progress) {
        if (!isVideoMode) {
            LogUtil.i("picture mode");
            return;
        }

        if (currentFile == null) {
            LogUtil.i("current file is null");
            return;
        }
        currentTime = currentPlayingFileStartTime + progress;
        LogUtil.i("seekTime: " + currentTime);
        playSwitch(false);//先停止播放
        playSwitch(true);//再开始播放
        getV().showTimeInfo(currentPlayingFileStartTime, currentPlayingFileEndTime, currentTime);
        getM().seekTime(currentTime);
    }

    /**
     * position must be a valid index into currentFileList. Video files start playing at offset 0.
     * Pictures load asynchronously and are kept for snapshot.
     */
    @Override
    public void selectFile(final int position, boolean needSwipe) {
        LogUtil.i("selectFile: " + position);
        currentPlayingPosition = position;
        getV().setCurrentPlayingPosition(currentPlayingPosition, needSwipe);
        QvMediaFile tempFile = currentFileList.get(position);
        if (isVideoMode) {
            setCurrentFile(tempFile);
            seekTimeProgress(0);
        } else {
            if (isViewAttached()) {
                getV().showLoading();
            }
            getM().getPictureFile(tempFile, result -> {
                if (!isViewAttached()) {
                    return;
                }
                getV().hideLoading();
                if (result.getCode() == 0) {
                    currentPictureFile = result.getResult();
                    getV().showImage(tempFile, result.getResult());
                } else {
                    getV().showMessage(getString(R.string.key_fail));
                }
            });
        }
    }

    /**
     * Must be called before records load, because showRecordList clears and refills this list
     * object.
     */
    @Override
    public void setCurrentFileList(List<QvMediaFile> currentFileList) {
        this.currentFileList = currentFileList;
    }

    /**
     * Binds the channel, picks the source and registers the listeners with the model. It then
     * prepares a video search for today.
     */
    @Override
    public void setDevice(Channel channel, MyGLSurfaceView p2pView, QvCloudPlayerView csView) {
        this.channel = channel;
        final Device device = channel.getDevice();

        // If the device is online over P2P, it uses cloud (1) only when local storage is off and
        // cloud is enabled. If offline, it uses cloud whenever cloud is enabled. Example: online
        // with local storage on gives 0 even if cloud is enabled.
        int curMode = device.getStatus().isP2pOnline() ? !device.isLocalStorageEnable()
                && CSHelper.INSTANCE.isEnableDevice(device) ? 1 : 0 : CSHelper.INSTANCE.isEnableDevice(device) ? 1 : 0;
        initSourceMode(curMode);

        getM().setDevice(channel, p2pView, csView, playStatusListener, deviceInfoChangeListener, devicePortResetListener,
                deviceCallBack);
        final Date curDate = new Date();
        getV().showCurrentDate(QvDateUtil.converToYearMonthAndDay(new Date()));
        qvSearchParam = new QvSearchParam(1
                , 255, 1
                , channel.getChannelNum()
                , new QvDateTime(QvDateUtil.converToXmlStartTime(curDate))
                , new QvDateTime(QvDateUtil.converToXmlEndTime(curDate)));
        showDeviceInfo();
    }

    /**
     * After binding, assumes the device is bound and reloads the list from the start.
     */
    @Override
    public void setDeviceBind() {
        isCloudBind = true;
        getRecord(true);
    }

    /**
     * Source switching is offered only outside direct mode and when the device supports cloud
     * storage.
     */
    @Override
    public void setDirectPlaybackMode(boolean direct) {
        isDirectPlaybackMode = direct;
        getV().showSourceModeSwitchAble(!isDirectPlaybackMode
                && channel.getDevice().getDeviceAbility().isSupportCloudStorage());
    }

    @Override
    public void setFishEyeFixType(int type) {
        getM().setFishEyeFixType(type);
    }

    @Override
    public void setFishEyesPlayerType(EapilSingleFishPlayerType type) {
        getM().setFishEyesPlayerType(type);
    }

    /**
     * Keeps the current media type and only moves the date. In direct mode the reload does not
     * reset playback.
     */
    @Override
    public void setRecordDate(Date date) {
        qvSearchParam.setStartTime(new QvDateTime(QvDateUtil.converToXmlStartTime(date)));
        qvSearchParam.setEndTime(new QvDateTime(QvDateUtil.converToXmlEndTime(date)));
        getV().showCurrentDate(QvDateUtil.converToYearMonthAndDay(date));
        getRecord(!isDirectPlaybackMode);
    }

    @Override
    public void setRecordFileType(int recordFileType, boolean isAutoRecord) {
        setRecordFileType(recordFileType, isAutoRecord, true);
    }

    /**
     * The first assignment (from -1), or the same mode again, does not reload. A real change stops
     * playback and reloads with a reset.
     */
    @Override
    public void setSourceMode(int sourceMode) {
        boolean needRequestFile = false;
        if (this.sourceMode != -1 && this.sourceMode != sourceMode) {
            playSwitch(false);
            needRequestFile = true;
        }
        this.sourceMode = sourceMode;
        getM().setSourceMode(sourceMode);
        getV().showSourceMode(sourceMode);
        if (!isCloudMode()) {
            getV().showRecordEditAble(false);
        }
        if (needRequestFile) {
            getRecord(true);
        }
    }

    /**
     * After the model applies the mode, the view shows the channel's resulting ratio state, not
     * the requested value.
     */
    @Override
    public void setWindowMode(int windowMode) {
        getM().setWindowMode(channel, windowMode);
        getV().showWindowMode(channel.isPlaybackRationSize() ? 1 : 0);
    }

    @Override
    public void setWindowScale(String scale) {
        LogUtil.i("setWindowScale: " + scale);
    }

    /**
     * Video snapshots need a playing stream. Picture snapshots save the loaded picture and pass
     * the model's result to the view.
     */
    @Override
    public void snapshot() {
        if (isVideoMode) {
            if (!checkDevicePlay()) return;
            getM().snapshot(deviceOsdInfo);
            getV().showSnapShotView(0);
        } else {
            if (currentPictureFile != null) {
                getV().showSnapShotView(getM().saveRemotePicture(currentPictureFile));
            }
        }
    }

    /**
     * Stores the desired audio state in needAudioResume before switching, so later starts restore
     * it.
     */
    @Override
    public void trackSwitch() {
        if (!checkDevicePlay()) return;
        trackSwitch(needAudioResume = !getM().isTrack());
    }

    /**
     * Shows "no permission" when the update failed or playback is not allowed for this device.
     */
    @Override
    public void updateDeviceInfo(boolean result) {
        if (!result || !channel.getDevice().getDevicePermissionInfo().allowPlayback()) {
            getV().showNoPermission();
        }
    }

    /**
     * Applies only to cloud mode or to devices that can download remote video. It checks whether
     * the current file already exists under the download name.
     */
    private void checkFileDownloadStatus() {
        if (!isCloudMode() && !channel.getDevice().supportDownloadRemoteVideo()) return;
        if (currentFile != null && currentFile.getStartTime() != null) {
            String fileName = DeviceHelper.GetSaveVideoFileName(currentFile.getStartTime().parseTime(), deviceOsdInfo, channel.getDevice());
            String filePath = SDKVariates.VIDEO_PATH + fileName;
            LogUtil.i("check down file path: " + filePath);
            File file = new File(filePath);
            getV().showRecordDownStatus(file.exists());
        } else {
            getV().showRecordDownStatus(false);
        }
    }

    /**
     * Reports progress as a percentage, for example 512 of 2048 bytes as 25. Cloud files use their
     * stored URL. Device files start with an empty URL that the model resolves through the custom
     * callback, with the retry timeout set to 0.
     */
    private void downloadWithHttp(QvMediaFile file, String fileName) {
        fileDownloadManger = new FileDownloadManger();
        fileDownloadManger.setOnProgressListener(progress -> {
            if (!isViewAttached()) return;
            int p = 0;
            if (progress.totalBytes > 0) {
                p = (int) (progress.currentBytes * 1.0 / progress.totalBytes * 100);
            }
            getV().showDownloadProgress(p);
        }).setOnDownloadListener(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                if (!isViewAttached()) return;
                checkFileDownloadStatus();
                getV().showDownloadResult(true);
            }

            @Override
            public void onError(Error error) {
                if (!isViewAttached()) return;
                getV().showDownloadResult(false);
            }
        });
        if (isCloudMode()) {
            fileDownloadManger.setFile(file.getUrl(), SDKVariates.VIDEO_PATH, fileName);
        } else {
            fileDownloadManger.setFile("", SDKVariates.VIDEO_PATH, fileName);
            fileDownloadManger.setCustomUrlCallback(callback -> getM().getRecordFileUrl(file, callback));
            fileDownloadManger.setDownloadRetryTimeout(0);
        }
        fileDownloadManger.start();
    }

    /**
     * Transfers the file into the remote download cache. On success it moves the file into the
     * video folder on an IO thread, copying then deleting the cached copy. The result is reported
     * on the main thread.
     */
    private void downloadWithQv(QvMediaFile file, String fileName) {
        file.setSaveFileName(fileName);
        IQvFileTransfer fileDownLoader = QvFileTransferSDK.getInstance()
                .createDeviceFileDownloader(channel.getUid(), AppVariates.remoteVideoDownloadCachePath, file);
        fileDownLoader.setFileTransListener(new QvFileTransListener() {
            @Override
            public void onFail(int i) {
                if (!isViewAttached()) return;
                getV().showDownloadResult(false);
            }

            @Override
            public void onProgress(int cur, int total) {
                if (!isViewAttached()) return;
                // Integer percentage, for example 3 of 12 gives 25.
                getV().showDownloadProgress(cur * 100 / total);
            }

            @Override
            public void onSuccess() {
                Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    QvFileUtils.mkdir(SDKVariates.VIDEO_PATH);
                    QvFileUtils.copyFile(AppVariates.remoteVideoDownloadCachePath + fileName, SDKVariates.VIDEO_PATH + fileName);
                    QvFileUtils.deleteFile(AppVariates.remoteVideoDownloadCachePath + fileName);
                    emitter.onNext(0);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<Integer>() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            if (!isViewAttached()) return;
                            getV().showDownloadResult(false);
                        }

                        @Override
                        public void onNext(@NonNull Integer integer) {
                            if (!isViewAttached()) return;
                            checkFileDownloadStatus();
                            getV().showDownloadResult(true);
                        }
                    });
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onTransBitrate(int i) {
            }
        });
        fileDownLoader.start();
        // Stored so cancelDownload can stop this transfer.
        qvFileDownloadManger = fileDownLoader;
    }

    /**
     * Sets the source without the stop and reload that setSourceMode performs on a change. It is
     * used during setup.
     */
    private void initSourceMode(int sourceMode) {
        this.sourceMode = sourceMode;
        getM().setSourceMode(this.sourceMode);
        Device device = channel.getDevice();
        getV().showSourceMode(this.sourceMode);
        getV().showSourceModeSwitchAble(!isDirectPlaybackMode && device.getDeviceAbility().isSupportCloudStorage());
        if (!isCloudMode()) {
            getV().showRecordEditAble(false);
        }
    }

    /**
     * Source mode 1 is cloud. Every other value means device storage.
     */
    private boolean isCloudMode() {
        return sourceMode == 1;
    }

    private boolean isVdpMode() {
        return channel.getDevice().getDeviceModel() == Device.DEVICE_MODEL_VDP;
    }

    /**
     * Reopens audio if the user wanted it. For battery devices in device mode, it polls battery
     * info every minute starting immediately.
     */
    private void onPlayComplete() {
        LogUtil.i("onPlayComplete");
        if (needAudioResume) {
            trackSwitch(true);
        }
        if (!isCloudMode() && channel.getDevice().isBatterDevice()) {
            Observable.interval(0, 1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposes any earlier poll so only one runs. playSwitch(false) ends it.
                        releaseBatterQuery();
                        disposableBatterQuery = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        DeviceHelper.getInstance().checkBatterInfo(channel.getDevice());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        }
    }

    private void releaseBatterQuery() {
        if (disposableBatterQuery != null) {
            if (!disposableBatterQuery.isDisposed()) {
                disposableBatterQuery.dispose();
            }
            disposableBatterQuery = null;
        }
    }

    /**
     * Makes the file current and puts the position at its start. The end bound is one second
     * before the file's end. OSD info is parsed from the file description and is used for download
     * names, snapshots and recordings.
     */
    private void setCurrentFile(QvMediaFile qvMediaFile) {
        this.currentFile = qvMediaFile;
        currentTime = currentFile.getStartTime().parseTime();
        currentPlayingFileStartTime = currentTime;
        currentPlayingFileEndTime = currentFile.getEndTime().parseTime() - 1000;
        deviceOsdInfo = DeviceHelper.GetDeviceOsdInfoFromFileName(currentFile.getDescribe());
        if (isVideoMode && isViewAttached() && deviceOsdInfo != null) {
            getV().showOsdInfo(deviceOsdInfo);
        }
        checkFileDownloadStatus();
    }

    /**
     * Scans the whole list for the file containing the time, and the last match wins. With no
     * match the position and bounds stay as they were. A running recording is stopped at the file
     * boundary.
     */
    private void setCurrentPlayingFile(long time) {
        for (int i = 0; i < currentFileList.size(); i++) {
            if (currentFileList.get(i).getStartTime().parseTime() <= time
                    && currentFileList.get(i).getEndTime().parseTime() > time) {
                currentPlayingPosition = i;
                currentFile = currentFileList.get(i);
                currentPlayingFileStartTime = currentFile.getStartTime().parseTime();
                currentPlayingFileEndTime = currentFile.getEndTime().parseTime() - 1000;
            }
        }
        getV().setCurrentPlayingPosition(currentPlayingPosition, true);
        checkFileDownloadStatus();
        if (getM().isRecord()) {
            LogUtil.i("set current playing file recordSwitch");
            recordSwitch();
        }
    }

    /**
     * Returns without effect until the view is attached and the channel has a device.
     */
    private void showDeviceInfo() {
        if (!isViewAttached() || channel == null || channel.getDevice() == null) return;
        getV().showWindowMode(channel.isPlaybackRationSize() ? 1 : 0);
        if (channel.getDevice().getDeviceAbility().isSupportFishEyes()) {
            getV().showFishEye(getM().getFishEyesPlayerType(), getM().getFishEyeFixType());
        } else {
            getV().hideFishEye();
        }
        if (channel.getDevice().isBatterDevice()) {
            getV().showBatterInfo(channel.getDevice().getBatterInfo().isLowPower());
        }
    }

    /**
     * The message flag is true unless the mode is cloud, the device is unbound and it is not
     * shared. Clearing the file and setting the time to -1 makes later play requests do nothing.
     */
    private void showNoRecord() {
        boolean isCloudNoBind = !isCloudMode() || isCloudBind || channel.getDevice().isShareDevice();
        int msgRes = isCloudNoBind ? R.string.key_no_record : R.string.key_cloudstorage_dev_not_bund;
        getV().showNoRecordFileList(isCloudNoBind, msgRes);
        currentFile = null;
        currentTime = -1;
        checkFileDownloadStatus();
    }

    /**
     * Shows no records when there is no search result yet. The filtering itself runs on an IO
     * thread.
     */
    private void showRecordList(boolean resetPlay) {
        LogUtil.i("showRecordList: resetPlay:" + resetPlay);
        if (!isViewAttached()) return;

        if (qvSearchMedia == null) {
            showNoRecord();
            getV().hideLoading();
            return;
        }
        // recordMediaType 1 keeps only record type 2 and type 2 keeps all others. Any other value
        // keeps the whole list. currentFileList is refilled on the main thread.
        Observable.<List<QvMediaFile>>create(emitter -> {
            List<QvMediaFile> list;
            switch (recordMediaType) {
                case 1:
                    list = new ArrayList<>(qvSearchMedia.getCount());
                    for (QvMediaFile tempFile : qvSearchMedia.getFileList()) {
                        if (tempFile.getRecordType() == 2) {
                            list.add(tempFile);
                        }
                    }
                    break;
                case 2:
                    list = new ArrayList<>(qvSearchMedia.getCount());
                    for (QvMediaFile tempFile : qvSearchMedia.getFileList()) {
                        if (tempFile.getRecordType() != 2) {
                            list.add(tempFile);
                        }
                    }
                    break;
                default:
                    list = qvSearchMedia.getFileList();
                    break;
            }
            LogUtil.i("file size = " + list.size());
            emitter.onNext(list);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<List<QvMediaFile>>() {
                @Override
                public void onNext(@NonNull List<QvMediaFile> qvMediaFiles) {
                    currentFileList.clear();
                    currentFileList.addAll(qvMediaFiles);
                    if (currentFileList.size() > 0) {
                        // The list bounds are updated only for a non-empty list, and before the
                        // view check, so the listener's end test keeps working after the view
                        // detaches.
                        startTime = currentFileList.get(0).getStartTime().parseTime();
                        endTime = currentFileList.get(currentFileList.size() - 1).getEndTime().parseTime();
                    }
                    if (!isViewAttached()) return;
                    getV().hideLoading();
                    if (isCloudMode()) {
                        // Editing is allowed only for cloud lists that are non-empty and belong to
                        // a device that is not shared.
                        getV().showRecordEditAble(!channel.getDevice().isShareDevice() && qvMediaFiles.size() > 0);
                    }
                    if (qvMediaFiles.size() <= 0) {
                        showNoRecord();
                        return;
                    }
                    getV().showMode(isVideoMode);
                    getV().showRecordList();
                    // A reset stops any running playback, including recording and audio, then
                    // starts the first file at offset 0. In picture mode the first picture is
                    // selected instead. Without a reset, the view only highlights the file at the
                    // current time.
                    if (resetPlay) {
                        QvMediaFile qvMediaFile = qvMediaFiles.get(0);
                        if (getM().isPlay()) {
                            LogUtil.i("stop play");
                            recordSwitch(false);
                            trackSwitch(false);
                            getM().stopPlay();
                        }
                        setCurrentFile(qvMediaFile);
                        getV().showProgress(currentTime, 0);
                        seekTimeProgress(0);
                        if (!isVideoMode) {
                            selectFile(0, true);
                        }
                    } else {
                        getV().setCurrentPlayFile(currentTime);
                    }
                }
            });
    }

    /**
     * Automatic calls with an unchanged type are filtered out, while user calls always proceed.
     * Pictures search with media type 2 and everything else with 1. needSwitch stops playback and
     * reloads with a reset.
     */
    @Override
    public void setRecordFileType(int recordFileType, boolean isAutoRecord, boolean needSwitch) {
        LogUtil.i("setRecordFileType: " + recordFileType);
        if (this.recordFileType == recordFileType && isAutoRecord) {
            LogUtil.i("Filter");
            return;
        }
        this.recordFileType = recordFileType;
        if (this.recordFileType != FILE_TYPE_PICTURE) {
            isVideoMode = true;
            qvSearchParam.setMediaType(1);
        } else {
            isVideoMode = false;
            qvSearchParam.setMediaType(2);
        }
        getV().showMode(isVideoMode);
        getV().showSourceMode(sourceMode);
        if (needSwitch) {
            playSwitch(false);
            getRecord(true);
        }
    }

    /**
     * Any play request clears the failure flag, even one that is then filtered. Requests are
     * ignored when no file is loaded, or when the model is already in the requested state.
     */
    @Override
    public void playSwitch(boolean play) {
        LogUtil.i("playSwitch:" + play);
        if (play) isPlayFail = false;
        if (play && currentTime < 0) {
            LogUtil.i("filter 1");
            return;
        }
        if (getM().isPlay() == play) {
            LogUtil.i("filter 2");
            return;
        }
        if (isViewAttached()) {
            getV().showPlayStatus(play ? VideoConst.PLAY_STATE_INFO_SHOW : VideoConst.PLAY_STATE_INFO_HIDE);
        }
        // In picture mode only the info state changes, and no stream is started.
        if (play) {
            if (!isVideoMode) {
                LogUtil.i("picture mode");
                return;
            }
            isPlayComplete = false;
            playStatus = -1;
            getV().showPlayStatus(VideoConst.PREVIEW_STATUS_CONNECTING);
            getV().showTimeInfo(currentPlayingFileStartTime, currentPlayingFileEndTime, currentTime);
            getM().startPlay(currentTime);
        } else {
            // Stopping ends the battery poll, recording and audio before the model stops the
            // stream.
            releaseBatterQuery();
            recordSwitch(false);
            trackSwitch(false);
            getM().stopPlay();
            getV().showPlayStatus(VideoConst.PREVIEW_STATUS_STOP);
        }
    }

    /**
     * The view shows the model's state after the call, not the requested value.
     */
    private void recordSwitch(boolean start) {
        if (getM().isRecord() == start) return;

        getM().recordSwitch(start, deviceOsdInfo);
        getV().showRecordState(getM().isRecord());
    }

    /**
     * Does nothing when audio is already in the requested state. The view then shows the model's
     * actual audio state.
     */
    public void trackSwitch(boolean open) {
        if (getM().isTrack() == open) {
            LogUtil.i("filter");
            return;
        }
        getM().trackSwitch(open);
        getV().showTrackState(getM().isTrack());
    }

    /**
     * Opens directly on a given search result, whose file list must not be empty. The first file
     * decides the source (cloud when it has a cloud resource id) and whether the screen is in
     * video or picture mode. The list then loads and playback starts from it.
     */
    @Override
    public void setDevice(Channel channel, MyGLSurfaceView p2pView, QvCloudPlayerView csView, QvSearchMedia qvSearchMedia) {
        this.channel = channel;
        isDirectPlaybackMode = true;

        QvMediaFile qvMediaFile = qvSearchMedia.getFileList().get(0);
        int curSourceMode = (TextUtils.isEmpty(qvMediaFile.getCloudResId()) ? 0 : 1);
        initSourceMode(curSourceMode);

        getM().setDevice(channel, p2pView, csView, playStatusListener, deviceInfoChangeListener, devicePortResetListener,
                deviceCallBack);
        this.qvSearchMedia = qvSearchMedia;
        isVideoMode = qvMediaFile.getMediaType() != FILE_TYPE_PICTURE;
        recordFileType = qvMediaFile.getMediaType();
        getV().showMode(isVideoMode);
        getM().setQvSearchMedia(qvSearchMedia);
        showDeviceInfo();
        showRecordList(true);
    }
}
