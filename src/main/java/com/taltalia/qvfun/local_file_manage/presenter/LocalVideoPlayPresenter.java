/*
 * Drives playback of a local recorded video through the model's player and mirrors its state into
 * the view. createVideoView first parses the file path with isSupportFishEyes, which may fill
 * fishOSDInfo and mCid, and then starts the player. It passes in a status listener and a callback
 * that records the start time and the duration. The status listener turns the player's current
 * time into seconds, a progress value and a status view, and keeps PlayerItem's isPlaying,
 * isPausing and isListening flags in step with the player state. pause, pausePlay, audioSwitch,
 * seeking and stopPlay read and change those same flags. Saving takes two steps: saveFiles stores
 * the paths and asks the view for a dialog, and startSaveFiles does the copy.
 */
package com.taltalia.qvfun.local_file_manage.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.local_file_manage.contract.LocalVideoPlayContract;
import com.taltalia.qvfun.local_file_manage.model.LocalVideoPlayModel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.task.PasteTaskExecutor;
import com.taltalia.qvfun.publico.util.MyObserver;
import com.taltalia.qvfun.publico.util.SystemUtil;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvBase64x;
import com.taltalia.qvlib.util.QvDateUtil;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LocalVideoPlayPresenter extends BasePresenter<LocalVideoPlayContract.Model, LocalVideoPlayContract.View>
        implements LocalVideoPlayContract.Presenter {

    /**
     * Start of the recording in seconds, set by the callback given to the model in
     * createVideoView; setSeekBarProgress multiplies it by 1000 for Date.
     */
    private long startTime;
    private String mUrl, mCid;
    /**
     * Duration in seconds, from the player callback or from getLocalVideoTotalTime on a restart;
     * while it is 0, progress stays 0.
     */
    private int totalTime;
    /**
     * Set when the player reports state 5 or stopPlay runs; cleared by a restart in pause or by a
     * seek.
     */
    private boolean onFinish = false;
    /**
     * Filled by isSupportFishEyes when the file name carries an FOSD token, then handed to the
     * model in createVideoView.
     */
    private QvDeviceOsdInfo fishOSDInfo = new QvDeviceOsdInfo();
    private PlayerItem mItem;
    private List<String> filesPath;

    public LocalVideoPlayPresenter(Context context, LocalVideoPlayContract.View v) {
        super(new LocalVideoPlayModel(), v);
        this.mContext = context;
        mItem = new PlayerItem();
    }

    /**
     * Hashes each known device cid with getCompressMD5 and returns the first cid whose hash equals
     * the value taken from a file name; returns null when the device list is empty or nothing
     * matches.
     */
    private String getFileCid(String compressCid) {
        if (DeviceList.mList.size() < 1) return null;
        for (Device device : DeviceList.mList) {
            String md5Cid = QvEncrypt.getCompressMD5(device.getCid());
            if (md5Cid.equals(compressCid)) {
                return device.getCid();
            }
        }
        return null;
    }

    // player states: 0/2 connecting, 3 failed, 4 playing, 5 finished, 6 paused
    private QvPlayerCore.PlayStatusListener getPlayStatus() {
        return (playStatus) -> {
            if (!isViewAttached()) return;
            QvDateTime qvDateTime = getM().getCurrentPlayTime();
            int playerState = getM().getPlayerState();
            if (qvDateTime == null) return;
            // Converts the player clock to seconds, e.g. 0:01:05 gives 65.
            int currentTime = qvDateTime.getHour() * 3600 + qvDateTime.getMinute() * 60 + qvDateTime.getSecond();
            // On finish, the clock can stop one second short, e.g. 119 of 120; bumping it to 120
            // makes the time label reach the end and the progress reach 100.
            if (playerState == 5 && totalTime - currentTime == 1) {
                currentTime++;
            }
            getV().setCurrentTime(QvDateUtil.secToTime(currentTime));
            int progress = 0;
            // Integer percent, e.g. 30 * 100 / 120 = 25; the check avoids dividing by zero before
            // the duration is known.
            if (totalTime != 0) {
                progress = currentTime * 100 / totalTime;
            }
            getV().setSeekBarProgress(progress);
            getV().showPlayTime(currentTime);
            switch (playerState) {
                case 0:
                case 2:
                    getV().showStatusConnecting();
                    break;
                case 3:
                    getV().showStatusRefresh();
                    break;
                case 4:
                    mItem.isPlaying = true;
                    mItem.isPausing = false;
                    getV().showStatusPlay();
                    break;
                case 5:
                    getV().showStatusStop();
                    getM().audioSwitch(false);
                    onFinish = true;
                    mItem.isPlaying = false;
                    mItem.isPausing = false;
                    mItem.isListening = false;
                    break;
                case 6:
                    mItem.isPausing = true;
                    mItem.isPlaying = false;
                    getV().showStatusPause();
                    break;
                default:
                    break;
            }
        };
    }

    @Override
    public void audioSwitch() {
        // Audio toggles only while the player reports state 4 (playing); in any other state the
        // call does nothing.
        if (getM().getPlayerState() != 4) {
            return;
        }
        if (mItem.isListening) {
            mItem.isListening = false;
            getM().audioSwitch(false);
            getV().setVoiceView(false);
        } else {
            mItem.isListening = true;
            getM().audioSwitch(true);
            getV().setVoiceView(true);
        }
    }

    @Override
    public void createVideoView(String url, MyGLSurfaceView surface) {
        mUrl = url;
        // Runs before the model call because it may set mCid and fishOSDInfo, which are passed in.
        boolean isFishSurface = isSupportFishEyes(url);
        getM().createVideoView(url, mCid, fishOSDInfo, surface, isFishSurface,
                getPlayStatus(), (startTime, playDuration) -> {
                    this.startTime = startTime;
                    this.totalTime = playDuration;
                });
        mItem.isPausing = false;
        mItem.isPlaying = true;
        // Uses whatever totalTime holds at this point; if the duration callback has not set it
        // yet, setEndTime shows nothing.
        setEndTime();
        if (isFishSurface) {
            getV().showFishEye(getM().getFishEyesPlayerType(), getM().getFishEyeFixType());
        } else {
            getV().hideFishEye();
        }
        // Calls the detection again, which repeats the path parsing and its writes to fishOSDInfo
        // and mCid.
        LogUtil.i("is Support fish eye:" + isSupportFishEyes(mUrl));
    }

    @Override
    public boolean isSupportFishEyes(String mPath) {
        LogUtil.i("file path:" + mPath);

        // First format: the last name segment, with its extension stripped, is split on
        // underscores and searched for an FOSD token. If found, its Base64-decoded data fills
        // fishOSDInfo with device type 1, and the file counts as fisheye without any device
        // lookup.
        if (!TextUtils.isEmpty(mPath) && mPath.contains("_")) {
            String name = mPath.substring(0, mPath.lastIndexOf("."));
            String[] data = name.split(File.separator);
            if (data.length > 1) {
                data = data[(data.length - 1)].split("_");
            } else {
                data = mPath.split("_");
            }
            String fosd = SystemUtil.findInfoFromList(data, "FOSD");
            if (!TextUtils.isEmpty(fosd)) {
                fishOSDInfo.setData(QvBase64x.decode(fosd));
                fishOSDInfo.setDeviceType(1);
                return true;
            }
        }
        // old method
        if (mPath != null && !mPath.equals("") && mPath.contains("_")) {
            // Older format: the text after the first underscore, up to its first dot and without
            // "cid", is a hashed cid. For example, "x_cidABC.mp4" gives "ABC". A device match sets
            // mCid, but this branch returns only true; otherwise it falls through.
            String[] path = mPath.split("_");
            String cidMd5 = path[1];
            String[] cidname = cidMd5.split("\\.");
            if (cidname.length > 0) {
                cidMd5 = cidname[0];
                String cid = cidMd5.replace("cid", "");
                cid = getFileCid(cid);
                if (!TextUtils.isEmpty(cid)) {
                    mCid = cid;
                    Device device = DeviceList.getDevice(cid);
                    if (device != null) {
                        DeviceAbility deviceAbility = device.getDeviceAbility();
                        if (deviceAbility != null && deviceAbility.isSupportFishEyes()) {
                            return true;
                        }
                    }
                }
            }
        }

        // new method
        File tempFile = new File(mPath);
        String name = tempFile.getName();
        String[] tempData = name.split("_");
        // Newer format: the name needs at least four underscore parts, namely a 13-character first
        // part, a part starting "cid" and a part starting "stream". Here the device's fisheye
        // ability is returned directly, whether true or false.
        if (tempData.length >= 4) {
            String timeStr = tempData[0];
            String cid = tempData[1];
            String stream = tempData[2];
            if (timeStr.length() == 13 && cid.startsWith("cid") && stream.startsWith("stream")) {
                String mCidMd5 = cid.replace("cid", "");
                mCidMd5 = getFileCid(mCidMd5);
                if (!TextUtils.isEmpty(mCidMd5)) {
                    mCid = mCidMd5;
                    Device device = DeviceList.getDevice(mCidMd5);
                    if (device != null) {
                        DeviceAbility deviceAbility = device.getDeviceAbility();
                        if (deviceAbility != null) {
                            return deviceAbility.isSupportFishEyes();
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void pause() {
        // Works as a three-way toggle. With neither flag set (e.g. after finishing), it restarts
        // from mUrl and reloads the duration. While playing it pauses, and while paused it
        // resumes; the status listener later updates the flags through states 4 and 6.
        if (!mItem.isPausing && !mItem.isPlaying) {
            getM().setStartPlayLocalVideo(mUrl);
            totalTime = getM().getLocalVideoTotalTime();
            onFinish = false;
        } else if (mItem.isPlaying) {
            getM().pausePlaybackVideo();
        } else if (mItem.isPausing){
            getM().resumePlaybackVideo();
        }
    }

    @Override
    public void pausePlay() {
        // Turns audio off before pausing and sets the flags at once, without waiting for the
        // status listener.
        if (mItem.isListening) {
            mItem.isListening = false;
            getM().audioSwitch(false);
            getV().setVoiceView(false);
        }
        if (mItem.isPlaying) {
            mItem.isPlaying = false;
            mItem.isPausing = true;
            getM().pausePlaybackVideo();
        }
    }

    @Override
    public void saveFiles(List<String> files) {
        if (files == null || files.isEmpty()) return;
        getV().showSaveFilesDialog();
        // Kept for startSaveFiles, which copies these paths once the dialog is confirmed.
        filesPath = files;
    }

    @Override
    public void setEndTime() {
        if (totalTime > 0) {
            String endTime = QvDateUtil.secToTime(totalTime);
            getV().setEndTime(endTime);
            // The length of the end-time text picks the zero placeholder: 8 or more characters, as
            // in "01:02:03", gives "00:00:00", and 5 to 7, as in "02:03", gives "00:00". Anything
            // shorter leaves the current time as it is.
            int endTimeLength = endTime.length();
            if (endTimeLength >= 8) {
                getV().setCurrentTime("00:00:00");
            } else if (endTimeLength >= 5 && endTimeLength < 8) {
                getV().setCurrentTime("00:00");
            }
        }
    }

    @Override
    public void setFishEyesFixType(int fixType) {
        if (mItem == null) {
            return;
        }
        getM().setFishEyesFixType(fixType);
    }

    @Override
    public void setFishEyesPlayerType(EapilSingleFishPlayerType playerType) {
        if (mItem == null) {
            return;
        }
        getM().setFishEyesPlayerType(playerType);
    }

    @Override
    public void setSeekBarProgress(int position) {
        // position is a percent: with totalTime 120 and position 25, time is 30 seconds. This is
        // added to startTime, turned into milliseconds and formatted as a local date-time for the
        // model's seek.
        long time = position * totalTime / 100;
        Date date = new Date((startTime + time) * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeFormat = simpleDateFormat.format(date);
        QvDateTime qvDateTime = new QvDateTime(timeFormat);
        // Marks the item playing before the seek; the status listener corrects the flags on its
        // next report.
        mItem.isPlaying = true;
        mItem.isPausing = false;
        if (onFinish) {
            onFinish = false;
        }
        getM().seekPlayTime(qvDateTime);
    }

    @Override
    public void startSaveFiles() {
        // Same split as in the other presenters: the model's observable on Android Q,
        // PasteTaskExecutor otherwise.
        if (QvSystemUtil.IsAndroidQ()){
            getV().showLoading();
            getM().saveFiles(filesPath)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<Boolean>() {
                        @Override
                        public void onMyNext(Boolean error) {
                            super.onMyNext(error);
                            if (isViewAttached()){
                                getV().hideLoading();
                                getV().showSaveFileResult(error);
                            }
                        }
                    });
            return;
        }
        // Uses the paths stored by saveFiles and needs mContext to be an Activity.
        new PasteTaskExecutor(((Activity) mContext), filesPath).start();
    }

    @Override
    public void stopPlay() {
        // Marks the video finished, just as a natural end does, so that a later seek clears it.
        onFinish = true;
        if (mItem.isListening) {
            mItem.isListening = false;
            getM().audioSwitch(false);
            getV().setVoiceView(false);
        }
        getM().stop();
    }
}
