/*
 * Plays a list of cloud-stored recordings as one timeline. It maps a requested wall-clock time to
 * the file that covers it, prepares that file's media in an ExoPlayer and seeks to the offset
 * inside it. setPlaybackList must run before startPlay or seekPlayTime, because both search the
 * stored file list. startPlay marks the core as playing, can start a half-second state poll, and
 * switches files through setCurrentFile, which reuses a cached source, prepares a known URL, or
 * first asks the cloud SDK for the URL. Reported play time is the current file's start plus the
 * player position, and a frame callback restores the view's opacity after clearScreen hid it.
 */
package com.taltalia.cloud.player;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.taltalia.cloud.openapi.QvCloudStorageSDK;
import com.taltalia.core.QvBasePlayCore;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class QvCloudPlayerCore extends QvBasePlayCore {

    /**
     * Files of the current search, in the order setPlaybackList received them; currentIndex and
     * findFilePositionFromTime both index into this list.
     */
    private final List<QvMediaFile> qvMediaFileList = new ArrayList<>();
    /**
     * Sources already built, keyed by the file's cloud resource id, so switching back to a file
     * re-prepares its source instead of creating a new one; emptied whenever the playback list is
     * replaced.
     */
    private final Map<String, MediaSource> mediaSourceMap = new HashMap<>();
    //当前播放
    private int currentIndex = -1;
    /**
     * Id taken from the search result and passed to the cloud SDK when a file's URL still has to
     * be fetched.
     */
    private String uid;
    private final SimpleExoPlayer player;
    private final ProgressiveMediaSource.Factory factory;
    private final QvCloudPlayerView playerView;
    /**
     * Set by clearScreen once the view is transparent; cleared by the frame callback when a frame
     * is shown.
     */
    private boolean isAlpha = false;
    /**
     * Set when a file switch starts while the view is hidden, so opacity comes back only on a
     * frame whose presentation time is 0.
     */
    private boolean isAlphaWithSwitchFile = false;

    /**
     * True from startPlay until destroy; gates the automatic retry in onPlayerError.
     */
    private boolean isInit;
    /**
     * Limits retries to one per run of errors; reset when the player reaches STATE_READY.
     */
    private boolean isRetried;

    /**
     * Builds the player on the application context, renders it into the given view, and wires the
     * retry listener and the frame callback; the progressive factory built here creates the source
     * for every file.
     */
    public QvCloudPlayerCore(QvCloudPlayerView playerView) {
        this.playerView = playerView;
        player = new SimpleExoPlayer.Builder(SDKVariates.applicationContext).build();
        player.setVideoTextureView(playerView);
        Player.EventListener listener = new Player.EventListener() {
            @Override
            public void onPlayerError(@NonNull ExoPlaybackException error) {
                LogUtil.e("onPlayerError: " + error.toString());
                // destroy() clears isInit before releasing the player, so an error reported during
                // or after release does not trigger a retry.
                // Only one retry is made until playback becomes ready again.
                if (isInit && !isRetried) {
                    isRetried = true;
                    player.retry();
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_READY) {
                    isRetried = false;
                }
            }
        };
        factory = new ProgressiveMediaSource.Factory(
                new DefaultDataSourceFactory(SDKVariates.applicationContext, Util.getUserAgent(SDKVariates.applicationContext,
                        "QvPlayer")));

        playerView.setPlayer(player);
        player.addListener(listener);

        // Runs on the view's thread through post; frames are ignored while not playing, so after
        // stop the view stays hidden.
        player.setVideoFrameMetadataListener((presentationTimeUs, releaseTimeNs, format, mediaFormat) -> playerView.post(() -> {
            if (!isPlay){
                return;
            }
            if (isAlpha) {
                if (isAlphaWithSwitchFile) {
                    if (presentationTimeUs == 0){
                        LogUtil.i("set alpha 1");
                        playerView.setAlpha(1F);
                        isAlpha = false;
                        isAlphaWithSwitchFile = false;
                    }
                }else {
                    LogUtil.i("set alpha 1");
                    playerView.setAlpha(1F);
                    isAlpha = false;
                    isAlphaWithSwitchFile = false;
                }
            }
        }));

    }

    /**
     * Linear search for the first file whose range holds the time, start inclusive and end
     * exclusive: with files 10:00–10:05 and 10:05–10:10, the time 10:05:00 falls in the second. A
     * null time, a gap, or a time outside the list gives -1.
     */
    private int findFilePositionFromTime(QvDateTime dateTime) {
        if (dateTime != null){
            for (int i = 0; i < qvMediaFileList.size(); i++) {
                QvMediaFile qvMediaFile = qvMediaFileList.get(i);
                if (dateTime.parseTime() >= qvMediaFile.getStartTime().parseTime() &&
                        dateTime.parseTime() < qvMediaFile.getEndTime().parseTime()) {
                    return i;
                }
            }
        }
        LogUtil.i("not found time: " + dateTime);
        return -1;
    }

    /**
     * Copies the current frame into a bitmap the size of the view; createBitmap throws when the
     * width or height is 0, as it is before layout.
     */
    private Bitmap initCoverHigh() {
        Bitmap bitmap = Bitmap.createBitmap(playerView.getWidth(), playerView.getHeight(), Bitmap.Config.ARGB_8888);
        return playerView.getBitmap(bitmap);
    }

    /**
     * Replaces whatever the player held with a new source for this file's URL, after caching that
     * source by resource id.
     */
    private void prepareFile(QvMediaFile file){
        MediaSource mediaSource = factory.createMediaSource(Uri.parse(file.getUrl()));
        mediaSourceMap.put(file.getCloudResId(), mediaSource);
        player.prepare(mediaSource);
    }

    /**
     * 保存bitmap
     */
    private int saveBitmap(Bitmap bm, File f) {
        // A null bitmap, or any exception while writing, gives -1; on success the JPEG is written
        // at quality 100, the bitmap is recycled and 0 is returned.
        if (bm != null) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                bm.recycle();
                return 0;
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
        return -1;
    }

    /**
     * Switches to the file at the given index and reports through the listener: 0 for a cached or
     * known URL, the SDK's code after a fetch, or -1 if the fetch errors. A negative index, or the
     * file already current, reports 0 without touching the player, so a caller's seek runs within
     * the current file.
     */
    private void setCurrentFile(int currentPosition, SimpleLoadListener listener){
        if (currentPosition >= 0 && currentIndex != currentPosition) {
            QvMediaFile file = qvMediaFileList.get(currentPosition);
            MediaSource mediaSource = mediaSourceMap.get(file.getCloudResId());
            // A switch while hidden defers restoring opacity until the new file's first frame.
            if (isAlpha) {
                isAlphaWithSwitchFile = true;
            }
            if (mediaSource != null){
                //切换播放
                player.prepare(mediaSource);
                // currentIndex and currentStartTime are set before the listener runs, because
                // callers compute their seek offset from currentStartTime.
                currentIndex = currentPosition;
                currentStartTime = file.getStartTime().parseTime();
                listener.onResult(0);
            }else {
                if (TextUtils.isEmpty(file.getUrl())) {
                    // Disposing earlier fetches keeps an older reply from preparing its file after
                    // a newer switch was requested.
                    disposablePlayer.clear();
                    Observable.<Integer>create(emitter ->
                            QvCloudStorageSDK.getInstance().getFileRes(uid, Collections.singletonList(file), code -> {
                                emitter.onNext(code);
                                emitter.onComplete();
                            })
                    ).subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            disposablePlayer.add(d);
                        }

                        @Override
                        public void onNext(@NonNull Integer code) {
                            // Success is judged by whether the fetch filled in the URL, not by the
                            // code; if it is still empty, the code is passed on and nothing is
                            // prepared.
                            if (TextUtils.isEmpty(file.getUrl())) {
                                listener.onResult(code);
                                return;
                            }
                            //播放
                            currentIndex = currentPosition;
                            currentStartTime = file.getStartTime().parseTime();
                            prepareFile(file);
                            listener.onResult(code);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            LogUtil.printStackTrace(e);
                            listener.onResult(-1);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else {
                    // URL already known, so the file is prepared at once.
                    currentIndex = currentPosition;
                    currentStartTime = file.getStartTime().parseTime();
                    prepareFile(file);
                    listener.onResult(0);
                }
            }
        }else {
            // Negative index or the same file: nothing to switch.
            listener.onResult(0);
        }
    }


    /**
     * Returns -10016 when no frame can be read, otherwise saveBitmap's 0 or -1; the separator
     * check joins "/a/b" and "/a/b/" alike, both with "x.jpg" giving "/a/b/x.jpg".
     */
    private int snip(String dir, String fileName) {
        //获取图片
        Bitmap bm = initCoverHigh();
        if (bm == null) {
            LogUtil.i("get bitmap fail");
            return -10016;
        }
        if (dir.endsWith(File.separator)) {
            fileName = dir + fileName;
        } else {
            fileName = dir + File.separator + fileName;
        }
        return saveBitmap(bm, new File(fileName));
    }

    /**
     * Polls getPlayerState every 500 ms, delivering on the main thread. With
     * isFilterDuplicateValues false every poll is reported; with it true only changes from
     * previewState are, so polls of 19, 19, 4 report 19 then 4. The subscription joins
     * compositeDisposable, so release() or the next startPlay ends it.
     */
    private void startGetPlayState() {
        Observable.interval(500, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        int currentState = getPlayerState();
                        if (playStatusListener != null && !isFilterDuplicateValues) {
                            playStatusListener.onQuery(currentState);
                        }
                        if (currentState != previewState) {
                            if (playStatusListener != null && isFilterDuplicateValues) {
                                playStatusListener.onQuery(currentState);
                            }
                            previewState = currentState;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void clearScreen() {
        // Hides the picture through opacity only; repeated calls do nothing until a frame has
        // restored it.
        if (!isAlpha){
            LogUtil.i("set alpha 0");
            playerView.setAlpha(0F);
            isAlpha = true;
        }
    }

    @Override
    public void destroy() {
        isInit = false;
        player.release();
    }

    @Override
    public void release() {
        // Ends only the state poll; the player and any pending URL fetch are left running.
        compositeDisposable.clear();
    }

    @Override
    public boolean isListening() {
        // Listening means volume exactly 1, as startListen sets; stopListen sets 0, and any other
        // level also counts as not listening.
        return player.getVolume() == 1;
    }

    @Override
    public int snapShot(String fileName) {
        // -9 when no album directory is configured.
        if (TextUtils.isEmpty(SDKVariates.ALBUM_PATH)) {
            LogUtil.e("snapShot Fail,album path = null!");
            return -9;
        }
        return snip(SDKVariates.ALBUM_PATH, fileName);
    }

    @Override
    public int snapThumbnail(String fileName) {
        if (TextUtils.isEmpty(SDKVariates.THUMBNAIL_PATH)) {
            LogUtil.e("snapThumbnail Fail,thumbnail path = null!");
            return -9;
        }
        // Uses the two-argument snapShot, so the capture lands in the thumbnail directory instead
        // of the album.
        return snapShot(SDKVariates.THUMBNAIL_PATH, fileName);
    }

    @Override
    public QvDateTime getCurrentPlayTime() {
        // Start of the current file plus the player's position: a start of 1000000 and a position
        // of 2500 give 1002500.
        return new QvDateTime(currentStartTime+player.getCurrentPosition());
    }

    @Override
    public int getFishEyesFixType() {
        LogUtil.i("current not support");
        return 0;
    }

    @Override
    public EapilSingleFishPlayerType getFishEyesPlayerType() {
        LogUtil.i("current not support");
        return EapilSingleFishPlayerType.SINGLEFISH_BOWL_MODE;
    }

    @Override
    public long getLocalVideoStartTime() {
        LogUtil.i("current not support");
        return 0;
    }

    @Override
    public int getLocalVideoTotalTime() {
        LogUtil.i("current not support");
        return 0;
    }

    @Override
    public int getPlayerState() {
        // Codes returned: 5 when stopped or ended, 0 idle, 19 buffering, 4 playing, 6 ready but
        // paused.
        if (!isPlay){
            return 5;
        }
        switch (player.getPlaybackState()) {
            case Player.STATE_IDLE:
                return 0;
            case Player.STATE_BUFFERING:
                return 19;
            case Player.STATE_READY:
                return player.isPlaying() ? 4 : 6;
            case Player.STATE_ENDED:
                return 5;
            default:
                return 0;
        }
    }

    @Override
    public long getPlayerStreamBitRate() {
        LogUtil.i("current not support");
        return 0;
    }

    @Override
    public boolean isPausing() {
        // True whenever the player is not actively playing, so buffering and stopped also count.
        return !player.isPlaying();
    }

    @Override
    public boolean isRecording() {
        LogUtil.i("current not support");
        return false;
    }

    @Override
    public boolean isStop() {
        // Reflects only the flag set by startPlay and stop, not the player's own state.
        return !isPlay;
    }

    @Override
    public int pausePlaybackVideo() {
        player.setPlayWhenReady(false);
        return 0;
    }

    @Override
    public int resumePlaybackVideo() {
        player.setPlayWhenReady(true);
        return 0;
    }

    @Override
    public void seekPlayTime(QvDateTime dateTime) {
        // A time that no file covers is ignored without a callback.
        int position = findFilePositionFromTime(dateTime);
        if (position >= 0){
            // The offset is computed after the switch, when currentStartTime belongs to the new
            // file: a target of 10:07 in a file starting at 10:05 seeks two minutes in.
            setCurrentFile(position, code -> player.seekTo(dateTime.parseTime() - currentStartTime));
        }
    }

    @Override
    public void setFishEyesFixType(int type) {
        LogUtil.i("current not support");
    }

    @Override
    public void setFishEyesPlayerType(EapilSingleFishPlayerType playerType) {
        LogUtil.i("current not support");
    }

    @Override
    public void setFishEyesTimeTitle(float titleScale, float timeScale, float bottomScale, float leftScale, float topScale, float rightScale, float bottomScale1) {
        LogUtil.i("current not support");
    }

    @Override
    public void setLocalPlayPath(String filePath) {
        LogUtil.i("current not support");
    }

    @Override
    public void setPlaybackList(QvSearchMedia media) {
        // Replacing the list drops the cached sources and the current index so the next start
        // prepares afresh; the player keeps its present source until then.
        qvMediaFileList.clear();
        qvMediaFileList.addAll(media.getFileList());
        mediaSourceMap.clear();
        currentIndex = -1;
        uid = media.getUid();
    }

    @Override
    public void setWindowShownMode(int mode) {
        playerView.resetSize();
        playerView.setWindowShownMode(mode);
    }


    @Override
    public void startListen() {
        player.setVolume(1F);
    }

    @Override
    public int snapShot(String path, String fileName) {
        return snip(path, fileName);
    }

    private long currentStartTime;
    private boolean isPlay;

    @Override
    public int startPlay(QvDateTime dateTime) {

        int position = findFilePositionFromTime(dateTime);
        // -2 when no file covers the time; nothing is changed.
        if (position < 0) {
            return -2;
        }
        isInit = true;
        isPlay = true;

        // Ends any poll from an earlier start before perhaps starting a new one, so at most one
        // poll runs.
        compositeDisposable.clear();

        if (mIsWatchPlayState) {
            startGetPlayState();
        }

        // Once the file is in the player, playback resumes and seeks to the offset within it.
        setCurrentFile(position, code -> {
            resumePlaybackVideo();
            player.seekTo(dateTime.parseTime() - currentStartTime);
        });
        return 0;
    }

    @Override
    public void startPlayLocalVideo(String videoPath) {
        LogUtil.i("current not support");
    }

    @Override
    public int startRecordVideo(String path) {
        LogUtil.i("current not support");
        return -10016;
    }

    @Override
    public int startRecordVideo(String path, String fileName) {
        LogUtil.i("current not support");
        return 0;
    }

    @Override
    public void stop() {
        // Cancelling a pending URL fetch keeps a late reply from starting a file after stop; the
        // player is paused, not released, so startPlay can use it again.
        disposablePlayer.clear();
        player.setPlayWhenReady(false);
        isPlay = false;
    }

    @Override
    public void stopListen() {
        player.setVolume(0);
    }

    @Override
    public int stopRecordVideo() {
        LogUtil.i("current not support");
        return 0;
    }

    /**
     * Start time of the current file; 0 before any file has been set.
     */
    public long getCurrentStartTime(){
        return currentStartTime;
    }

    /**
     * Holds URL-fetch subscriptions; cleared by each new fetch and by stop, apart from the poll in
     * compositeDisposable.
     */
    private final CompositeDisposable disposablePlayer = new CompositeDisposable();
}
