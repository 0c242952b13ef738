/*
 * Runs voice set-up with three flags: needSendVoice (the sound is still needed), deviceIsOnline
 * (the device has been seen) and isConfig (a run is active). voiceConfigSwitch(true) picks the
 * stage from these flags, so a restart resumes where the last run stopped. Poll results go to
 * sendVoiceSuccess when the device shows on the LAN and to dealWithDeviceOnline for any other
 * status. voiceConfigSwitch(false) ends the sound, the poll and the countdown, and it runs on
 * success, failure and timeout.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddVoiceWifiSetContract;
import com.taltalia.qvfun.device_add.add.view.DeviceAddConfigActivity;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.sdk.DeviceAddHelper;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.MyObserver;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvCountDownUtil;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Drives the voice set-up: the sound plays until the user heard the device (or the device shows up
 * online), then for up to 150 seconds the device's online state is polled and the device bound.
 */
public class DeviceAddVoiceWifiSetPresenter extends BaseDeviceAddPresenter<DeviceAddVoiceWifiSetContract.Model, DeviceAddVoiceWifiSetContract.View> implements DeviceAddVoiceWifiSetContract.Presenter {
    /**
     * Handle of the running P2P bind. It is stopped before a new bind, when the countdown closes
     * and on destroy.
     */
    private QvObservable qvObservable;
    /**
     * Created on the first start and reused on later runs.
     */
    private QvCountDownUtil countDownUtil;
    /**
     * Holds only the online-state subscription, so it can be cleared on its own.
     */
    private final CompositeDisposable compositeDisposableQueryState = new CompositeDisposable();

    /** Cleared once the user heard the device: a restart then skips the sound. */
    private boolean needSendVoice = true;
    /**
     * Set once any status other than STATUS_LAN_ONLINE arrives and never cleared, so a later
     * restart binds at once.
     */
    private boolean deviceIsOnline = false;
    /**
     * Follows the last voiceConfigSwitch argument; bindDevice does nothing while it is false.
     */
    private boolean isConfig = false;

    public DeviceAddVoiceWifiSetPresenter(DeviceAddVoiceWifiSetContract.Model model, DeviceAddVoiceWifiSetContract.View view) {
        super(model, view);
    }

    @Override
    public void sendVoiceSuccess() {
        // The flag is cleared and the sound stopped before the attach check, so the sound ends and
        // is not replayed even with no view.
        needSendVoice = false;
        getM().stopVoice();
        if (!isViewAttached()) return;
        // Status 1 is the stage after the sound, while the device is awaited online.
        showStatus(1);
        // Add type 2 ends here with a success message, a full stop of the run and a return to the
        // main screen.
        if (getAddType() == 2) {
            getV().showMessage(R.string.key_ret_success);
            voiceConfigSwitch(false);
            getV().showMainActivity();
        }
    }

    @Override
    public void voiceConfigSwitch(boolean start) {
        LogUtil.i("voiceConfigSwitch: " + start);
        DeviceAddInfo info = getDeviceAddInfo();
        // Set before the branch so that bindDevice, reached from the third branch, sees the run as
        // active.
        isConfig = start;
        if (start) {
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(150);
            DeviceHelper.getInstance().addQuery(info);
            // First start: sound plus poll (status 0). After the user heard the device: poll only
            // (status 1). Once the device was seen online: bind at once (status 2).
            if (needSendVoice) {
                showStatus(0);
                getM().startVoice(info.getTargetName(), info.getTargetPassword());
                queryDeviceStateSwitch(true);
            } else if (!deviceIsOnline) {
                showStatus(1);
                queryDeviceStateSwitch(true);
            } else {
                showStatus(2);
                bindDevice();
            }
        } else {
            // Stopping clears the sound, the LAN search window and the poll; the countdown and
            // bind handle close below.
            getM().stopVoice();
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(0);
            queryDeviceStateSwitch(false);
        }
        // The countdown follows start in both directions: it opens at 150 seconds or is released.
        countDownSwitch(start);
    }

    @Override
    public void onDestroy() {
        // Stops the bind handle and the sound before the base teardown.
        if (qvObservable != null) qvObservable.stop();
        getM().stopVoice();
        super.onDestroy();
    }

    private void showStatus(int status) {
        LogUtil.i("showStatus: " + status);
        if (!isViewAttached()) return;
        // Negative statuses show as failure and zero or above as progress; -1 is the failure value
        // used here.
        getV().showConfigStatus(status >= 0, status);
    }

    private void queryDeviceStateSwitch(boolean open) {
        // Clearing first keeps at most one poll running; a call with false only clears.
        compositeDisposableQueryState.clear();
        if (open) {
            DeviceAddHelper.getInstance().queryDeviceOnlineStatus(getDeviceAddInfo())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<Integer>(compositeDisposableQueryState) {
                        @Override
                        public void onNext(Integer status) {
                            super.onNext(status);
                            // 100: the device has joined the router and shows on the LAN.
                            if (status == DeviceAddHelper.STATUS_LAN_ONLINE) {
                                // A LAN sighting only ends the sound stage; it leads to no bind
                                // here.
                                if (needSendVoice) sendVoiceSuccess();
                            } else {
                                dealWithDeviceOnline(status);
                            }
                        }
                    });
        }
    }

    private void dealWithDeviceOnline(int status) {
        LogUtil.i("dealWithDeviceOnline: " + status);
        // Marked online first, so a restart after a failed bind goes straight to the bind stage.
        deviceIsOnline = true;
        queryDeviceStateSwitch(false);
        if (!isViewAttached()) return;
        // A device that came online before the user confirmed the sound also ends the sound stage.
        if (needSendVoice) sendVoiceSuccess();
        // Add type 2 never binds, so it returns here.
        if (getAddType() == 2) {
            return;
        }
        // 1: bound on the LAN; any other status binds over P2P.
        if (status == DeviceAddHelper.ADD_LAN) {
            // The LAN bind takes no callback, so the run stops and success is shown right after
            // it.
            DeviceAddHelper.getInstance().bindDeviceWithLan(getDeviceAddInfo());
            voiceConfigSwitch(false);
            getV().showConfigSuccess(DeviceAddConfigActivity.class);
        } else {
            // Any other status, including the 0 from the countdown, binds over P2P.
            showStatus(2);
            bindDevice();
        }
    }

    private void bindDevice() {
        // A bind asked for after a stop, or with no view, does nothing.
        if (!isViewAttached() || !isConfig) return;
        if (qvObservable != null) qvObservable.stop();
        qvObservable = new QvObservable();
        DeviceAddHelper.getInstance().bindDeviceWithP2P(getDeviceAddInfo(), qvObservable, code -> {
            if (!isViewAttached()) return;
            // Every result ends the run. After a failure (-1), a restart with deviceIsOnline set
            // tries the bind again.
            voiceConfigSwitch(false);
            if (code == 0) {
                getV().showConfigSuccess(DeviceAddConfigActivity.class);
            } else {
                getV().showResult(code);
                showStatus(-1);
            }
        });
    }

    private void countDownSwitch(boolean open) {
        if (open) {
            if (countDownUtil == null) countDownUtil = new QvCountDownUtil();
            getV().showCountdownInfo(150);
            countDownUtil.setTimeOut(150);
            countDownUtil.setListener(new QvCountDownUtil.Listener() {
                @Override
                public void onCount(int i) {
                    // At 0 the run stops before the attach check, so the sound and poll end even
                    // when the view is gone.
                    if (i == 0) voiceConfigSwitch(false);
                    if (!isViewAttached()) {
                        // A tick after the view left closes the countdown and any bind handle.
                        countDownSwitch(false);
                        return;
                    }
                    // With 61 seconds left a device reported always online counts as online.
                    if (i == 61 && !deviceIsOnline && DeviceAddHelper.getInstance().isAlwaysOnline())
                        dealWithDeviceOnline(0);
                    // Each tick above 0 updates the count shown; the tick at 0 shows failure -1.
                    if (i > 0)
                        getV().showCountdownInfo(i);
                    else
                        showStatus(-1);
                }

                // Left empty; the end is handled by the tick that reaches 0.
                @Override
                public void onComplete() {
                }
            });
            countDownUtil.start();
        } else {
            if (countDownUtil != null) countDownUtil.release();
            // Closing also stops a bind that is still in flight.
            if (qvObservable != null) qvObservable.stop();
        }
    }
}
