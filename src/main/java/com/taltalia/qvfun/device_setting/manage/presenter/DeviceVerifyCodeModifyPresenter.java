/*
 * Changes either a device's authentication code or its unlock password, as chosen by the modify
 * type passed to setDevice. setDevice must run before modify: it records that type and, when the
 * device still uses its default code, keeps the default as the old password so the view can hide
 * that field. modify sends the change through the model, updates and saves the Device record on
 * success, and reports success or the error code to the view. It also passes checkConnectRet a
 * callback that repeats the same modify call.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceVerificationCodeModifyContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.base.SimpleObserver;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.util.SpLanCacheUtil;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DeviceVerifyCodeModifyPresenter
        extends BaseDevicePresenter<
                DeviceVerificationCodeModifyContract.Model,
                DeviceVerificationCodeModifyContract.View>
        implements DeviceVerificationCodeModifyContract.Presenter {

    /**
     * Handle of the 30-second wait after an authentication code change; it is disposed when a new
     * wait starts or when the device state change arrives first.
     */
    private Disposable disposableWait;
    private int modifyType;
    /**
     * Default old password found by setDevice, or null; when set, it replaces whatever old code
     * the user typed.
     */
    private String oldPassword;

    public DeviceVerifyCodeModifyPresenter(
            DeviceVerificationCodeModifyContract.Model model,
            DeviceVerificationCodeModifyContract.View view
    ) {
        super(model, view);
    }

    private void modifyAuthCode(String oldCode, final String newCode, SimpleLoadListener listener) {
        LogUtil.i("modifyAuthCode");
        Device device = getDevice();
        getM().modify(oldCode, newCode, code -> {
            // On success the new code is stored in the device record before saving it, and it is
            // also stored as the unlock password when isLtDevice is true.
            if (code == 0) {
                device.setAuthCode(newCode);
                if (device.isLtDevice())
                    device.setUnlockPassword(newCode);
                device.update();
                // For devices reached through the cloud, success is reported only when the view
                // signals a device state change or when 30 seconds pass, whichever comes first;
                // each path clears the view listener and the other path's pending work.
                if (!device.isLanAddType() && !device.isLocalMode()) {
                    if (disposableWait != null && !disposableWait.isDisposed())
                        disposableWait.dispose();
                    // wait for the device state change, give up after 30 seconds
                    Observable.timer(30, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SimpleObserver<Long>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {
                                    disposableWait = disposable;
                                }

                                @Override
                                public void onNext(Long aLong) {
                                    LogUtil.i("timeout");
                                    if (isViewAttached()) {
                                        getV().setDeviceStateChangeListener(null);
                                    }
                                    listener.onResult(0);
                                }
                            });
                    if (isViewAttached()) {
                        getV().setDeviceStateChangeListener(() -> {
                            LogUtil.i("setDeviceStateChangeListener");
                            if (isViewAttached())
                                getV().setDeviceStateChangeListener(null);
                            if (disposableWait != null && !disposableWait.isDisposed())
                                disposableWait.dispose();
                            listener.onResult(0);
                        });
                    }
                } else {
                    // In local mode the LAN auth cache is updated with the new code so that later
                    // LAN connections use it.
                    if (device.isLocalMode())
                        SpLanCacheUtil.getInstance().setLanAuthInfo(device.getLanModeId(), device.getIp(), device.getAuthCode());
                    listener.onResult(0);
                }
            } else {
                listener.onResult(code);
            }
        });
    }

    private void modifyUnlockPassword(String oldCode, final String newCode, SimpleLoadListener listener) {
        LogUtil.i("modifyUnlockPassword");
        getM().modifyUnlock(oldCode, newCode, code -> {
            if (code == 0) {
                getDevice().setUnlockPassword(newCode);
                getDevice().update();
            }
            listener.onResult(code);
        });
    }

    @Override
    public void modify(final String oldCode, final String newCode) {
        getV().showLoading(true);
        String originCode = this.oldPassword != null ? this.oldPassword : oldCode;
        SimpleLoadListener listener = new SimpleLoadListener() {
            @Override
            public void onResult(int code) {
                if (!isViewAttached())
                    return;
                getV().hideLoading();
                // checkConnectRet receives a retry callback that repeats this modify call with the
                // same codes; a success shows the success message, and any other result shows the
                // code.
                boolean isSuccess = checkConnectRet(code, state -> modify(oldCode, newCode));
                if (isSuccess) {
                    getV().showModifySuccess();
                } else {
                    getV().showResult(code);
                }
            }
        };
        // Any modify type other than 1 changes the authentication code; type 1 changes the unlock
        // password.
        if (modifyType != 1) {
            modifyAuthCode(originCode, newCode, listener);
        } else {
            modifyUnlockPassword(originCode, newCode, listener);
        }
    }

    @Override
    public void setDevice(int modifyType) {
        this.modifyType = modifyType;
        boolean isShowOldPassword = true;
        Device device = getDevice();
        if (this.modifyType != 1) {
            if (device.isDefaultAuthCode())
                oldPassword = device.getDefaultOutAuthCode();
        } else {
            // The unlock password branch also takes its default old value from
            // getDefaultOutAuthCode.
            if (device.isDefaultUnlockPassword())
                oldPassword = device.getDefaultOutAuthCode();
        }
        LogUtil.i("old is default: " + (oldPassword != null));
        if (oldPassword != null) {
            isShowOldPassword = false;
        }
        getV().showOrHideOldPassword(isShowOldPassword);
    }

}
