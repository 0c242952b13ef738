/*
 * Runs live preview for a fixed list of player windows. It turns user actions into model calls and
 * turns model and device callbacks into view updates. forcePlayerItem is the focused window, and
 * talk, listening, unlock, recording toggles, snapshots and fps changes act on it.
 * previewSwitch(item, bool) is the central start and stop: stopping cancels the battery timers and
 * preview timer and turns off recording, listening and talk before the model stops the player.
 * setDevice registers the play-state, talk, reconnect and stream-choice callbacks. In them a
 * needResume countdown, decremented by each PLAY_STATE_STOP, restarts preview when it reaches
 * zero.
 */
package com.taltalia.qvfun.preview.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvChannelAbility;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.preview.contract.PreviewContract;
import com.taltalia.qvfun.preview.model.PreviewModel;
import com.taltalia.qvfun.publico.base.BaseActivity;
import com.taltalia.qvfun.publico.base.QvBasePresenter;
import com.taltalia.qvfun.publico.base.SimpleObserver;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.common.VideoConst;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.PTZPresetBean;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubChannel;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PreviewPresenter extends QvBasePresenter<PreviewContract.Model, PreviewContract.View> implements PreviewContract.Presenter {

    /**
     * Seconds that startUnlock waits for onUnlockRet. If no result arrives in that time, the timer
     * shows UNLOCK_STATE_TIME_OUT.
     */
    private static final int UNLOCK_TIMEOUT = 15;
    /**
     * Windows handed in by the constructor and kept by reference. rePreview, previewAllSwitch,
     * isPlaying, findPlayItem and getPlayAbleList all iterate it; rePreview and previewAllSwitch
     * skip null entries.
     */
    private List<PlayerItem> playerItemList;
    /**
     * Focused window, assigned only in setCurrentFocus. Most comparisons against it use reference
     * identity (==), while trackSwitch and onGetFps use equals.
     */
    private PlayerItem forcePlayerItem;
    /**
     * One flag for the whole presenter, not per window. openXvrTalk sets it on result 0 and the
     * non-XVR talk listener sets it from its result. showTalkStatus clears it when talk stops on
     * the focused item. While it is true, getSoundMessageList does nothing and trackSwitch() is
     * refused unless the talk mode is full duplex.
     */
    private boolean isTalkSending = false;
    /**
     * Also chooses between the direct and normal unlock state views in showUnlockState, and
     * decides whether onUnlockRet hides the loading indicator.
     */
    private boolean currentDirectUnlockMode; // 判断当前是否直接联动模式，还是输入密码解锁
    /**
     * Set by setTelephoneStatus. While it is true, talk and listening can be turned off but not
     * on.
     */
    private boolean telephoneStatus;

    /**
     * Holds at most the one pending unlock timeout, because startUnlock clears it before adding a
     * new one. onUnlockRet and onDestroy also clear it.
     */
    private CompositeDisposable compositeDisposableUnlock = new CompositeDisposable();
    /**
     * Preview timeout timers keyed by PlayerItem tag. previewTimeout disposes the old entry before
     * scheduling a new one.
     */
    private Map<Integer, Disposable> disposablesPreviewTimeout = new HashMap<>();

    /**
     * The model is always a new PreviewModel. The list reference is stored, so changes the caller
     * makes to it later are seen here.
     */
    public PreviewPresenter(PreviewContract.View view, Context context, List<PlayerItem> playerItemList) {
        super(new PreviewModel(), view);
        this.mContext = context;
        this.playerItemList = playerItemList;
    }

    /**
     * Number of seconds previewTimeout waits before it stops a window.
     */
    @Override public int getPreviewTimeout() { return 90; }

    @Override public void onNetWorkConnState() {}

    @Override public void onDestroy() {
        super.onDestroy();
        compositeDisposableUnlock.clear();
    }

    /**
     * First cancels any live timer for this item's tag, so each tag has at most one. With
     * isPreviewTimeout false it only cancels, which is how the stop path of previewSwitch uses it.
     * With true it arms a getPreviewTimeout()-second timer that stops the preview and shows the
     * timeout state.
     */
    private void previewTimeout(PlayerItem playItem, boolean isPreviewTimeout) {
        int tag = playItem.getTag();
        if (disposablesPreviewTimeout.get(tag)!=null && !disposablesPreviewTimeout.get(tag).isDisposed()) {
            disposablesPreviewTimeout.get(tag).dispose();
        }
        if (isPreviewTimeout) {
            // The disposable is stored in onSubscribe, under the same tag, so a later call can
            // find and cancel this timer.
            Observable.timer(getPreviewTimeout(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposablesPreviewTimeout.put(playItem.getTag(), d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtil.i("previewTimeout");
                        // previewSwitch(false) itself posts PLAY_STATE_INFO_HIDE, so the timeout
                        // info is sent after it and is the last info the view receives.
                        previewSwitch(playItem, false);
                        if (isViewAttached()) {
                            getV().showPreviewInfo(playItem, VideoConst.PLAY_STATE_PREVIEW_TIMEOUT);
                        }
                    }
                });
        }
    }

    /**
     * Arms a 20-minute timer for a battery device. When it fires it only asks the view to show the
     * battery timeout; it does not stop preview. batterContinue re-arms this timer and
     * batterTimeout stops the window.
     */
    private void setBatterPreviewTimeout(PlayerItem playItem) {
        //电池类设备，到时后会关闭连接
        LogUtil.i("setBatterPreviewTimeout: " + playItem.getTag()) ;
        Observable.timer(20, TimeUnit.MINUTES)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // The previous timer is disposed before the new one is stored, so re-arming
                    // through batterContinue leaves one pending timer per item.
                    releaseBatterPreviewTimeout(playItem);
                    playItem.setDisposableBatterTimeout(d);
                }

                @Override
                public void onNext(Long aLong) {
                    if (isViewAttached()) {
                        getV().showBatterTimeout(playItem);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.printStackTrace(e);
                }

                @Override
                public void onComplete() { }
            });
    }

    /**
     * Disposes the item's battery timeout if still live and clears the field, so a second call
     * does nothing.
     */
    private void releaseBatterPreviewTimeout(PlayerItem playItem) {
        if (playItem.getDisposableBatterTimeout() != null) {
            if (!playItem.getDisposableBatterTimeout().isDisposed()) {
                playItem.getDisposableBatterTimeout().dispose();
            }
            playItem.setDisposableBatterTimeout(null);
        }
    }

    /**
     * Same teardown for the per-minute battery query. The stop path of previewSwitch calls both
     * releases.
     */
    private void releaseBatterQuery(PlayerItem playItem) {
        if (playItem.getDisposableBatterQuery() != null) {
            if (!playItem.getDisposableBatterQuery().isDisposed()) {
                playItem.getDisposableBatterQuery().dispose();
            }
            playItem.setDisposableBatterQuery(null);
        }
    }

    @Override public void batterContinue(PlayerItem item) {
        setBatterPreviewTimeout(item);
    }

    /**
     * Stops first and then shows the timeout, so the timeout info follows the hide info that
     * previewSwitch posts.
     */
    @Override public void batterTimeout(PlayerItem item) {
        previewSwitch(item, false);
        getV().showPreviewInfo(item, VideoConst.PLAY_STATE_PREVIEW_TIMEOUT);
    }

    /**
     * Maps talk error codes to messages. -125 gives the protocol-not-supported text; 11 and -27
     * both give the busy text. Any other code gives the generic connect-failure text followed by
     * the code, for example result 5 gives "<text> (5)".
     */
    private void showTalkFail(int result) {
        LogUtil.i("showTalkFail: " + result);
        switch (result) {
            case -125:
                getV().showMessage(R.string.key_preview_talk_protocol_support);
                break;

            case 11:
            case -27:
                getV().showMessage(R.string.key_preview_talk_busy);
                break;

            default:
                getV().showMessage(getString(R.string.key_preview_talk_connect_fail_tip) + " (" + result + ")");
                break;
        }
    }

    /**
     * Ignores every window except the focused one. When starting, it shows loading only if the
     * player core exists and talk is not yet connected; the talk listener or openXvrTalk callback
     * hides it later. When stopping, it clears isTalkSending and resets the talk UI.
     */
    private void showTalkStatus(PlayerItem talkItem, boolean isTalkSending) {
        if (talkItem != forcePlayerItem) {
            return;
        }

        if (isTalkSending) {
            if (talkItem.getPlayerCore()!=null && !talkItem.getPlayerCore().isTalkConnected()) {
                getV().showLoading();
            }
        } else {
            getV().showTalkState(false);
            this.isTalkSending = false;
            getV().hideLoading();
        }
    }

    /**
     * Runs once per preview start: the PLAYING case calls it only while isPlayComplete is false,
     * and previewSwitch(true) resets that flag. It syncs device time if needed, starts battery
     * monitoring, may force a password change, resumes audio, and then calls checkDeviceInfo,
     * which only logs.
     */
    private void onPlayComplete(final PlayerItem item) {
        LogUtil.i("onPlayComplete: " + item.getDevice().getCid());
        // Continues only when getPlayState returns 4.
        if (getPlayState(item)!=4) {
            return;
        }

        final Device device = item.getDevice();
        // 连接成功后校对设备时间
        if (item.getDevice().isNeedTimeSync()) {
            DeviceHelper.getInstance().timeSync(device);
        }

        // For a battery device, the 20-minute timeout is armed and an interval starts at 0, so the
        // first battery check runs at once and then every minute. Both disposables sit on the
        // item, so the stop path of previewSwitch cancels them.
        if (item.getDevice().isBatterDevice()) {
            setBatterPreviewTimeout(item);
            // 电池类设备，每分钟查询设备电池状态
            Observable.interval(0, 1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        releaseBatterQuery(item);
                        item.setDisposableBatterQuery(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        DeviceHelper.getInstance().checkBatterInfo(device);
                    }

                    @Override
                    public void onError(Throwable e) {}
                    @Override
                    public void onComplete() {
                    }
                });
        }

        // In no-login mode, an own (not shared) device that still has the default auth code must
        // have it changed first. Preview is paused, which keeps needAutoPlay, and the method
        // returns before audio resume.
        if (AppVariates.isNoLoginMode() && !device.isShareDevice() && device.isDefaultAuthCode()) {
            LogUtil.i("modify default password");
            getV().showAuthCodeForceModifyDialog(item.getDevice());
            previewPause(item);
            return;
        }

        // Audio is resumed only for the focused item and only if the user left listening on
        // (needAudioResume). The check is repeated after 200 ms because focus or play state may
        // change during the delay.
        if (item.needAudioResume && forcePlayerItem == item) {
            RxJavaUtils.Wait(200L, () -> {
                if (forcePlayerItem==item && item.isPlaying) {
                    LogUtil.i("onComplete: auto open track");
                    trackSwitch(item, true);
                }
            });
        }
        checkDeviceInfo(item);
    }

    /**
     * Returns -1 for an item without a device; otherwise it returns the model's status for item.
     */
    private int getPlayState(PlayerItem item) {
        // The value 4 returned here is what onPlayComplete, setCurrentFocus and checkDevicePreview
        // treat as "previewing".
        return checkDevice(item) ? getM().getPlayerStatus(item) : -1;
    }

    private void checkDeviceInfo(PlayerItem item) {
        LogUtil.i("checkDeviceInfo");
    }

    /**
     * Passes the channel type and the inner-talk flag, converted to 1 or 0, to the two-argument
     * form.
     */
    private void openXvrTalk(PlayerItem talkItem) {
        openXvrTalk(talkItem.getChannel().getChannelType(), talkItem.getChannel().isTalkInner()?1:0);
    }

    /**
     * The model call uses forcePlayerItem, not the item that triggered the talk. Loading is shown
     * before the request and hidden in the callback if the view is still attached; result 0 marks
     * talk as sending and updates both talk indicators.
     */
    private void openXvrTalk(int proType, int isInnerTalk) {
        if (!isViewAttached()) {
            return;
        }

        LogUtil.i("openXvrTalk: " + proType + " , " + isInnerTalk);
        getV().showLoading();
        getM().xvrTalkSwitchStart(forcePlayerItem, isInnerTalk, proType, result -> {
            if (!isViewAttached()) {
                return;
            }

            getV().hideLoading();
            if (result==0) {
                isTalkSending = true;
                getV().showTalkButtonState(true);
                getV().showTalkState(true);
            } else {
                showTalkFail(result);
            }
        });
    }

    /**
     * Acts only while the focused window is previewing. It does not clear isTalkSending itself;
     * talkDataSend(false) does that through showTalkStatus.
     */
    @Override public void closeXvrTalk() {
        if (!checkDevicePreview(forcePlayerItem)) {
            return;
        }
        getM().xvrTalkSwitchStop(forcePlayerItem);
        if (!isViewAttached()) { return; }
        getV().showTalkButtonState(false);
    }

    /**
     * Wires one window to the model. It registers a play-state callback, a talk-status callback,
     * two reconnect callbacks and a stream-choice callback, then a device callback for hang-ups,
     * channel switches, OSD, abilities, fps and unlock results. Every callback works on this
     * playerItem and its Device captured here.
     */
    @Override public void setDevice(final PlayerItem playerItem) {
        LogUtil.i("createView:"+playerItem.getDevice().getCid());
        final Device device = playerItem.getDevice();
        // Stream 0 means "not chosen yet". The single-window branch of the stream-choice callback
        // picks a stream only while the current value is 0 or below.
        playerItem.getChannel().setPreviewSteam(0); // 预置为空，根据实际情况来设置

        getV().showNetworkTip();

        getM().setDevice(playerItem,
            result -> {
                // This callback checks getV() for null rather than isViewAttached.
                if (getV()==null) {
                    return;
                }

                // Every state except INIT goes to showPreviewInfo first. The cases below may then
                // stop the window and post a more specific info over it.
                if (result!=VideoConst.PLAY_STATE_INIT) {
                    getV().showPreviewInfo(playerItem, result);
                }

                switch (result) {
                    case VideoConst.PLAY_STATE_INIT:
                        getV().showWindowStatus(playerItem, playerItem.isPlaying ? VideoConst.PREVIEW_STATUS_CONNECTING : VideoConst.PREVIEW_STATUS_STOP);
                        break;

                    // The raw codes -46, -27 and -10029 map to not-in-share-time, channel-busy and
                    // device-busy. Each one stops the window before the specific info is shown.
                    case -46:
                        previewSwitch(playerItem, false);
                        getV().showPreviewInfo(playerItem, VideoConst.PLAY_STATE_NOT_IN_SHARE_TIME);
                        break;

                    case -27:
                        previewSwitch(playerItem, false);
                        getV().showPreviewInfo(playerItem, VideoConst.PLAY_STATE_CHANNEL_BUSY);
                        break;

                    case VideoConst.PLAY_STATE_CAMERA_CLOSE:
                        previewPause(playerItem);
                        getV().showPreviewInfo(playerItem, VideoConst.PLAY_STATE_CAMERA_CLOSE);
                        break;

                    case -10029:
                        previewSwitch(playerItem, false);
                        getV().showPreviewInfo(playerItem, VideoConst.PLAY_STATE_DEVICE_BUSY);
                        break;

                    // After the stop, tryToSwitchNextSteam sets needResume to 1 because the item
                    // is no longer playing. The next PLAY_STATE_STOP then counts down to 0 and
                    // restarts preview on the new stream.
                    case VideoConst.PLAY_STATE_NOT_SUPPORT_STEAM: //需要切换码流
                        previewSwitch(playerItem, false);
                        tryToSwitchNextSteam(playerItem);
                        break;

                    // A pause keeps needAutoPlay, so previewResume or the reconnect callbacks can
                    // start this window again. The window shows the refresh status.
                    case VideoConst.PLAY_STATE_CONNECT_FAIL: //连接暂停
                        previewPause(playerItem);
                        getV().showWindowStatus(playerItem, VideoConst.PREVIEW_STATUS_REFRESH);
                        break;

                    case VideoConst.PLAY_STATE_BUFFER:
                    case VideoConst.PLAY_STATE_CONNECTING: //连接开始
                        getV().showWindowStatus(playerItem, VideoConst.PREVIEW_STATUS_CONNECTING);
                        break;

                    case VideoConst.PLAY_STATE_PLAYING: //播放完成
                        getV().showWindowStatus(playerItem, VideoConst.PREVIEW_STATUS_PLAYING);
                        // previewSwitch(true) sets thumbnailCount to 6, so the thumbnail is saved
                        // on the sixth PLAYING callback after a start. Later callbacks find the
                        // count at 0 and skip this block.
                        if (playerItem.thumbnailCount>0) {
                            if (--playerItem.thumbnailCount==0) {
                                getM().saveThumbnail(playerItem);
                            }
                        }
                        // A device that is not bound is stopped even though it reached playing.
                        if (!playerItem.getDevice().isBindDevice()) {
                            previewSwitch(playerItem, false);
                        }
                        if (!playerItem.isPlayComplete) {
                            playerItem.isPlayComplete = true;
                            onPlayComplete(playerItem);
                        }
                        break;

                    // needResume is a countdown. For example, rePreview sets 3: the first STOP
                    // makes it 2, the second 1, and the third 0, which restarts preview. The
                    // window shows connecting meanwhile. With 0, the window just shows stopped.
                    case VideoConst.PLAY_STATE_STOP: //表示连接失败或者连接断开
                        //自减，减到0时恢复预览
                        int autoResumeCount = playerItem.getNeedResume();
                        if (autoResumeCount>0) { getV().showWindowStatus(playerItem, VideoConst.PREVIEW_STATUS_CONNECTING);
                            playerItem.setNeedResume(autoResumeCount - 1);
                            if (playerItem.getNeedResume()==0) {
                                previewSwitch(playerItem, true);
                            }
                        } else {
                            getV().showWindowStatus(playerItem, VideoConst.PREVIEW_STATUS_STOP);
                        }
                        break;

                    default:
                        // Any unlisted result stops the window. For a device that is not shown
                        // online, the offline info replaces the raw code.
                        previewSwitch(playerItem, false);
                        if (!playerItem.getDevice().isShowOnline()) {
                            getV().showPreviewInfo(playerItem, VideoConst.PLAY_STATE_DEVICE_OFFLINE);
                        } else {
                            getV().showPreviewInfo(playerItem, result);
                        }
                        break;
                }
            },

            result -> {
                // Talk status -1, 0, 2 and 4 are treated as normal. Any other value is logged and
                // shown as a failure only while this presenter is sending, and talk on this window
                // is stopped.
                if (result !=-1 && result !=0 && result !=2 && result !=4) {
                    LogUtil.e("talk status error: " + result);
                    if (isTalkSending && isViewAttached()) {
                        showTalkFail(result);
                    }
                    talkDataSend(playerItem, false);
                }
            },

            () -> {
                // On this change, an auto-playing window is paused and given needResume 1, so a
                // following PLAY_STATE_STOP restarts it.
                LogUtil.i("on change: " + playerItem.getTag());
                if (playerItem.needAutoPlay) {
                    previewPause(playerItem);
                    playerItem.setNeedResume(1);
                }
            },

            () -> {
                // Same as the previous callback, except that windows whose core uses a direct
                // connection are left running.
                LogUtil.i("on change: " + playerItem.getTag() + " is direct connect: " + playerItem.getPlayerCore().isDirectConnectType());
                if (playerItem.needAutoPlay) {
                    if (!playerItem.getPlayerCore().isDirectConnectType()) {
                        previewPause(playerItem);
                        playerItem.setNeedResume(1);
                    }
                }
            },

            result -> {
                // 返回null表示不需要更新码流
                LogUtil.i("connect type: " + result);
                // Receives the connect type and returns the stream to use, or null for no change.
                // With more than one window, a stream already set to 2 or 3 is kept. Otherwise
                // checkStream decides, and its answer 1 means "leave as is". For example, current
                // 0 and no channel ability give checkStream 2, so 2 is stored and returned.
                if (isViewAttached() && getV().getWindowNum()>1) {
                    int currentStream = playerItem.getChannel().getPreviewSteam();
                    if (currentStream!=2 && currentStream != 3) {
                        int steamType = checkStream(playerItem);
                        if (steamType!=1 && steamType != playerItem.getChannel().getPreviewSteam()) {
                            playerItem.getChannel().setPreviewSteam(steamType);
                            final int target = steamType;
                            RxJavaUtils.Wait(0, () -> {
                                if (isViewAttached()) {
                                    getV().showStreamView(target);
                                }
                            });
                            return target;
                        }
                    }
                    return null;
                } else {
                    // Single-window branch: it acts only while the stream is still unset (0 or
                    // below), as after setDevice's reset.
                    int currentStreamType = playerItem.getChannel().getPreviewSteam();
                    if (currentStreamType > 0) { return null; }
                    // Default is stream 3. Without channel ability: fps-modify support or a
                    // connect type other than 3 gives 2, otherwise 1. With ability and type not 3:
                    // support index 1 gives 2, no support for index 2 gives 1, otherwise 3. With
                    // type 3: index 0 gives 1, else index 1 gives 2. For example, type 3 with only
                    // index 1 supported gives 2.
                    int streamType = 3;

                    QvChannelAbility channelAbility = playerItem.getChannel().getChannelAbility();
                    if (channelAbility == null) {
                        DeviceAbility deviceAbility = playerItem.getDevice()!=null ? playerItem.getDevice().getDeviceAbility() : null;
                        if ((deviceAbility!=null && deviceAbility.isSupportFpsModify()) || result != 3) {
                            streamType = 2;
                        } else {
                            streamType = 1;
                        }
                    } else if (result != 3) {
                        if (channelAbility.getSupportStatus(1)) {
                            streamType = 2;
                        } else if (!channelAbility.getSupportStatus(2)) {
                            streamType = 1;
                        }
                    } else if (channelAbility.getSupportStatus(0)) {
                        streamType = 1;
                    } else if (channelAbility.getSupportStatus(1)) {
                        streamType = 2;
                    }
                    playerItem.getChannel().setPreviewSteam(streamType);
                    final int target = streamType;
                    // The view update goes through RxJavaUtils.Wait with zero delay instead of
                    // being called inline, and the chosen stream is returned at once.
                    RxJavaUtils.Wait(0, () -> {
                        if (isViewAttached()) {
                            getV().showStreamView(target);
                        }
                    });
                    return streamType;
                }
            });

        getM().setDeviceCallback(playerItem, new QvPlayerCore.DeviceCallBackImp() {
            // Always stops the window first. Reason 0 shows hang-up, 1 channel busy, 3 connection
            // limit, 6 timeout and 8 share time. Reason 2 moves to the next channel, and 4 and 5
            // try the next stream; any other reason only stops. Because the window is stopped,
            // reason 2 reaches channelSwitch's reconnect path with needResume 2.
            @Override public void onDeviceHangUp(int reason) {
                LogUtil.i("onDeviceHangUp: " + reason);
                previewSwitch(playerItem, false);

                if (!isViewAttached()) { return; }

                switch (reason) {
                    case 0: getV().showPreviewInfo(playerItem, VideoConst.PLAY_STATE_HANG_UP); break;
                    case 1: getV().showPreviewInfo(playerItem, VideoConst.PLAY_STATE_CHANNEL_BUSY); break;
                    case 2: channelSwitchNextChannel(playerItem); break;
                    case 3: getV().showPreviewInfo(playerItem, VideoConst.PLAY_STATE_CONNECT_NUM_MAX); break;
                    case 6: getV().showPreviewInfo(playerItem, VideoConst.PLAY_STATE_PREVIEW_TIMEOUT); break;
                    case 8: getV().showPreviewInfo(playerItem, VideoConst.PLAY_STATE_NOT_IN_SHARE_TIME); break;
                    case 4: case 5: tryToSwitchNextSteam(playerItem); break;
                }
            }

            // Clears isDirectSwitch, so channelSwitch accepts new switches. On success without
            // keepTalk, talk is stopped and the pending showChannelNum becomes the real channel
            // number on both the channel and the core. With keepTalk that step waits until
            // talkDataSend(false) sees that the two numbers differ.
            @Override
            public void onDirectSwitchChannel(boolean success, int channelNum, int reason, boolean keepTalk) {
                super.onDirectSwitchChannel(success, channelNum, reason, keepTalk);
                playerItem.isDirectSwitch = false;
                com.taltalia.qvfun.publico.entity.Channel curChannel = playerItem.getChannel();
                if (success) { // 切换成功
                    LogUtil.i("direct switch success, keep talk: " + keepTalk);
                    if (!keepTalk) {
                        //  切换成功，断开对讲
                        talkDataSend(playerItem, false);
                        curChannel.setChannelNum(curChannel.getShowChannelNum());
                        playerItem.getPlayerCore().setChannelNo(curChannel.getChannelNum());
                        showDeviceChannelInfo(playerItem);
                    }
                } else {
                    // Failure reasons 0 and 2 try the next channel, reason 1 shows channel busy,
                    // and any other reason only stops the window.
                    switch (reason) {
                        case 0:
                            channelSwitchNextChannel(playerItem);
                            break;
                        case 1:
                            previewSwitch(playerItem, false);
                            getV().showPreviewInfo(playerItem, VideoConst.PLAY_STATE_CHANNEL_BUSY);
                            break;
                        case 2:
                            channelSwitchNextChannel(playerItem);
                            break;
                        default:
                            previewSwitch(playerItem, false);
                            break;
                    }
                }
                // The switch-end status is posted whatever the outcome, so the view leaves its
                // switching state in every case.
                getV().showWindowStatus(playerItem, VideoConst.PREVIEW_STATUS_CHANNEL_SWITCH_END);
            }

            @Override
            public void onGetOsdTimestamp(long time) {
                if (!isViewAttached()) { return; }
                getV().showOsdTime(playerItem, time);
            }

            @Override
            public void onGetOsdInfo(QvDeviceOsdInfo osdInfo) {
                if (!isViewAttached()) { return; }
                // The OSD info is stored on the item even when device type 1 keeps it from being
                // shown.
                playerItem.setDeviceOsdInfo(osdInfo);
                if (osdInfo.getDeviceType() == 1) { return; }
                getV().showOsdInfo(playerItem, osdInfo);
            }

            @Override
            public void onGetNotNeedOSd(int status) {
                super.onGetNotNeedOSd(status);
                // Status 0 hides the OSD for this window.
                if (status==0) { getV().hideOSD(playerItem); }
            }

            @Override
            public void onGetVersion(int version) {}

            @Override
            public void onGetAttachmentInfo(QvDeviceAttachmentInfo info) {
                if (!isViewAttached()) { return; }
                LogUtil.i("update device channels info: " + info.toString());
                // The attachment info is wrapped, saved on the device, and then the channel
                // display is refreshed for the focused window.
                device.setDeviceAttachmentInfo(new DeviceAttachmentInfo(info));
                device.getDeviceAttachmentInfo().save();
                showDeviceChannelInfo(playerItem);
            }

            @Override
            public void onGetChannelAbility(QvChannelAbility channelAbility) {
                Channel channel = playerItem.getChannel();
                String ability = channelAbility.getStringData();

                // The channel is rewritten and updated only when its stored ability string is
                // empty or different, not on every callback.
                if (TextUtils.isEmpty(channel.getAbility()) || !channel.getAbility().equals(ability)) {
                    LogUtil.i("update channel ability: " + channel.getName() + " : " + ability);
                    channel.setAbility(ability);
                    channel.setChannelAbility(channelAbility);
                    channel.update();
                }
            }

            @Override
            public void onGetFps(int fps) {
                // A change from the stored fps stops recording before the new value is saved.
                // Setting isQueryFps releases the VDP recording start that recordSwitch holds back
                // until fps is known.
                if (device.getFps() != fps) {
                    recordSwitch(playerItem, false);
                }
                playerItem.getDevice().setFps(fps);
                playerItem.isQueryFps = true;
                if (!isViewAttached()) { return; }
                if (playerItem.equals(forcePlayerItem)) {
                    getV().showFpsState(fps);
                }
            }

            @Override
            public void onUnlockRet(int result) {
                if (!isViewAttached()) { return; }
                // Cancels the pending unlock timeout, so TIME_OUT does not follow a real result.
                compositeDisposableUnlock.clear();
                switch (result) {
                    case 0:  // success
                        showUnlockState(device, VideoConst.UNLOCK_STATE_SUCCESS);
                        break;
                    case -10029:
                        showUnlockState(device, VideoConst.UNLOCK_STATE_BUSY);
                        break;
                    default:
                        showUnlockState(device, VideoConst.UNLOCK_STATE_FAIL);
                        // In direct mode, a failed unlock prompts for a password, using the lock
                        // number stored on the item by unlock().
                        if (currentDirectUnlockMode) {
                            getV().showEnterPassword(playerItem.getUnlockNum());  // 提示输入密码
                        }
                        break;
                }
                if (currentDirectUnlockMode) {
                    getV().hideLoading();
                }
            }
        });
    }

    /**
     * The window is closed: its preview stops and its player is released.
     */
    @Override public void removeDevice(PlayerItem playerItem) {
        // Items without a device are ignored. Stopping before release runs the full teardown in
        // previewSwitch.
        if (!checkDevice(playerItem)) {
            return;
        }
        previewSwitch(playerItem, false);
        getM().release(playerItem);
    }

    /**
     * Preview stops when the device's permissions no longer allow it. For the focused window, the
     * unlock button shows only when the device supports unlock and the permission allows it.
     */
    @Override public void updateDeviceInfo(final PlayerItem item) {
        if (!checkDevice(item)) {
            return;
        }

        LogUtil.i("updateDeviceInfo: " + item.getTag() + " : " + item.getDevice().getCid());
        final Device device = item.getDevice();

        if (!device.getDevicePermissionInfo().allowPreview()) {  //没有预览权限，需要停止预览
            previewSwitch(item, false);
        }

        if (!isViewAttached()) {
            return ;
        }

        if (item == forcePlayerItem) {
            getV().showOrHideUnlock(device.getDeviceAbility().isSupportUnlock() && device.getDevicePermissionInfo().allowUnlock());
        }
    }

    /**
     * Saves the typed password on the device and persists it. It then unlocks in direct mode with
     * an empty password argument, because direct mode reads the device's saved password, which is
     * now the one just typed.
     */
    @Override public void checkUnlockPassword(String password, int unlockNum) {
        LogUtil.i("checkUnlockPassword");
        if (!checkDevice(forcePlayerItem)) {
            return;
        }

        final Device device = forcePlayerItem.getDevice();
        device.setUnlockPassword(password);
        device.update();
        unlock(unlockNum, "", true);
    }

    // 开锁：直接模式使用本地保存的密码，否则使用输入的密码
    @Override public void unlock(int unlockNum, String unlockPassword, boolean isDirectUnlock) {
        // Needs the focused window to be previewing and the device to support and permit unlock.
        // In direct mode with no saved password it asks for one. Otherwise it shows loading and
        // stores unlockNum on the item for the failure prompt in onUnlockRet. In typed mode an
        // empty password is ignored, and the unlocking state is shown first.
        if (!checkDevicePreview(forcePlayerItem)) {
            return;
        }

        final Device device = forcePlayerItem.getDevice();
        if (!device.getDeviceAbility().isSupportUnlock() || !device.getDevicePermissionInfo().allowUnlock()) {
            if (isViewAttached()) {
                getV().showMessage(R.string.key_device_feature_not_support);
            }
            return;
        }
        currentDirectUnlockMode = isDirectUnlock;
        if (currentDirectUnlockMode) {
            String directPassword = device.getUnlockPassword();
            if (TextUtils.isEmpty(directPassword)) {
                // 本地密码为空，提示输入密码
                getV().showEnterPassword(unlockNum);
                return;
            } else {
                getV().showLoading();
                forcePlayerItem.setUnlockNum(unlockNum);
                startUnlock(device, unlockNum, directPassword);
            }
        } else {
            if (TextUtils.isEmpty(unlockPassword) || unlockPassword.length() < 1) {
                return; // 密码为空，则不处理
            }
            showUnlockState(device, VideoConst.UNLOCK_STATE_UNLOCKING);
            startUnlock(device, unlockNum, unlockPassword);
        }
    }

    /**
     * The model sends the unlock for forcePlayerItem on the device's current channel. A
     * UNLOCK_TIMEOUT-second timer is then armed; onUnlockRet disposes it, and if it fires it shows
     * the timeout state through showUnlockState.
     */
    private void startUnlock(Device device, int unlockNum, String unlockPassword) {
        LogUtil.i("un: " + unlockNum);
        getM().unlock(forcePlayerItem, unlockNum, device.getCurrentChannel(), unlockPassword);
        compositeDisposableUnlock.clear();
        Observable.timer(UNLOCK_TIMEOUT, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    compositeDisposableUnlock.add(d);
                }

                @Override
                public void onNext(Long value) {
                    showUnlockState(device, VideoConst.UNLOCK_STATE_TIME_OUT);
                }
            });
    }

    /**
     * Chooses the direct or normal unlock view by currentDirectUnlockMode, as it stands when the
     * state is shown.
     */
    private void showUnlockState(Device device, int state) {
        if (!isViewAttached()) {return;}
        if (currentDirectUnlockMode) {
            getV().showDirectUnlockState(state);
        } else {
            getV().showUnlockState(state);
        }
    }

    /**
     * Stops every window, then sets needResume to 3, so each window restarts on its third
     * PLAY_STATE_STOP callback.
     */
    @Override public void rePreview() {
        LogUtil.i("rePreview");
        for (PlayerItem playerItem : playerItemList) {
            if (playerItem != null) {
                previewSwitch(playerItem, false);
                playerItem.setNeedResume(3);
            }
        }
    }

    /**
     * When focus moves to a different window, the old one has listening and talk turned off, talk
     * pre-connect disabled and its talk connection broken. Re-focusing the same window only
     * refreshes the view. A newly focused non-XVR window gets talk pre-connect and, if previewing,
     * a talk connection. Audio resumes after 200 ms if the user had it on.
     */
    @Override public void setCurrentFocus(PlayerItem playerItem) {
        LogUtil.i("setCurrentFocus: " + ((playerItem!=null) ? playerItem.getTag() : "null"));
        boolean isChanged = true; // 是否有变化
        if (forcePlayerItem != null) {
            if (forcePlayerItem != playerItem) {
                trackSwitch(forcePlayerItem, false);
                talkDataSend(forcePlayerItem, false);
                forcePlayerItem.getPlayerCore().setPreConnectTalkConnect(false);
                forcePlayerItem.getPlayerCore().breakTalkConnection();
            } else {
                isChanged = false;
            }
        }
        forcePlayerItem = playerItem;
        showDeviceInfo();
        if (!isChanged) {
            return ;
        }
        if (playerItem != null && playerItem.getDevice() != null) {
            if (!playerItem.getDevice().isXvrDevice()) {
                if (getPlayState(playerItem) == 4) {
                    playerItem.getPlayerCore().buildTalkConnection();
                }
                // Inside this non-XVR branch the argument always evaluates to true.
                playerItem.getPlayerCore().setPreConnectTalkConnect(!playerItem.getDevice().isXvrDevice());
            }
        }
        if ((playerItem != null) && (getPlayState(playerItem) == 4) && playerItem.needAudioResume) {
            RxJavaUtils.Wait(200L, () -> {
                if (forcePlayerItem==playerItem && playerItem.isPlaying) {
                    LogUtil.i("set current focus: auto open track");
                    trackSwitch(playerItem, true);
                }
            });
        }
    }

    /**
     * Pushes the focused window's complete state to the view; with no focus it shows the no-device
     * screen. Upgrade status 4 is shown as the version state, and the ratio-size flag is shown as
     * window mode 1 or 0.
     */
    private void showDeviceInfo() {
        if (forcePlayerItem==null) {
            getV().showSelectNoDevice();
        } else {
            Device device = forcePlayerItem.getDevice();
            com.taltalia.qvfun.publico.entity.Channel channelInfo = forcePlayerItem.getChannel();
            DeviceAbility deviceAbility = device.getDeviceAbility();
            getV().showPreviewState(forcePlayerItem.isPlaying);
            getV().showTrackState(forcePlayerItem.isListening);
            getV().showRecordState(forcePlayerItem, forcePlayerItem.isRecording);
            getV().showFpsState(device.getFps());
            getV().showVersionState(device.getUpgradeStatus() == 4);
            getV().showWindowMode(channelInfo.isRationSize() ? 1 : 0);
            getV().showStreamView(forcePlayerItem.getChannel().getPreviewSteam());
            getV().showOrHidePreset(deviceAbility.isSupportPreset());
            getV().showOrHideVsuFunction(device.getDeviceModel()== Device.DEVICE_MODEL_VSU);
            if (deviceAbility.isSupportFishEyes()) {
                getV().showFishEye(forcePlayerItem.getPlayerCore().getFishEyesPlayerType(), forcePlayerItem.getPlayerCore().getFishEyesFixType());
            }else{
               getV().hideFishEye();
            }
            showDeviceChannelInfo(forcePlayerItem);
            getV().showPreviewStrategy(getM().getPreviewStrategy(forcePlayerItem));
        }
    }

    /**
     * Turning all off pauses each window (keeping needAutoPlay), releases its player and shows it
     * stopped, then cancels any battery prompt. Turning all on starts nothing here; it only
     * refreshes the focused window's info.
     */
    @Override public void previewAllSwitch(final boolean isPlaying) {
        LogUtil.i("previewAllSwitch: " + isPlaying);
        for (int i = 0; i < playerItemList.size(); i++) {
            final PlayerItem playerItem = playerItemList.get(i);
            if (playerItem != null) {
                if (!isPlaying) {
                    previewPause(playerItem);
                    getM().release(playerItem);
                    getV().showWindowStatus(playerItem, VideoConst.PREVIEW_STATUS_STOP);
                }
            }
        }
        if (isPlaying) {
            showDeviceInfo();
        } else {
            getV().showPreviewState(false);
            getV().showBatterTimeoutCancel();
        }
    }

    /**
     * previewSwitch(false) sets needAutoPlay to false, so the saved value is written back.
     * previewResume and the reconnect callbacks can then restart this window.
     */
    @Override public void previewPause(PlayerItem item) {
        boolean needAutoPlay = item.needAutoPlay;
        previewSwitch(item, false);
        item.needAutoPlay = needAutoPlay;
    }

    @Override public void previewResume(PlayerItem item) {
        if (item.needAutoPlay) {
            previewSwitch(item, true);
        }
    }

    /**
     * Toggles the window between playing and stopped.
     */
    @Override public void previewSwitch(PlayerItem item) {
        if (!checkDevice(item)) {
            return;
        }
        previewSwitch(item, !item.isPlaying);
    }

    /**
     * Returns early when the state is unchanged. isPlaying is set before any start check, so the
     * nested previewSwitch(false) calls in the early exits below see a playing item and run the
     * full stop path.
     */
    @Override public void previewSwitch(PlayerItem playerItem, boolean isPlaying) {
        if (!checkDevice(playerItem)) {
            return;
        }

        final Device device = playerItem.getDevice();
        final Channel channel = playerItem.getChannel();

        if (playerItem.isPlaying == isPlaying) { // 相同的播放状态
            return;
        }

        LogUtil.i("previewSwitch: position = " + playerItem.getTag() + "  " + isPlaying);
        playerItem.isPlaying = isPlaying;
        playerItem.isQueryFps = false;
        playerItem.needAutoPlay = isPlaying;

        if (isViewAttached()) {
            getV().showPreviewInfo(playerItem, isPlaying ? VideoConst.PLAY_STATE_INFO_SHOW : VideoConst.PLAY_STATE_INFO_HIDE);
            getV().showWindowStatus(playerItem, isPlaying ? VideoConst.PREVIEW_STATUS_CONNECTING : VideoConst.PREVIEW_STATUS_STOP);
        }

        if (isPlaying) {
            LogUtil.i("isBindDevice=" + device.isBindDevice());
            // An unbound device is put back to stopped, and preview starts again only from the
            // bind-check callback.
            if (!device.isBindDevice()) {
                previewSwitch(playerItem, false);
                DeviceHelper.getInstance().checkBindState((BaseActivity) getV().getActivity(), device,
                    () -> previewSwitch(playerItem, true));
                return;
            }

            LogUtil.i("allowPreview=" + device.getDevicePermissionInfo().allowPreview());
            if (device.isShareDevice() && !device.getDevicePermissionInfo().allowPreview()) {
                previewSwitch(playerItem, false);
                // 分享设备没有预览权限
                getV().showPreviewInfo(playerItem, VideoConst.PLAY_STATE_NO_PERMISSION);
                getV().showWindowStatus(playerItem, VideoConst.PREVIEW_STATUS_STOP);
                return;
            }

            // 正在查询设备状态且等待恢复预览时，不重复开始播放
            if (playerItem.isQueryingStatus) {
                // isPlaying is reset directly, without the stop path, so nothing is torn down. The
                // STOP countdown restarts the window later.
                if (playerItem.getNeedResume()>0) {
                    LogUtil.i("wait device resume");
                    playerItem.isPlaying = false;
                    return;
                }
            }

            LogUtil.i("start play");
            int result = getM().play(playerItem);
            LogUtil.i("start play ret: " + result);
            // Any negative play result reverts to stopped. -1 also shows a password error.
            if (result<0) {
                if (result==-1) {
                    getV().showPreviewInfo(playerItem, VideoConst.PLAY_STATE_PASSWORD_ERROR);
                }
                previewSwitch(playerItem, false);
            }

            // These are reset after play() whatever its result, so the next PLAYING callback runs
            // onPlayComplete once and the thumbnail countdown starts again from 6.
            playerItem.isPlayComplete = false;
            playerItem.thumbnailCount = 6;
        } else {
            // Stop order: battery timers, preview timeout, recording, listening, talk, and pending
            // direct switch are cleared before the model stops the player.
            releaseBatterPreviewTimeout(playerItem);
            releaseBatterQuery(playerItem);
            previewTimeout(playerItem, false);
            recordSwitch(playerItem, false);
            trackSwitch(playerItem, false);
            talkDataSend(playerItem, false);
            playerItem.isDirectSwitch = false;

            if (getM()!=null) {
                getM().stop(playerItem);
            }
        }
    }

    /**
     * True only for a non-null item that has a device; a failure is logged.
     */
    private boolean checkDevice(PlayerItem item) {
        boolean check = (item!=null && item.getDevice()!=null);
        if (!check) {
            LogUtil.e("checkDevice fail!");
        }
        return check;
    }

    /**
     * Also requires model status 4, so every action gated by this check works only on a window
     * that is actually previewing.
     */
    @Override public boolean checkDevicePreview(PlayerItem item) {
        boolean check = true;
        if (item==null || item.getDevice()==null || getPlayState(item)!=4) {check = false;}
        if (!check) {
            LogUtil.e("checkDevicePreview fail!");
        }
        return check;
    }

    /**
     * Toggles recording on the focused window, which must be previewing.
     */
    @Override public void recordSwitch() {
        if (!checkDevicePreview(forcePlayerItem)) { return; }
        recordSwitch(forcePlayerItem, !forcePlayerItem.isRecording);
    }

    /**
     * Starting is held back for VDP devices that support fps changes until onGetFps has set
     * isQueryFps. It is refused at fps 2 while a view is attached. The model is asked to record
     * only while the window plays. Stopping reports through the view whether the file was saved.
     */
    public void recordSwitch(PlayerItem playerItem, boolean isRecording) {
        LogUtil.i("recordSwitch: " + playerItem.getTag() + "  " + isRecording);
        if (!checkDevice(playerItem)) {
            return;
        }

        if (playerItem.isRecording==isRecording) {
            return;
        }

        if (isRecording) {
            if (playerItem.getDevice().getDeviceModel()==Device.DEVICE_MODEL_VDP) {
                if (playerItem.getDevice().getDeviceAbility().isSupportFpsModify() && !playerItem.isQueryFps) {
                    LogUtil.i("wait fps...");
                    return;
                }
            }

            if (playerItem.getDevice().getFps()==2 && isViewAttached()) {
                getV().showMessage(R.string.key_record_fail_fps_hint);
                return;
            }
            if (playerItem.isPlaying) {
                getM().recordSwitch(playerItem, true, result -> { });
            }

        } else {
            getM().recordSwitch(playerItem, false, result -> {
                if (result == 0) { // 录制成功
                    if (isViewAttached()) {
                        getV().showRecordView(getString(R.string.key_record_save_hint));
                    }
                } else {
                    if (isViewAttached()) { getV().showRecordView(getString(R.string.key_record_save_failed_hint)); }
                }
            });
        }
        playerItem.isRecording = isRecording;
        if (!isViewAttached()) { return; }
        getV().showRecordState(playerItem, isRecording);
    }

    @Override
    public void getTalkStatus() {
        // Talk controls are hidden when the focused window is not previewing. Non-XVR devices show
        // talk without the inner option.
        if (!checkDevicePreview(forcePlayerItem)) { getV().showOrHideTalkFunction(false); return; }
        final PlayerItem talkItem = forcePlayerItem;
        if (!talkItem.getDevice().isXvrDevice()) {
            getV().showTalkInfo(false, false);
        } else {
            // Channel type 0 means unknown, so the model is queried. The result is cached on the
            // channel, and inner talk is marked supported only for type 2.
            int channelType = talkItem.getChannel().getChannelType();
            if (channelType!=0) {
                getV().showTalkInfo(talkItem.getChannel().isSupportTalkInner(), talkItem.getChannel().isTalkInner());
            } else {
                getV().showLoading();
                getM().queryChannelType(talkItem, talkItem.getChannel().getChannelNum())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<Integer>() {
                        @Override
                        public void onError(Throwable e) {
                            if (isViewAttached()) {
                                getV().hideLoading();
                            }
                            LogUtil.e("queryChannelType", e.toString());
                        }
                        @Override
                        public void onNext(Integer channelType) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getV().hideLoading();
                            Channel channel = talkItem.getChannel();
                            channel.setChannelType(channelType);
                            channel.setSupportTalkInner(channelType == 2);
                            getV().showTalkInfo(channel.isSupportTalkInner(), channel.isTalkInner());
                        }
                    });
            }
        }
    }

    @Override public boolean getTalkSendState() {
        return isTalkSending;
    }

    /**
     * Acts only on the focused, previewing window. Starting is refused during a phone call. The
     * button state is set before the model reports a result.
     */
    @Override public void talkDataSend(boolean isTalkSending) {
        if (!checkDevicePreview(forcePlayerItem)) { return; }
        if (telephoneStatus && isTalkSending){
            LogUtil.i("手机正在通话中，不能打开对讲");
            if (isViewAttached()) getV().showMessage(R.string.key_is_phone_calling);
            return;
        }

        if (isViewAttached()) {
            getV().showTalkButtonState(isTalkSending);
        }
        talkDataSend(forcePlayerItem, isTalkSending);
    }

    /**
     * For non-XVR starts the listener stores the result: 0 means sending, anything else stops talk
     * again and shows the failure. In push-to-talk mode listening is turned off while talking and
     * turned back on afterwards, if the user wants audio and the window plays. XVR devices use
     * openXvrTalk and closeXvrTalk, which act on the focused window.
     */
    public void talkDataSend(PlayerItem talkItem, final boolean isSend) {
        LogUtil.i("talkDataSend: " + talkItem.getTag() + "  " + isSend);
        if (!checkDevice(talkItem)) {
            return;
        }

        SimpleLoadListener talkListener = null;
        if (isSend) {
            talkListener = result -> {
                isTalkSending = (result == 0);
                if (!isTalkSending) {
                    talkDataSend(talkItem, false);
                }

                if (!isViewAttached()) {
                    return;
                }

                getV().hideLoading();
                getV().showTalkState(isTalkSending);
                if (!isTalkSending) {
                    showTalkFail(result);
                }
            };
        }

        boolean needOperateTrack = (talkItem.getDevice().getTalkMode() == Device.MODE_TALK_PUSH);
        boolean isXvr = talkItem.getDevice().isXvrDevice();
        if (isSend) {
            if (needOperateTrack) {
                trackSwitch(talkItem, false);
            }

            if (isXvr) {
                openXvrTalk(talkItem);
            } else {
                getM().talkStart(talkItem, talkListener);
            }
        } else {
            if (needOperateTrack) {
                if (talkItem.needAudioResume && talkItem.isPlaying) {
                    trackSwitch(talkItem, true);
                }
            }
            if (isXvr) {
                closeXvrTalk();
            } else {
                getM().talkStop(talkItem);
            }
            // 切换完毕后，update通道信息，否则都是以原始的通道号
            Channel channel = talkItem.getChannel();
            // This is where a channel number held back by a direct switch with keepTalk becomes
            // the real channel number.
            if (channel.getChannelNum()!=channel.getShowChannelNum()) { // 切换成功，再显示当前通道
                LogUtil.i("update channel, current: " + channel.getChannelNum() + " ,target: " + channel.getShowChannelNum());
                channel.setChannelNum(channel.getShowChannelNum());
                showDeviceChannelInfo(talkItem);
            }
        }
        // Runs for both start and stop; showTalkStatus ignores every window except the focused
        // one.
        showTalkStatus(talkItem, isSend);
    }

    /**
     * When a call starts, listening and talk are turned off on the focused window. Each call
     * returns early when there is no focused window or it is not previewing.
     */
    @Override public void setTelephoneStatus(boolean inTalking){
        this.telephoneStatus = inTalking;
        if (inTalking) {
            trackSwitch(forcePlayerItem, false);
            talkDataSend(false);
        }
    }

    /**
     * Toggles listening on the focused window. Outside full-duplex mode it is blocked while talk
     * is sending. The choice is stored in needAudioResume and on the channel, so later automatic
     * resumes follow it.
     */
    @Override public void trackSwitch() {
        if (!checkDevicePreview(forcePlayerItem)) { return; }
        if (telephoneStatus) {
            if (isViewAttached()) {
                getV().showMessage(R.string.key_is_phone_calling);
            }
            return;
        }

        PlayerItem trackItem = forcePlayerItem;
        if ((trackItem.getDevice().getTalkMode() != Device.MODE_TALK_FULL_DUPLEX) && isTalkSending) {
            return;
        }

        boolean nextState = !trackItem.isListening;
        trackItem.needAudioResume = nextState;
        trackItem.getChannel().setOpenTrack(nextState);
        trackItem.getChannel().update();
        trackSwitch(trackItem, nextState);
    }

    /**
     * Returns early when the state is unchanged, and opening is refused during a phone call. The
     * view shows the new state only for the focused window.
     */
    public void trackSwitch(PlayerItem playerItem, boolean isListening) {
        if (!checkDevice(playerItem)) {
            return;
        }
        if (telephoneStatus && isListening) {
            LogUtil.i("手机正在通话中，不能打开监听");
            return;
        }

        if (playerItem.isListening==isListening) {
            // 相同的播放状态
            return;
        }

        playerItem.isListening = isListening;
        LogUtil.i("trackSwitch: " + playerItem.getTag() + "  " + isListening);
        getM().voiceSwitch(playerItem, isListening);

        if (!isViewAttached()) {
            return;
        }

        if (playerItem.equals(forcePlayerItem)) {
            getV().showTrackState(playerItem.isListening);
        }
    }

    @Override public void snapshot() {
        LogUtil.i("snapshot");
        if (!checkDevicePreview(forcePlayerItem)) { return; }
        getM().snapshot(forcePlayerItem);
        if (!isViewAttached()) { return; }
        getV().showSnapShotView();
    }

    /**
     * 1 for ratio size, otherwise 0; also 0 when nothing is focused.
     */
    @Override public int getWindowMode() {
        if (!checkDevice(forcePlayerItem)) {
            return 0;
        }
        Channel channel = forcePlayerItem.getChannel();
        return channel.isRationSize() ? 1 : 0;
    }

    @Override public void setWindowMode(int window1or4) {
        if (!checkDevicePreview(forcePlayerItem)) {
            return;
        }
        getM().setWindowMode(forcePlayerItem, window1or4);
        getV().showWindowMode(forcePlayerItem.getChannel().isRationSize() ? 1 : 0);
    }

    /**
     * Stores the screen info string on the device and persists it.
     */
    @Override public void setWindowScale(PlayerItem curPlayItem, String screenInfo) {
        LogUtil.i("setWindowScale: " + screenInfo);
        if (!checkDevice(curPlayItem)) {
            return;
        }

        final Device device = curPlayItem.getDevice();
        device.setScreenInfo(screenInfo);
        device.update();
    }

    /**
     * A value below 100 comes back unchanged, for example 3 gives 3. A value of 100 or more gives
     * value minus 99, for example 101 gives 2 and 100 gives 1.
     */
    public int getDeviceRealChannel(int showChannel) {
        int target = (showChannel < 100) ? (showChannel - 1) : (showChannel - 100);
        return target + 1;
    }

    /**
     * Scans the whole list and returns true if at least one window is playing.
     */
    @Override public boolean isPlaying() {
        boolean isPlaying = false;
        for (PlayerItem item : playerItemList) {
            if (item.isPlaying) {
                isPlaying = true;
            }
        }
        return isPlaying;
    }

    /**
     * Battery state is shown only for a window found by cid whose battery info is marked
     * available.
     */
    @Override public void onBatterInfoChange(String cid) {
        PlayerItem item = findPlayItem(cid);
        if (item != null && item.getDevice().getBatterInfo().isAvailable()) {
            getV().showBatterInfo(item, item.getDevice().getBatterInfo().isLowPower());
        }
    }

    /**
     * Returns the first window whose device cid equals the given one, or null after logging.
     */
    private PlayerItem findPlayItem(String cid) {
        for (PlayerItem item : playerItemList) {
            if (item.getDevice().getCid().equals(cid)) {
                return item;
            }
        }
        LogUtil.i("not find play item: " + cid);
        return null;
    }

    /**
     * Refreshes only for the focused window with an attached view. It shows channelNum, so during
     * a direct switch the old number stays until the switch succeeds.
     */
    private void showDeviceChannelInfo(PlayerItem playerItem) {
        if (isViewAttached() && playerItem==forcePlayerItem) {
        } else {
            return ;
        }

        Channel curChannel = playerItem.getChannel();
        getV().showChannelState(curChannel.getChannelNum(), curChannel.getDevice());
    }

    @Override public void setPreset(final PlayerItem playerItem, final PTZPresetBean presetBean) {
        if (!checkDevicePreview(playerItem)) {
            return;
        }

        getV().showPTZControlLoading(true);
        // The PTZ loading indicator is cleared in the callback; only a non-zero result is
        // reported.
        getM().setPreset(playerItem, presetBean, result -> {
            if (!isViewAttached()) { return; }
            getV().showPTZControlLoading(false);
            if (result != 0) {
                getV().showResult(result);
            }
        });
    }

    @Override public void getPresetList(PlayerItem playerItem) {
        if (!checkDevice(playerItem)) {
            return;
        }

        getV().showPTZControlLoading(true);
        // Code 0 shows the returned presets; any other code goes to showResult.
        getM().getPresetList(playerItem, response -> {
            if (!isViewAttached()) { return; }
            getV().showPTZControlLoading(false);
            if (response.getCode() == 0) {
                getV().showPresetList(playerItem, response.getResult());
            } else {
                getV().showResult(response.getCode());
            }
        });
    }

    @Override public void deletePreset(final PlayerItem playerItem, final List<PTZPresetBean> deleteList) {
        if (!checkDevice(playerItem)) {
            return;
        }

        getV().showPTZControlLoading(true);
        // The same deleteList is passed back to the view on success, so it can remove those
        // entries.
        getM().deletePreset(playerItem, deleteList, result -> {
            if (!isViewAttached()) { return; }
            getV().showPTZControlLoading(false);
            if (result == 0) {
                getV().showPresetDelete(playerItem, deleteList);
            } else {
                getV().showResult(result);
            }
        });
    }

    @Override public void addPreset(final PlayerItem playerItem, final PTZPresetBean presetBean) {
        if (!checkDevice(playerItem)) {
            return;
        }

        getV().showLoading();
        // A result of -1 is checked against the preset list to tell a full list from another
        // failure. For example, 32 existing presets give the max-count hint, while 10 give
        // showResult(-1).
        getM().addPreset(playerItem, presetBean, result -> {
            if (!isViewAttached()) { return; }
            if (result==0) {
                getV().hideLoading();
                getV().showMessage(R.string.key_save_success);
            } else if (result==-1) {
                getM().getPresetList(playerItem, response -> {
                    if (!isViewAttached()) { return; }
                    getV().hideLoading();
                    if (response.retSuccess()) {
                        if (response.getResult().size() >= 32) {
                            getV().showMessage(R.string.key_preset_count_max_hint);
                        } else {
                            getV().showResult(-1);
                        }
                    } else {
                        getV().showResult(response.getCode());
                    }
                });
            } else {
                getV().hideLoading();
                getV().showResult(result);
            }
        });
    }

    @Override public File getPresetPhoto(PlayerItem playerItem) {
        if (!checkDevicePreview(playerItem)) {
            return null;
        }

        // Uses the fixed id "tempId".
        return getM().getPresetPhoto(playerItem, "tempId");
    }

    @Override public void updatePresetThumbnail(PlayerItem playerItem, PTZPresetBean presetBean) {
        if (!checkDevicePreview(playerItem)) {
            return;
        }

        // The view is told that preset data changed only when a photo exists for this preset id.
        if (getM().getPresetPhoto(playerItem, presetBean.getPresetId())!=null) {
            getV().showPresetDataChange();
        }
    }

    @Override public void setFps(int fpsValue) {
        LogUtil.i("setFps: " + fpsValue);

        if (!checkDevicePreview(forcePlayerItem)) {
            return ;
        }

        // Devices without fps-modify support get a not-supported message; otherwise the model
        // applies the value.
        if (!forcePlayerItem.getDevice().getDeviceAbility().isSupportFpsModify()) { // 不支持修改帧率
            if (isViewAttached()) {
                getV().showMessage(R.string.key_device_feature_not_support);
            }
            return;
        }
        getM().setFps(forcePlayerItem, fpsValue);
    }

    /**
     * A stream already set to 2 or 3 is kept. A checkStream answer of 1 means no change. Otherwise
     * recording stops before the stream changes, for example current 0 and no ability give target
     * 2.
     */
    @Override public void checkNeedChangeStream(PlayerItem playerItem) {
        int setStreamSteam = playerItem.getChannel().getPreviewSteam();
        if (setStreamSteam==2 || setStreamSteam==3) {
            return ;
        }

        int target = checkStream(playerItem);
        if (target != 1) {
            if (target == playerItem.getChannel().getPreviewSteam()) { // 不需要切换码流
                return;
            }

            if (playerItem.isRecording) {
                recordSwitch(playerItem, false);
            }
            getM().setSteam(playerItem, target);
        }
    }

    /**
     * Without channel ability the stream rotates 2 to 3, 3 to 1, anything else to 2. With ability,
     * support index i stands for stream i+1, and unsupported streams are skipped; the current
     * stream is returned when nothing else is supported. For example, current 2 with only indexes
     * 0 and 1 supported gives 1.
     */
    private int getNextSteam(PlayerItem playerItem) {
        int nextStream;
        Channel channel = playerItem.getChannel();
        if (channel == null) {
            LogUtil.i("data is null");
            return 1;
        } else  {
            QvChannelAbility searchAbility = playerItem.getChannel().getChannelAbility();
            int channelId = playerItem.getChannel().getPreviewSteam();
            if (searchAbility==null) { // 没有通道能力时，按顺序轮换码流
                switch (channelId) {
                    case 2: nextStream = 3; break;
                    case 3: nextStream = 1; break;
                    default: nextStream = 2; break;
                }
            } else {
                switch (channelId) {
                    case 2:
                        if (searchAbility.getSupportStatus(2)) {
                            nextStream = 3;
                        } else if (searchAbility.getSupportStatus(0)) {
                            nextStream = 1;
                        } else {
                            nextStream = 2;
                        }
                        break;

                    case 3:
                        if (searchAbility.getSupportStatus(0)) {
                            nextStream = 1;
                        } else if (searchAbility.getSupportStatus(1)) {
                            nextStream = 2;
                        } else {
                            nextStream = 3;
                        }
                        break;

                    default:
                        if (searchAbility.getSupportStatus(1)) {
                            nextStream = 2;
                        } else if (searchAbility.getSupportStatus(2)) {
                            nextStream = 3;
                        } else {
                            nextStream = 1;
                        }
                        break;
                }
            }
        }
        return nextStream;
    }

    /**
     * Prefers 2 when there is no ability or index 1 is supported, then 3 for index 2. Otherwise it
     * returns 1, which callers read as "no change".
     */
    private int checkStream(PlayerItem playerItem) {
        int steamType = 1;
        Channel channel = playerItem.getChannel();
        if (channel == null) {
            LogUtil.i("data is null");
            return 1;
        } else  {
            QvChannelAbility searchAbility = playerItem.getChannel().getChannelAbility();
            if (searchAbility==null || searchAbility.getSupportStatus(1)) {
                steamType = 2;
            } else if (searchAbility.getSupportStatus(2)) {
                steamType = 3;
            }
        }
        return steamType;
    }

    /**
     * Only while previewing. recordSwitch() toggles the focused window's recording before the next
     * stream is tried.
     */
    @Override public void steamSwitch(PlayerItem playerItem) {
        if (!checkDevicePreview(playerItem)) {
            return;
        }

        if (playerItem.isRecording) {
            recordSwitch();
        }
        tryToSwitchNextSteam(playerItem);
    }

    /**
     * Nothing happens when getNextSteam returns the current stream. If the window is not playing,
     * needResume 1 makes the next PLAY_STATE_STOP reconnect on the new stream.
     */
    private void tryToSwitchNextSteam(PlayerItem playerItem) {
        LogUtil.i("tryToSwitchNextSteam: " + playerItem.getTag() + " " + playerItem.getChannel().getChannelNum());
        int nextStreamType = getNextSteam(playerItem);
        if (nextStreamType==playerItem.getChannel().getPreviewSteam()) {
            LogUtil.i("not found new steam type");
            return ;
        }

        getM().setSteam(playerItem, nextStreamType);
        getV().showStreamView(nextStreamType);
        //重连码流
        if (!playerItem.isPlaying) {
            playerItem.setNeedResume(1);
        }
    }

    /**
     * Asks DeviceHelper for the channel after the one currently shown; if there is none, it only
     * logs.
     */
    @Override public void channelSwitchNextChannel(PlayerItem playerItem) {
        if (!checkDevice(playerItem)) {
            return;
        }

        final Device device = playerItem.getDevice();
        SubChannel nextSubChannel = DeviceHelper.getNextChannel(device, device.getCurrentShowChannel());
        if (nextSubChannel!=null) {
            LogUtil.i("get next channel = " + nextSubChannel.getId());
            channelSwitch(playerItem, nextSubChannel);
        } else {
            LogUtil.i("not found next channel");
        }
    }

    @Override public void ptzControl(PlayerItem playerItem, int controlType) {
        if (!checkDevicePreview(playerItem)) {
            return;
        }

        getM().ptzControl(playerItem, controlType);
    }

    /**
     * -1 means no strategy is available. Otherwise 0 becomes 5 and any other value becomes 0, for
     * example 5 gives 0 and 3 gives 0.
     */
    @Override public void switchPreviewStrategy(PlayerItem playerItem) {
        if (!checkDevicePreview(playerItem)) return;
        int current=getM().getPreviewStrategy(playerItem);
        if (current==-1){
            LogUtil.i("current previewStrategy is null");
            return;
        }
        int previewStrategy=(current==0)?5:0;
        getM().setPreviewStrategy(playerItem,previewStrategy);
        getV().showPreviewStrategy(previewStrategy);
    }


    @Override public void channelSwitch(final SubChannel subChannel) {
        channelSwitch(forcePlayerItem, subChannel);
    }

    /** Switches the given window, which need not be the focused one. */
    private void channelSwitch(PlayerItem changePlayerItem, final SubChannel subChannel) {
        if (!checkDevice(changePlayerItem)) {
            return;
        }

        final int channelNum = subChannel.getId();

        // Switching to the channel already shown does nothing.
        if (changePlayerItem.getDevice().getCurrentShowChannel() == channelNum) { return; }

        if (!changePlayerItem.getDevice().getDeviceAbility().isSupportMultiChannel() || !subChannel.isEnable()) {
            getV().showMessage(R.string.key_device_channel_not_support);
            return;
        }

        if (changePlayerItem.isDirectSwitch) {
            // 重复切换，正在切换……
            LogUtil.i("direct switch...");
            return;
        }

        // A window that is not previewing, or whose device lacks call hold, takes the new channel
        // number at once, stops, and gets needResume 2 to restart on the second STOP. A previewing
        // window stops recording, marks isDirectSwitch so repeated requests are dropped, and keeps
        // the target in showChannelNum until onDirectSwitchChannel.
        if (!checkDevicePreview(changePlayerItem) || !changePlayerItem.getDevice().getDeviceAbility().isSupportCallHold()) {
            // 未在预览或不支持直接切换，重新连接
            changePlayerItem.getChannel().setChannelNum(channelNum);
            previewSwitch(changePlayerItem, false);
            changePlayerItem.setNeedResume(2);
        } else {
            // 已经处于连接状态，停止录像后直接切换
            recordSwitch(changePlayerItem, false);
            changePlayerItem.isDirectSwitch = true;
            changePlayerItem.getChannel().setShowChannelNum(channelNum);     // 待切换的通道号，切换成功后更新通道号
            getM().directSwitchChannel(changePlayerItem, channelNum);
            getV().showWindowStatus(changePlayerItem, VideoConst.PREVIEW_STATUS_CHANNEL_SWITCH_START);
        }
        showDeviceChannelInfo(changePlayerItem);
    }

    @Override public void callDeviceFunction(PlayerItem playerItem, int type, int item, int value) {
        if (!checkDevicePreview(playerItem)) {
            return;
        }

        getM().callDeviceFunction(playerItem, type, item, value);
    }

    /**
     * Builds the list on the IO thread. It collects the channels of every device in
     * DeviceList.mList except those flagged isLtDevice, and leaves out any channel object already
     * held by a window (reference comparison). For example, a device with channels A and B while a
     * window shows A yields [B]. The list and index go to the view on the main thread.
     */
    @Override
    public void getPlayAbleList(final int index) {
        Observable.create(new ObservableOnSubscribe<List<Channel>>() {
                @Override public void subscribe(ObservableEmitter<List<Channel>> e) throws Exception {
                    List<Channel> result = new ArrayList<>();
                    for (Device device : DeviceList.mList) {
                        if (device.isLtDevice()) {
                            continue;
                        }

                        for (Channel channel : device.getChannelList()) {
                            boolean canAdd = true;
                            for (PlayerItem playerItem : playerItemList) {
                                if (playerItem.getChannel() == channel) {
                                    canAdd = false;
                                    break;
                                }
                            }

                            if (canAdd) {
                                result.add(channel);
                            }
                        }
                    }
                    e.onNext(result);
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<List<Channel>>() {
                @Override
                public void onNext(List<Channel> value) {
                    if (isViewAttached()) {
                        getV().showPlayAbleDevice(value, index);
                    }
                }
            });
    }

    /**
     * The new inner-talk flag is stored. If talk is sending, XVR talk is closed and reopened so
     * the new mode takes effect.
     */
    @Override public void setTalkInner(boolean talkInner) {
        LogUtil.i("setTalkInner: " + talkInner);
        if (!checkDevicePreview(forcePlayerItem))
            return;
        forcePlayerItem.getChannel().setTalkInner(talkInner);

        if (getTalkSendState()) {
            closeXvrTalk();
            openXvrTalk(forcePlayerItem);
        }
    }

    @Override public void getSoundMessageList() {
        final PlayerItem playItem = forcePlayerItem;
        if (!checkDevicePreview(playItem)) {
            return;
        }
        // Voice messages are not fetched while talk is sending.
        if (isTalkSending) { // 在发送对讲的时候
            LogUtil.i("talking...");
            return;
        }
        getM().getSoundMessage(playItem, getLoadListenerResult(getV(), info -> {
            // The result is dropped if focus moved to another window while loading.
            if (playItem != forcePlayerItem) {
                return;
            }
            if (info.getFileList().isEmpty()) {
                getV().showMessage(R.string.key_no_record);
            } else {
                getV().showSoundMessageList(info.getFileList());
            }
        }));
    }

    @Override public void playSoundMessage(QvDeviceVoiceInfo.File item) {
        final PlayerItem playItem = forcePlayerItem;
        if (!checkDevicePreview(playItem)) {
            return;
        }
        getM().playSoundMessage(playItem, item,
            getSuccessSimpleLoadListener(getV(), result -> getV().showSoundMessagePlaySuccess()));
    }

    @Override
    public void setFishEyesPlayerType(PlayerItem playerItem, EapilSingleFishPlayerType type) {
        getM().setFishEyesPlayerType(playerItem, type);
    }

    @Override
    public void setFishEyeFixType(PlayerItem playerItem, int type) {
        getM().setFishEyeFixType(playerItem, type);
    }

    /**
     * Turns on (true) the light at 1-based position lightNum on the focused window's current
     * sub-channel. For example, lightNum 2 with two lights uses index 1, while lightNum 3 with two
     * lights is rejected.
     */
    @Override
    public void switchSmartLightStatus(int lightNum) {
        if (!checkDevicePreview(forcePlayerItem)) {
            return;
        }
        SubChannel channel = null;
        DeviceAttachmentInfo info = forcePlayerItem.getDevice().getUseDeviceAttachmentInfo();

        if (info != null) {
            channel = info.getChannel(forcePlayerItem.getChannel().getChannelNum());
        }

        if (channel==null) {
            LogUtil.i("sub channel is null");
            return;
        }

        if (channel.getSubSmartLightList()==null || channel.getSubSmartLightList().size()< lightNum) {
            LogUtil.i("sub smart light data error");
            return;
        }
        getV().showLoading();
        getM().setSmartLightStatus(forcePlayerItem, (SubDevice) channel.getSubSmartLightList().get(lightNum-1), true,
            getSuccessSimpleLoadListener(result -> getV().showControlLightSuccess(true)));
    }

}
