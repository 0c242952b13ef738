/*
 * Collects router Wi-Fi credentials for device adding and branches on the device's default config
 * method. getCurrentWifiInfo fills in the current SSID with any password saved for it. setWifi
 * checks the password and the network, saves or removes the stored password, writes the
 * credentials into the shared DeviceAddInfo, and opens the QR, Bluetooth, voice or AP setup. For
 * method 1 it finds the device's own hotspot by matching scanned SSIDs against the device UID,
 * connects to it, and shows AP setup with a failure flag when anything goes wrong.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddRouterInfoContract;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.MyObserver;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvlib.util.QvWifiUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class DeviceAddRouterInfoPresenter extends BaseDeviceAddPresenter<DeviceAddRouterInfoContract.Model, DeviceAddRouterInfoContract.View> implements DeviceAddRouterInfoContract.Presenter {

    /**
     * Cleared when the AP flow starts; from then on getCurrentWifiInfo does nothing, so the fields
     * are not refilled while the phone switches networks.
     */
    private boolean isFindingWifi = true;

    public DeviceAddRouterInfoPresenter(DeviceAddRouterInfoContract.Model model, DeviceAddRouterInfoContract.View view) {
        super(model, view);
    }

    @Override
    public void getCurrentWifiInfo() {
        if (!isFindingWifi) return;
        getDeviceAddInfo().getDeviceConfigInfo().getConfigDefault();

        String currWifiNameS = QvNetUtil.getCurrentWifiName();

        // Password saved earlier for this SSID, keyed by name.
        String routerPass = getM().getRouterPassword(currWifiNameS);

        if (!isViewAttached()) return;
        getV().showCurrentWifiInfo(currWifiNameS, routerPass);
    }

    @Override
    public boolean isAppIsSavePassword() {
        return getM().isAppIsSavePassword();
    }

    @Override
    public void setAppIsSavePassword(boolean isSave) {
        getM().setAppIsSavePassword(isSave);
    }

    @Override
    public void setWifi(String wifiName, String wifiPassword) {
        DeviceAddInfo deviceAddInfo = getDeviceAddInfo();

        // An empty password is allowed, while 1 to 7 characters are rejected. For example, "abc"
        // (length 3) fails, and both "" and "abcdefgh" pass.
        if (wifiPassword.length() > 0 && wifiPassword.length() < 8) {
            getV().showPasswordTooShort();
            return;
        }

        if (!QvNetUtil.isNetworkConnected(getV().getActivity())) {
            getV().showNetworkUnavailable();
            return;
        }

        // 存储Wi-Fi 密码
        if (getM().isAppIsSavePassword())
            getM().setRouterPassword(wifiName, wifiPassword);
        else
            getM().removeRouterPassword(wifiName);
        // Stored on the shared DeviceAddInfo so that later steps read the same credentials.
        deviceAddInfo.setTargetName(wifiName);
        deviceAddInfo.setTargetPassword(wifiPassword);

        if (!isViewAttached()) return;
        int addType = deviceAddInfo.getDeviceConfigInfo().getConfigDefault();
        // 1 goes to the device hotspot, 3 to QR, and 4 to Bluetooth; anything else, including 2,
        // goes to voice setup.
        switch (addType) {
            case 1:
                isFindingWifi = false;
                connectDeviceAp(deviceAddInfo);
                break;
            case 3:
                getV().showQrWifiSet();
                break;
            case 4:
                getV().showBluetoothSet();
                break;
            default:
                getV().showVoiceWifiSet();
                break;
        }
    }

    private void connectDeviceAp(DeviceAddInfo deviceAddInfo) {
        // With no known hotspot name the presenter scans first; with a known name it connects
        // directly.
        if (TextUtils.isEmpty(deviceAddInfo.getApName())) {
            getV().showLoading();
            QvWifiUtil.getInstance().getWifiList(true)
                    .flatMap(list -> {
                        ScanResult result = findTargetWifi(list, deviceAddInfo.getUid());
                        if (result != null) {
                            return Observable.create(emitter -> {
                                emitter.onNext(list);
                                emitter.onComplete();
                            });
                        }
                        return QvWifiUtil.getInstance().getWifiList(true);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyObserver<List<ScanResult>>(mDisposable, this) {
                        @Override
                        public void onMyComplete() {

                        }

                        @Override
                        public void onMyNext(List<ScanResult> scanResults) {
                            if (!isViewAttached()) return;
                            ScanResult target = findTargetWifi(scanResults, deviceAddInfo.getUid());
                            if (target != null) {
                                // Saving the name lets a later attempt skip the scan.
                                deviceAddInfo.setApName(QvWifiUtil.GetRealSsid(target.SSID));
                                connectTargetWifi(deviceAddInfo);
                            } else {
                                LogUtil.i("target is null");
                                showConfigFail();
                            }
                        }

                        @Override
                        public void onMyError(Throwable e) {
                            super.onMyError(e);
                            showConfigFail();
                        }
                    });
        } else {
            connectTargetWifi(deviceAddInfo);
        }
    }

    private void connectTargetWifi(DeviceAddInfo deviceAddInfo) {
        // Android Q 关掉等待
        if (QvSystemUtil.IsAndroidQ()) {
            getV().hideLoading();
        } else {
            getV().showLoading();
        }

        // A successful connect opens AP setup with no failure, and a disconnect goes to the shared
        // failure path.
        QvWifiUtil.getInstance().connectTargetWifi(getV().getActivity(), deviceAddInfo.getApName(), deviceAddInfo.getUid(), true, new QvWifiUtil.CallBack() {
            @Override
            public void onConnect() {
                if (!isViewAttached()) return;

                getV().hideLoading();
                getV().showApWifiSet(false);
            }

            @Override
            public void onDisConnect(int state) {
                LogUtil.i("onDisConnect: " + state);
                showConfigFail();
            }
        });
    }


    private ScanResult findTargetWifi(List<ScanResult> scanResults, String uid) {
        // Returns the first scan whose SSID, after GetRealSsid, matches the device UID, or null
        // when none does.
        for (ScanResult sr : scanResults) {
            if (DeviceHelper.getInstance().isMyDevice(uid, QvWifiUtil.GetRealSsid(sr.SSID))) {
                LogUtil.i("find target wifi");
                return sr;
            }
        }
        return null;
    }

    private void showConfigFail() {
        // Shared failure path: it hides the loading indicator and shows AP setup with the failure
        // flag set.
        if (!isViewAttached()) return;

        getV().hideLoading();
        getV().showApWifiSet(true);
    }
}
