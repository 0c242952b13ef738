/*
 * Runs the AP set-up with two flags: isConfig marks a run in progress and guards every late
 * callback, and isWifiSent marks that the device took the router's name and password. configStart
 * checks the permission and the joined hotspot, starts a 150-second countdown and sends the name
 * and password. A successful send opens the online-state poll, and its first non-LAN status leads
 * to dealWithDeviceOnline and the bind. configStop runs on failure, success, timeout and destroy,
 * and closes the poll and the countdown together.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddApWifiSetContract;
import com.taltalia.qvfun.device_add.add.view.DeviceAddConfigActivity;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.sdk.DeviceAddHelper;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.MyObserver;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvCountDownUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Drives the AP set-up: with the phone on the device's hotspot, the router's name and password go
 * to the device; then, back on the router, the device's online state is polled for up to 150
 * seconds and the device bound.
 */
public class DeviceAddAPWifiSetPresenter extends BaseDeviceAddPresenter<DeviceAddApWifiSetContract.Model, DeviceAddApWifiSetContract.View> implements DeviceAddApWifiSetContract.Presenter {
    /**
     * Used for the write-settings check, the current Wi-Fi name and the network check during the
     * countdown.
     */
    private final Context context;
    /**
     * Handle of the running P2P bind. It is stopped before a new bind starts and whenever the
     * countdown closes.
     */
    private QvObservable qvObservable;
    /**
     * Created on the first start and reused on later runs.
     */
    private QvCountDownUtil countDownUtil;
    /**
     * Holds only the online-state subscription, so clearing it stops the poll and nothing else.
     */
    private final CompositeDisposable compositeDisposableQueryState = new CompositeDisposable();
    /**
     * True from configStart until configStop. Callbacks that arrive after a stop check it and do
     * nothing.
     */
    private boolean isConfig = false;
    /** True once the device took the router's name and password. */
    private boolean isWifiSent = false;

    public DeviceAddAPWifiSetPresenter(DeviceAddApWifiSetContract.Model model, DeviceAddApWifiSetContract.View view, Context context) {
        super(model, view);
        this.context = context;
    }

    @Override
    public void configStart() {
        DeviceAddInfo info = getDeviceAddInfo();
        // Android 6.0 lets an app tie its traffic to a network without internet only with this
        // permission.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            getV().showNoPermission();
            return;
        }
        // The phone must be joined to this device's hotspot, judged from the current Wi-Fi name
        // against the uid; otherwise nothing starts.
        if (!DeviceHelper.getInstance().isMyDevice(info.getUid(), QvNetUtil.getCurrentWifiName(context))) {
            getV().showNetworkError();
            return;
        }
        isConfig = true;
        // Reset so that a restart shows no network warning before the new send succeeds.
        isWifiSent = false;
        countDownSwitch(true);
        // Steps 1 and 2 are shown as done at once; step 3 follows a successful send and step 4
        // comes before the P2P bind.
        getV().showConfigStatus(true, 1);
        getV().showConfigStatus(true, 2);
        getM().sendWifiInfo(info, result -> {
            // Drops a result that arrives after the view left or after configStop.
            if (!isViewAttached() || !isConfig) return;
            LogUtil.i("send wifi info: " + result.getCode());
            if (result.retSuccess()) {
                isWifiSent = true;
                getV().showConfigStatus(true, 3);
                queryDeviceStateSwitch(true);
            } else {
                // A failed send stops the run and shows status -1, the same as a timeout.
                configStop();
                getV().showConfigStatus(false, -1);
            }
        });
    }

    @Override
    public void configStop() {
        isConfig = false;
        queryDeviceStateSwitch(false);
        countDownSwitch(false);
    }

    @Override
    public void onDestroy() {
        configStop();
        super.onDestroy();
    }

    private void queryDeviceStateSwitch(boolean open) {
        // Clearing first keeps at most one poll subscription live, so reopening the poll drops the
        // old one.
        compositeDisposableQueryState.clear();
        if (open) {
            // The LAN search window matches the 150-second countdown, and it is set back to 0 when
            // the poll closes.
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(150);
            DeviceAddHelper.getInstance().queryDeviceOnlineStatus(getDeviceAddInfo())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<Integer>(compositeDisposableQueryState) {
                        @Override
                        public void onNext(Integer status) {
                            super.onNext(status);
                            // STATUS_LAN_ONLINE is ignored here; only the other statuses count as
                            // the device coming online.
                            if (status != DeviceAddHelper.STATUS_LAN_ONLINE) {
                                dealWithDeviceOnline(status);
                            }
                        }
                    });
        } else {
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(0);
        }
    }

    private void dealWithDeviceOnline(int status) {
        LogUtil.i("dealWithDeviceOnline: " + status);
        // The poll closes before the attach and isConfig checks, so it stops even when the result
        // is then ignored.
        queryDeviceStateSwitch(false);
        if (!isViewAttached() || !isConfig) return;
        // Add type 2 ends here with a success message and a return to the main screen, without any
        // bind.
        if (getAddType() == 2) {
            configStop();
            getV().showMessage(R.string.key_ret_success);
            getV().backToMainActivity();
        } else if (status == DeviceAddHelper.ADD_LAN) {
            // The LAN bind takes no callback, so the run stops and success is shown right after
            // the call.
            DeviceAddHelper.getInstance().bindDeviceWithLan(getDeviceAddInfo());
            configStop();
            getV().showConfigSuccess(DeviceAddConfigActivity.class);
        } else {
            // Any other status, including the 0 that the countdown passes in, shows step 4 and
            // binds over P2P.
            getV().showConfigStatus(true, 4);
            bindDevice();
        }
    }

    private void bindDevice() {
        // An earlier bind is stopped so that only the newest handle runs.
        if (qvObservable != null) qvObservable.stop();
        qvObservable = new QvObservable();
        DeviceAddHelper.getInstance().bindDeviceWithP2P(getDeviceAddInfo(), qvObservable, code -> {
            if (!isViewAttached()) return;
            // Every bind result ends the run. Failure shows -2, which sets it apart from the -1 of
            // a failed send or a timeout.
            configStop();
            if (code == 0) {
                getV().showConfigSuccess(DeviceAddConfigActivity.class);
            } else {
                getV().showResult(code);
                getV().showConfigStatus(false, -2);
            }
        });
    }

    private void countDownSwitch(boolean open) {
        if (open) {
            // The timeout and listener are set again on each start because the instance is reused.
            if (countDownUtil == null) countDownUtil = new QvCountDownUtil();
            getV().showCountdownInfo(150);
            countDownUtil.setTimeOut(150);
            countDownUtil.setListener(new QvCountDownUtil.Listener() {
                @Override
                public void onCount(int i) {
                    if (!isViewAttached()) {
                        // A tick after the view left closes the countdown and any bind handle.
                        countDownSwitch(false);
                        return;
                    }
                    if (i > 0) {
                        getV().showCountdownInfo(i);
                        // While the phone is still on the hotspot there is no internet to bind over.
                        if (isWifiSent) {
                            // The warning shows while the phone has no network, which is checked
                            // only once the send has succeeded.
                            getV().showOrHideNetError(!QvNetUtil.isNetworkConnected(context));
                        }
                        // With 61 seconds left and the send done, a device that DeviceAddHelper
                        // reports as always online is treated as online with status 0, which leads
                        // to the P2P bind.
                        if (i == 61 && isWifiSent && DeviceAddHelper.getInstance().isAlwaysOnline()) {
                            dealWithDeviceOnline(0);
                        }
                    } else {
                        // The tick that reaches 0 ends the run as a timeout, with status -1.
                        configStop();
                        getV().showConfigStatus(false, -1);
                    }
                }

                @Override
                public void onComplete() {
                }
            });
            countDownUtil.start();
        } else {
            // Closing also stops any running bind, so configStop cancels a bind that is still in
            // flight.
            if (countDownUtil != null) countDownUtil.release();
            if (qvObservable != null) qvObservable.stop();
        }
    }
}
