package com.taltalia.qvfun.alarm.presenter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvChannelAbility;
import com.taltalia.publico.utils.QvBluetoothHelper;
import com.taltalia.qvfun.alarm.contract.PushCallContract;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.base.BaseActivity;
import com.taltalia.qvfun.publico.base.SimpleObserver;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.common.VideoConst;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PushCallPresenter extends BasePresenter<PushCallContract.Model, PushCallContract.View>
        implements PushCallContract.Presenter {

    private AlarmMessageInfo alarmMessageInfo;
    private MediaPlayer mMediaPlayer;
    private Vibrator mVibrator;
    private boolean telephoneStatus;
    private CompositeDisposable disposableAutoRefuse = new CompositeDisposable();
    private PlayerItem forcePlayerItem;
    private boolean isTalkSending = false;
    private String lastState;

    public PushCallPresenter(PushCallContract.Model model, PushCallContract.View view) {
        super(model, view);
    }

    private boolean checkDevicePreview(PlayerItem playerItem) {
        boolean result = playerItem != null
                && playerItem.getDevice() != null
                && getPlayState(playerItem) == 4;
        if (!result) LogUtil.e("checkDevicePreview fail!");
        return result;
    }

    private int getPlayState(PlayerItem playerItem) {
        return getM().getPlayerStatus(playerItem);
    }

    private void inDoorRingStart() {
        startPlayRing(true);
    }

    private void onPlayComplete(PlayerItem playerItem) {
        if (alarmMessageInfo == null) {
            inDoorRingStart();
        } else {
            openInnerCall();
        }
        // Status 4 is the state logged as "playing..." below. The password check only applies once
        // playback is really up.
        if (getPlayState(playerItem) != 4) return;

        // 打开局域网无登录首次模式下设备默认密码，强制跳转
        if (AppVariates.isNoLoginMode()
                && !playerItem.getDevice().isShareDevice()
                && playerItem.getDevice().isDefaultAuthCode()) {
            LogUtil.i("modify default password: " + playerItem.getDevice().getAuthCode());
            getV().showAuthCodeForceModifyDialog(playerItem.getDevice());
            previewPause(playerItem);
        }
    }

    private void openInnerCall() {
        LogUtil.i("statue talk:" + forcePlayerItem.getPlayerCore().isTalking() + " listen:" + forcePlayerItem.isListening);

        // trackSwitch() toggles, so listening is checked first to turn it on rather than off.
        if (!forcePlayerItem.getPlayerCore().isTalking()) talkDataSend(true);
        if (!forcePlayerItem.isListening) trackSwitch();
    }

    private void ringStart() {
        startPlayRing(false);
    }

    private void ringStop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void showTalkStatus(PlayerItem playerItem, boolean isTalking) {
        // Only the item currently shown updates the talk UI.
        if (playerItem != forcePlayerItem) return;

        if (isTalking) {
            // Loading is shown only until talk connects. The talk listener hides it when the
            // result arrives.
            if (playerItem.getPlayerCore() != null && !playerItem.getPlayerCore().isTalkConnected()) {
                getV().showLoading();
            }
        } else {
            getV().showTalking(false);
            isTalkSending = false;
            getV().hideLoading();
        }
    }

    private void startPlayRing(boolean inDoor) {
        // No ring while the phone is in a call. The user is told instead.
        if (telephoneStatus) {
            if (isViewAttached()) getV().showMessage(R.string.key_is_phone_calling);
            return;
        }

        // Releases any earlier player first, so a second start never leaves two rings playing.
        ringStop();
        try {
            mMediaPlayer = new MediaPlayer();

            if (inDoor) {
                AssetFileDescriptor afd = getV().getActivity().getAssets().openFd("ring/dududu.mp3");
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // With a Bluetooth headset connected the music stream is used; otherwise the
                // voice-call stream.
                mMediaPlayer.setAudioStreamType(QvBluetoothHelper.getInstance().isConnectHeadset() ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
            } else {
                Uri tone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                mMediaPlayer.setDataSource(QvBaseApp.getInstance(), tone);
                mMediaPlayer.setAudioStreamType(QvBluetoothHelper.getInstance().isConnectHeadset() ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_RING);
            }

            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    private void vibrationStart() {
        // Cancels any earlier vibration before starting a new one.
        vibrationStop();
        mVibrator = (Vibrator) QvBaseApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        // The repeat index 2 means the full pattern runs once, then 100 ms off and 1000 ms on
        // repeat until cancelled.
        long[] pattern = {100, 1000, 100, 1000};

        if (mVibrator != null) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            mVibrator.vibrate(pattern, 2, audioAttributes);
        }
    }

    private void vibrationStop() {
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    @Override
    public void accept() {
        LogUtil.i("accept");
        // Ring, vibration and the auto-refuse timer stop before the acceptance is saved.
        stop();
        getM().saveAcceptInfo(alarmMessageInfo);
        getV().showAccept();
    }

    @Override
    public boolean getTalkSendState() {
        return isTalkSending;
    }

    @Override
    public void initPushData(boolean isRecreate) {
        if (!isRecreate) EventBus.getDefault().register(this);

        // If nothing accepts or answers within 30 seconds, the call is refused. stop() and a
        // device-side answer clear this timer.
        Observable.timer(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposableAutoRefuse.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtil.i("auto refuse");
                        refuse();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ringStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(AlarmMessageInfo info) {
        LogUtil.i("onMessageReceive: " + info.toString());
        if ((info.getAlarmEvent() == 20 || info.getAlarmEvent() == 39 || info.getAlarmEvent() == 46)
                && info.getCid().equals(alarmMessageInfo.getCid())) {
            getV().showDeviceReceived();
            refuse();
        } else if (info.getAlarmEvent() == 38
                && info.getCid().equals(alarmMessageInfo.getCid())
                && info.getState() == 1) {
            getV().showMessage(R.string.key_indoor_call_hang_up);
            refuse();
        }
    }

    @Override
    public void previewAllSwitch(boolean isPlay) {
        LogUtil.i("previewAllSwitch: open: " + isPlay);
        if (forcePlayerItem == null) return;

        if (!isPlay) {
            previewPause(forcePlayerItem);
            // When turning preview off, the player is also released, not just paused.
            getM().release(forcePlayerItem);
        } else {
            previewSwitch(forcePlayerItem, true);
        }
    }

    public void previewPause(PlayerItem playerItem) {
        // previewSwitch(false) clears needAutoPlay, so it is saved and restored here. The
        // on-change and port-reset callbacks read it to decide whether to resume.
        boolean need = playerItem.needAutoPlay;
        previewSwitch(playerItem, false);
        playerItem.needAutoPlay = need;
    }

    public void previewSwitch(final PlayerItem playerItem, boolean isPlay) {
        final Device device = playerItem.getDevice();
        // Repeated requests for the current state are ignored. This also stops the nested stop
        // calls below from recursing.
        if (playerItem.isPlaying == isPlay) return;

        LogUtil.i("previewSwitch: position = " + playerItem.getTag() + "  " + isPlay);
        playerItem.isPlaying = isPlay;
        playerItem.isQueryFps = false;
        playerItem.needAutoPlay = isPlay;

        // -101 and -100 are sent to the view for play and stop respectively, before any checks
        // below can override them.
        if (isViewAttached()) getV().showPreviewInfo(isPlay ? VideoConst.PLAY_STATE_INFO_SHOW : VideoConst.PLAY_STATE_INFO_HIDE);

        if (isPlay) {
            LogUtil.i("isBindDevice=" + device.isBindDevice());
            if (!device.isBindDevice()) {
                // Marks the item stopped first so the equality guard lets the later
                // previewSwitch(true) from the bind check through.
                previewSwitch(playerItem, false);
                DeviceHelper.getInstance().checkBindState((BaseActivity) getV().getActivity(), device, () -> {
                    previewSwitch(playerItem, true);
                });
                return;
            }

            LogUtil.i("allowPreview=" + device.getDevicePermissionInfo().allowPreview());
            if (device.isShareDevice() && !device.getDevicePermissionInfo().allowPreview()) {
                previewSwitch(playerItem, false);
                getV().showPreviewInfo(VideoConst.PLAY_STATE_NO_PERMISSION);
                return;
            }

            // The status-5 handler decrements needResume and restarts play when it reaches 0, so
            // play is not started here.
            if (playerItem.isQueryingStatus && playerItem.getNeedResume() > 0) {
                LogUtil.i("wait device resume");
                return;
            }

            LogUtil.i("start play");
            int ret = getM().play(playerItem);
            LogUtil.i("start play ret: " + ret);
            // Any negative result rolls the item back to stopped. Only -1 gets its own message.
            if (ret < 0) {
                if (ret == -1) getV().showPreviewInfo(VideoConst.PLAY_STATE_PASSWORD_ERROR);
                previewSwitch(playerItem, false);
            }

            playerItem.isPlayComplete = false;
            playerItem.thumbnailCount = 6;
        } else {
            // Disposes the pending timeout so it cannot fire after the preview is stopped.
            if (playerItem.getDisposableBatterTimeout() != null) {
                if (!playerItem.getDisposableBatterTimeout().isDisposed()) {
                    playerItem.getDisposableBatterTimeout().dispose();
                }
                playerItem.setDisposableBatterTimeout(null);
            }

            // Listening and talk are shut off before the model stops the stream.
            trackSwitch(playerItem, false);
            talkDataSend(playerItem, false);
            playerItem.isDirectSwitch = false;
            getM().stop(playerItem);
        }
    }

    @Override
    public void receiveMessage(AlarmMessageInfo alarmInfo, boolean simpleInfo) {
        this.alarmMessageInfo = alarmInfo;

        getV().showDeviceName();
        if (simpleInfo) {
            // Simple info skips ring and vibration and goes straight to the accepted view.
            stop();
            getV().showAccept();
            return;
        }

        if (SpUtil.getInstance().getNotificationSound()) ringStart();
        if (SpUtil.getInstance().getVibration()) vibrationStart();
    }

    @Override
    public void refuse() {
        LogUtil.i("refuse");
        stop();
        if (isViewAttached()) getV().showRefuse();
    }

    @Override
    public void setDevice(PlayerItem playerItem) {
        LogUtil.i("createView:" + playerItem.getDevice().getCid());
        this.forcePlayerItem = playerItem;
        // Stream 0 means "not chosen yet" for the connect-type callback.
        playerItem.getChannel().setPreviewSteam(0);

        getM().setDevice(playerItem, status -> {
            // Status callbacks can arrive after the view is gone.
            if (getV() == null) return;
            if (status != VideoConst.PLAY_STATE_INIT) getV().showPreviewInfo(status);
            String tag = switch (status) {
                case VideoConst.PLAY_STATE_INIT -> "init";
                case VideoConst.PLAY_STATE_CONNECTING -> "connecting...";
                case VideoConst.PLAY_STATE_CONNECT_FAIL -> "connect fail";
                case VideoConst.PLAY_STATE_PLAYING -> "playing...";
                case VideoConst.PLAY_STATE_STOP -> "stop";
                case VideoConst.PLAY_STATE_PAUSE -> "pause";
                case VideoConst.PLAY_STATE_BUFFER -> "buffer...";
                default -> String.valueOf(status);
            };
            // Only changes of state are logged, not every repeated status.
            if (!tag.equals(lastState)) {
                LogUtil.i("tag: " + " status: " + tag);
                lastState = tag;
            }

            switch (status) {
                case VideoConst.PLAY_STATE_NOT_SUPPORT_STEAM:
                    break;
                case VideoConst.PLAY_STATE_INIT:
                    getV().showPreviewInfo(2);
                    break;
                case VideoConst.PLAY_STATE_CONNECTING:
                case VideoConst.PLAY_STATE_BUFFER:
                    break;
                case VideoConst.PLAY_STATE_STOP:
                    getV().showPreviewInfo(VideoConst.PLAY_STATE_STOP);
                    // For example, after the on-change callback sets needResume to 1, the next
                    // status 5 drops it to 0 and playback restarts.
                    int needResume = playerItem.getNeedResume();
                    if (needResume > 0) {
                        getV().showPreviewInfo(3);
                        playerItem.setNeedResume(needResume - 1);
                        if (playerItem.getNeedResume() == 0) previewSwitch(playerItem, true);
                    } else {
                        getV().showPreviewInfo(2);
                    }
                    break;
                case VideoConst.PLAY_STATE_PLAYING:
                    if (!playerItem.getDevice().isBindDevice()) previewSwitch(playerItem, false);
                    // onPlayComplete runs once per play start. previewSwitch(true) resets
                    // isPlayComplete to false.
                    if (!playerItem.isPlayComplete) {
                        playerItem.isPlayComplete = true;
                        onPlayComplete(playerItem);
                    }
                    break;
                case VideoConst.PLAY_STATE_CONNECT_FAIL:
                    previewPause(playerItem);
                    getV().showPreviewInfo(VideoConst.PLAY_STATE_CONNECT_FAIL);
                    break;
                case VideoConst.PLAY_STATE_CAMERA_CLOSE:
                    previewSwitch(playerItem, false);
                    getV().showPreviewInfo(VideoConst.PLAY_STATE_STOP);
                    break;
                case -27:
                    previewSwitch(playerItem, false);
                    getV().showPreviewInfo(VideoConst.PLAY_STATE_CHANNEL_BUSY);
                    break;
                default:
                    previewSwitch(playerItem, false);
                    if (!playerItem.getDevice().isShowOnline()) {
                        getV().showPreviewInfo(VideoConst.PLAY_STATE_DEVICE_OFFLINE);
                    } else {
                        getV().showPreviewInfo(status);
                    }
                    break;
            }
        }, () -> {
            LogUtil.i("on change: " + playerItem.getTag());
            if (playerItem.needAutoPlay) {
                previewPause(playerItem);
                // Pauses but keeps needAutoPlay, so the next status 5 with needResume 1 restarts
                // play.
                playerItem.setNeedResume(1);
            }
        }, () -> {
            LogUtil.i("on port reset: " + playerItem.getTag()
                    + "  direct:" + playerItem.getPlayerCore().isDirectConnectType());
            // A port reset is ignored for direct-connect players.
            if (playerItem.needAutoPlay && !playerItem.getPlayerCore().isDirectConnectType()) {
                previewPause(playerItem);
                playerItem.setNeedResume(1);
            }
        }, status -> {
            LogUtil.i("connect type: " + status);

            DeviceAbility deviceAbility = null;
            // The stream is chosen once per setDevice call, because setDevice resets it to 0
            // before wiring this callback.
            if (playerItem.getChannel().getPreviewSteam() > 0) return null;

            int steam;
            QvChannelAbility ability = playerItem.getChannel().getChannelAbility();
            if (ability == null) {
                if (playerItem.getDevice() != null) deviceAbility = playerItem.getDevice().getDeviceAbility();
                // The ternary binds looser than ||, so the whole condition picks the stream: with
                // status 3 and no FPS-modify support the stream is 1, otherwise 2.
                steam = (deviceAbility != null && deviceAbility.isSupportFpsModify())
                        || status != 3 ? 2 : 1;
            } else {
                // Outside status 3 the order of preference is ability 1 (stream 2), then ability 2
                // (stream 3), else stream 1. Under status 3 it is ability 0 (stream 1), then
                // ability 1 (stream 2), else stream 3.
                if (status != 3) {
                    steam = ability.getSupportStatus(1) ? 2 :
                            (ability.getSupportStatus(2) ? 3 : 1);
                } else {
                    steam = ability.getSupportStatus(0) ? 1 :
                            (ability.getSupportStatus(1) ? 2 : 3);
                }
            }
            playerItem.getChannel().setPreviewSteam(steam);
            return steam;
        });

        getM().setDeviceCallback(playerItem, new QvPlayerCore.DeviceCallBackImp() {

            @Override
            public void onCustomFunction(int pt, byte[] data) {
                if (pt == 15 && data[0] == 0) {//设备端接听，停止提醒
                    ringStop();
                    openInnerCall();
                    // Clearing the timers cancels the 30-second auto refuse started in
                    // initPushData.
                    disposableAutoRefuse.clear();
                }
            }

            @Override
            public void onDeviceHangUp(int type) {
                ringStop();
                previewSwitch(playerItem, false);
                if (!isViewAttached()) return;
                switch (type) {
                    case 0:
                        getV().showPreviewInfo(VideoConst.PLAY_STATE_HANG_UP);
                        break;
                    case 1:
                        getV().showPreviewInfo(VideoConst.PLAY_STATE_CHANNEL_BUSY);
                        break;
                    case 6:
                        getV().showPreviewInfo(VideoConst.PLAY_STATE_PREVIEW_TIMEOUT);
                        break;
                    default:
                        break;
                }
            }
        });

        // Preview starts only after all callbacks are attached, so the first status changes are
        // not missed.
        previewSwitch(forcePlayerItem, true);
    }

    @Override
    public void setTelephoneStatus(boolean isCalling) {
        this.telephoneStatus = isCalling;
        // A phone call stops talk, listening and ring. Ending the call does not restart them.
        if (telephoneStatus) {
            trackSwitch(forcePlayerItem, false);
            talkDataSend(false);
            ringStop();
        }
    }

    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
        // clear() rather than dispose() keeps the container usable, so a later initPushData can
        // add a new timer.
        disposableAutoRefuse.clear();
        ringStop();
        vibrationStop();
    }

    @Override
    public void talkDataSend(boolean open) {
        if (!checkDevicePreview(forcePlayerItem)) return;

        if (telephoneStatus && open) {
            LogUtil.i("手机正在通话中，不能打开对讲");
            if (isViewAttached()) getV().showMessage(R.string.key_is_phone_calling);
            return;
        }
        talkDataSend(forcePlayerItem, open);
    }

    @Override
    public void trackSwitch() {
        if (!checkDevicePreview(forcePlayerItem)) return;
        if (telephoneStatus) {
            if (isViewAttached()) getV().showMessage(R.string.key_is_phone_calling);
            return;
        }

        // needAudioResume records the wanted listening state along with the toggle.
        boolean listen = !forcePlayerItem.isListening;
        LogUtil.i("track switch:" + listen);
        forcePlayerItem.needAudioResume = listen;
        trackSwitch(forcePlayerItem, listen);
    }

    public void talkDataSend(PlayerItem playerItem, boolean open) {
        LogUtil.i("talkDataSend: " + open);
        if (!checkDevicePreview(forcePlayerItem)) return;

        SimpleLoadListener listener = null;
        if (open) listener = status -> {
            // Status 0 is success. Any other status stops talk again, which also resets
            // isTalkSending and the talking UI.
            isTalkSending = status == 0;
            if (!isTalkSending) talkDataSend(playerItem, false);

            if (!isViewAttached()) return;
            getV().hideLoading();
            getV().showTalking(isTalkSending);
            if (!isTalkSending) getV().showResult(status);
        };

        if (open) {
            getM().talkStart(playerItem, listener);
        } else {
            getM().talkStop(playerItem);
        }

        if (open) getV().showTalkState();
        showTalkStatus(playerItem, open);
    }

    public void trackSwitch(PlayerItem playerItem, boolean listen) {
        if (!checkDevicePreview(forcePlayerItem)) return;

        // During a phone call listening may be turned off but not on.
        if (telephoneStatus && listen) {
            LogUtil.i("手机正在通话中，不能打开监听");
            return;
        }

        if (playerItem.isListening == listen) return;

        playerItem.isListening = listen;
        LogUtil.i("trackSwitch: " + playerItem.getTag() + "  " + listen);
        getM().voiceSwitch(playerItem, playerItem.isListening);
        if (isViewAttached()) getV().showTracking(playerItem.isListening);
    }
}
