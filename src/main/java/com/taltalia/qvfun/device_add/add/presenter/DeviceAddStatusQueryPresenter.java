package com.taltalia.qvfun.device_add.add.presenter;

import android.text.TextUtils;

import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddStatusQueryContract;
import com.taltalia.qvfun.publico.entity.DeviceConfigInfo;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.DeviceQueryInfo;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.MyObserver;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Asks the cloud whether the device is bound and whether it is online, then offers its bind: on
 * the LAN once the device takes the verification code, else over P2P. An offline P2P device goes
 * on to the Wi-Fi set-up by its config way, or the user picks one.
 */
public class DeviceAddStatusQueryPresenter extends BaseDeviceAddPresenter<DeviceAddStatusQueryContract.Model, DeviceAddStatusQueryContract.View> implements DeviceAddStatusQueryContract.Presenter {

    /** Where the device answered on the LAN; null when it did not. */
    private String lanIp;

    public DeviceAddStatusQueryPresenter(DeviceAddStatusQueryContract.Model model, DeviceAddStatusQueryContract.View view) {
        super(model, view);
    }

    @Override
    public void queryStatus() {
        DeviceAddInfo info = getDeviceAddInfo();
        getV().showQuerying();
        if (DeviceList.getDevice(info.getUid()) != null) {
            getV().showDeviceAdded();
            return;
        }
        getM().queryDeviceState(info)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<DeviceQueryInfo>(mDisposable) {
                    @Override
                    public void onNext(DeviceQueryInfo queryInfo) {
                        if (isViewAttached()) {
                            showStatus(queryInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (isViewAttached()) {
                            getV().showQueryFail();
                        }
                    }
                });
    }

    private void showStatus(DeviceQueryInfo queryInfo) {
        DeviceAddInfo info = getDeviceAddInfo();
        LogUtil.i("bind: " + queryInfo.isBind() + " p2p: " + queryInfo.getP2pOnline() + " lan: " + queryInfo.isLanOnline());
        info.setSupportWeakBind(queryInfo.getSupportWeakBind());
        if (queryInfo.isBind() && !info.isSupportWeakBind()) {
            getV().showDeviceBound(false);
        } else if (queryInfo.isLanOnline()) {
            lanIp = queryInfo.getLanIp();
            connectDevice(null);
        } else if (Boolean.TRUE.equals(queryInfo.getP2pOnline())) {
            // A weakly bound device is taken over only after its reset.
            if (queryInfo.isBind()) {
                getV().showDeviceBound(true);
            } else {
                getV().showDeviceOnline(info.isQvDevice());
            }
        } else if (info.isQvDevice()) {
            checkDeviceAddType(false);
        } else if (queryInfo.getP2pOnline() == null) {
            getV().showDeviceNeverOnline();
        } else {
            getV().showDeviceOffline(false);
        }
    }

    /** The config way the user picked: "direct" (a wired device) is asked about again. */
    @Override
    public void setAddType() {
        if (getDeviceAddInfo().getDeviceConfigInfo().getConfigDefault() == DeviceConfigInfo.ADD_TYPE_NULL) {
            queryStatus();
        } else {
            checkDeviceAddType(true);
        }
    }

    /** The LAN device must take the verification code before it is bound there. */
    @Override
    public void connectDevice(String password) {
        DeviceAddInfo info = getDeviceAddInfo();
        if (!TextUtils.isEmpty(password)) {
            info.setAuthCode(password);
        }
        getV().showLoading();
        getM().checkLanConnectAble(lanIp, info.getAuthCode(), code -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (code == 0) {
                getV().showDeviceAddAble();
            } else {
                getV().showConnectDeviceFail(code == 401);
            }
        });
    }

    @Override
    public void bindDevice(String password) {
        DeviceAddInfo info = getDeviceAddInfo();
        if (!TextUtils.isEmpty(password)) {
            info.setAuthCode(password);
        }
        if (lanIp != null && info.isQvDevice()) {
            getM().bindDeviceWithLan(info);
            getV().showBindSuccess(info.isConfigDevice());
            return;
        }
        getV().showLoading();
        getM().bindDevice(info, result -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            switch (result.getCode()) {
                case 0:
                    DeviceHelper.getInstance().initTimeSync(info.getUid());
                    getV().showBindSuccess(info.isConfigDevice());
                    break;
                case -10028:
                case -10010:
                case 401:
                case 100100003:
                case 100152003:
                    getV().showPasswordError();
                    break;
                default:
                    getV().showResult(result.getCode());
                    break;
            }
        });
    }

    /**
     * A known config way (AP, voice, QR, Bluetooth) leads to the device's reset and Wi-Fi set-up.
     * An offline wired device can't be set up here; otherwise, or when the user wants its Wi-Fi
     * set up again, the user picks the way.
     */
    @Override
    public void checkDeviceAddType(boolean isReset) {
        int way = getDeviceAddInfo().getDeviceConfigInfo().getConfigDefault();
        if (way >= DeviceConfigInfo.ADD_TYPE_AP && way <= DeviceConfigInfo.ADD_TYPE_BLUETOOTH) {
            getV().showDeviceOffline(true);
        } else if (way == DeviceConfigInfo.ADD_TYPE_NULL && !isReset) {
            getV().showDeviceOffline(false);
        } else {
            getV().showChooseConfigWay();
        }
    }
}
