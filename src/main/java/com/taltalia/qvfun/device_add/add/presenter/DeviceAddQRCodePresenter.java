/*
 * Drives one timed device-configuration session. The QR code is shown on construction, and while
 * the session runs the presenter polls the device's online status, binds the device over P2P or
 * LAN, and counts down from 150. configSwitch is the single on/off switch: starting picks a step
 * from needSendVoice and deviceIsOnline and starts the countdown, while stopping ends the poll,
 * the countdown and any pending bind. Status callbacks go to sendSuccess or dealWithDeviceOnline,
 * and either of these may stop the session itself. The flag fields are shared by all these
 * callbacks.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddQRCodeContract;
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

public class DeviceAddQRCodePresenter extends BaseDeviceAddPresenter<DeviceAddQRCodeContract.Model, DeviceAddQRCodeContract.View> implements DeviceAddQRCodeContract.Presenter {
    // 设备快速配置相关
    private QvObservable qvObservable;
    /**
     * Created on the first countdown start and reused after that; it is released when the session
     * stops.
     */
    private QvCountDownUtil countDownUtil;
    /**
     * Holds only the online-status poll, so clearing it stops that poll without touching other
     * subscriptions.
     */
    private final CompositeDisposable compositeDisposableQueryState = new CompositeDisposable();

    /**
     * Last step passed to showStatus: 0, 1 and 2 are progress steps, and -1 is set on a bind
     * failure or when the countdown reaches zero. retry restarts only in the -1 state.
     */
    private int configStatus = -1;
    /**
     * Stays true until sendSuccess runs; it decides whether a restart begins at step 0 or skips
     * ahead.
     */
    private boolean needSendVoice = true;
    private boolean deviceIsOnline = false;// 设备是否在线
    private boolean isConfig = false;//是否处于配网状态中

    public DeviceAddQRCodePresenter(DeviceAddQRCodeContract.Model model, DeviceAddQRCodeContract.View mView) {
        super(model, mView);

        getV().showQRCode(getM().getQrInfo());
    }

    @Override
    public void retry() {
        if (configStatus == -1) configSwitch(true);
    }

    @Override
    public void sendSuccess() {
        // Cleared before the attach check, so a later restart skips step 0 even if the view was
        // detached.
        needSendVoice = false;

        if (!isViewAttached()) return;
        showStatus(1, false);
        // For add type 2 a LAN-online result finishes the whole flow; other add types only advance
        // the shown step to 1.
        if (getAddType() == 2) {
            getV().showMessage(com.taltalia.qvfun.core.R.string.key_ret_success);
            configSwitch(false);
            getV().showMainActivity();
        }
    }

    @Override
    public void configSwitch(boolean start) {
        LogUtil.i("voiceConfigSwitch: " + start);
        DeviceAddInfo mDeviceAddInfo = getDeviceAddInfo();

        // Set first because bindDevice refuses to run unless a session is active.
        isConfig = start;
        if (start) {
            // The LAN search window of 150 matches the 150-second countdown, and stopping sets it
            // back to 0.
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(150);
            DeviceHelper.getInstance().addQuery(mDeviceAddInfo);
            // Step choice: voice not yet sent gives step 0 and a poll; sent but not yet online
            // gives step 1 and a poll; already online gives step 2 and a direct bind.
            if (needSendVoice) {
                showStatus(0, true);
                queryDeviceStateSwitch(true);
            } else {
                if (!deviceIsOnline) {
                    showStatus(1, true);
                    queryDeviceStateSwitch(true);
                } else {
                    showStatus(2, true);
                    bindDevice();
                }
            }
        } else {
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(0);
            queryDeviceStateSwitch(false);
        }

        // Runs in both directions; stopping also stops the observable of the last bind.
        countDownSwitch(start);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the observable handed to the last P2P bind.
        if (qvObservable != null) qvObservable.stop();
    }


    /**
     * 显示配置状态
     */
    private void showStatus(int status, boolean showHint) {
        LogUtil.i("showStatus: " + status + " " + showHint);
        // Recorded before the attach check, so retry's test stays correct while the view is
        // detached.
        configStatus = status;
        if (!isViewAttached()) return;
        getV().showConfigStatus(showHint, status);
    }

    /**
     * 查询设备状态开关
     */
    private void queryDeviceStateSwitch(boolean open) {
        LogUtil.i("queryDeviceStateSwitch: " + open);
        // Clearing first means true restarts the poll with a fresh subscription and false only
        // stops it.
        compositeDisposableQueryState.clear();

        if (open) {
            DeviceAddHelper.getInstance().queryDeviceOnlineStatus(getDeviceAddInfo())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<Integer>(compositeDisposableQueryState) {
                        @Override
                        public void onNext(Integer status) {
                            super.onNext(status);
                            // Any status other than LAN-online is taken to mean the device is
                            // online.
                            if (status == DeviceAddHelper.STATUS_LAN_ONLINE) {
                                sendSuccess();
                            } else {
                                // 其他状态按设备已上线处理
                                dealWithDeviceOnline(status);
                            }
                        }
                    });
        }
    }

    private void dealWithDeviceOnline(int status) {
        LogUtil.i("dealWithDeviceOnline: " + status);
        // Set, and the poll stopped, before the attach check; this also keeps the countdown's 61
        // fallback from firing again.
        deviceIsOnline = true;
        queryDeviceStateSwitch(false);

        if (!isViewAttached()) return;
        if (getAddType() == 2) {
            getV().showMessage(com.taltalia.qvfun.core.R.string.key_ret_success);
            configSwitch(false);
            getV().showMainActivity();
        } else {
            // A non-LAN status marks the send as done, shows step 2 and binds over P2P. ADD_LAN
            // binds over LAN, ends the session and shows success at once.
            if (status != DeviceAddHelper.ADD_LAN) {
                sendSuccess();
                showStatus(2, false);
                bindDevice();
            } else {
                DeviceAddHelper.getInstance().bindDeviceWithLan(getDeviceAddInfo());
                configSwitch(false);
                getV().showConfigSuccess(DeviceAddConfigActivity.class);
            }
        }
    }

    /**
     * 绑定设备
     */
    private void bindDevice() {

        LogUtil.i("bindDevice");
        // Skips the bind when the session has already been stopped, for example by the countdown
        // reaching zero.
        if (!isViewAttached() || !isConfig) return;

        // Only the latest bind keeps a live observable.
        if (qvObservable != null) qvObservable.stop();
        qvObservable = new QvObservable();
        DeviceAddHelper.getInstance().bindDeviceWithP2P(getDeviceAddInfo(), qvObservable, code -> {
            if (!isViewAttached()) return;
            // Code 0 is success. Any other code is shown to the user, and the step is reset to -1
            // so that retry works again.
            if (code == 0) {
                configSwitch(false);
                getV().showConfigSuccess(DeviceAddConfigActivity.class);
            } else {
                configSwitch(false);
                getV().showResult(code);
                showStatus(-1, false);
            }
        });
    }

    /**
     * 倒计时开关
     */
    private void countDownSwitch(boolean open) {
        LogUtil.i("countDownSwitch: " + open);
        if (open) {
            if (countDownUtil == null) countDownUtil = new QvCountDownUtil();
            getV().showCountdownInfo(150);
            countDownUtil.setTimeOut(150);
            countDownUtil.setListener(new QvCountDownUtil.Listener() {
                @Override
                public void onCount(int i) {
                    // At zero the session is stopped even if the view is already gone.
                    if (i == 0) configSwitch(false);

                    // 视图已分离则直接关闭倒计时
                    if (!isViewAttached()) {
                        countDownSwitch(false);
                        return;
                    }

                    // Fallback: at 61, if no online status has arrived and isAlwaysOnline is true,
                    // the device is handled as online with status 0. Because deviceIsOnline is
                    // then set, this can fire only once per session.
                    if (i == 61 && !deviceIsOnline && DeviceAddHelper.getInstance().isAlwaysOnline())
                        dealWithDeviceOnline(0);

                    // Positive counts update the display; reaching 0 sets step -1 so retry is
                    // enabled.
                    if (i > 0)
                        getV().showCountdownInfo(i);
                    else
                        showStatus(-1, false);
                }

                @Override
                public void onComplete() {

                }
            });
            countDownUtil.start();
        } else {
            if (countDownUtil != null) countDownUtil.release();
            if (qvObservable != null) qvObservable.stop();
        }
    }
}
