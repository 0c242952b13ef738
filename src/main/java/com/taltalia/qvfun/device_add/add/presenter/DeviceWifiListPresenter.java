/*
 * Runs the Wi-Fi list screen of device adding. getWifiList asks the model for a scan, then shows
 * the networks, or shows a failure hint when the list is empty and asks for location settings if
 * the location service check fails. The two connectTargetWifi methods try to join a network: one
 * uses a password the user entered, the other tries without a password when QvWifiUtil already
 * knows the network and marks it connectable. Both record the outcome with setConnectAble and
 * touch the view only while it is attached. targetWifi is set when an attempt ends with code -2,
 * so that a later checkCurrentWifi can report success.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import android.net.wifi.ScanResult;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceWifiListContract;
import com.taltalia.qvfun.publico.util.MyObserver;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvWifiUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class DeviceWifiListPresenter extends BaseDeviceAddPresenter<DeviceWifiListContract.Model, DeviceWifiListContract.View> implements DeviceWifiListContract.Presenter {

    /**
     * SSID stored when a connect attempt ends with error code -2; it stays null until then, so
     * checkCurrentWifi does nothing before any such attempt.
     */
    private String targetWifi = null;

    public DeviceWifiListPresenter(DeviceWifiListContract.Model model, DeviceWifiListContract.View view) {
        super(model, view);
    }

    @Override
    public void getWifiList() {
        // The refresh indicator is shown before the scan and hidden in both onMyNext and
        // onMyError, so an empty result or an error never leaves it spinning.
        getV().showRefresh();
        // observeOn moves the callbacks to the main thread, because they call view methods.
        getM().getScanList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<List<ScanResult>>(mDisposable, this) {
                    @Override
                    public void onMyNext(List<ScanResult> value) {
                        getV().hideRefresh();
                        if (value.size() > 0) {
                            getV().showWifiList(value);
                        } else {
                            // The hint is shown on every empty scan; the location settings request
                            // is added only when CheckLocationService returns false.
                            boolean flag = QvWifiUtil.CheckLocationService();
                            String hint = getString(R.string.key_network_unavailable) + "\n" + getString(R.string.key_wifi_config_hint);
                            getV().showGetWifiListFail(hint);
                            if (!flag) {
                                QvWifiUtil.DisplayLocationSettingsRequest(getV().getActivity());
                            }
                        }
                    }

                    @Override
                    public void onMyError(Throwable e) {
                        getV().hideRefresh();
                    }
                });
    }

    @Override
    public void checkCurrentWifi() {
        if (targetWifi != null && targetWifi.equals(QvNetUtil.getCurrentWifiName()))
            getV().showConnectWifiSuccess();
    }

    @Override
    public void connectTargetWifi(final ScanResult wifiResult, final String password) {
        getV().showLoading();
        // This variant passes two false flags, while the password-less variant below passes an
        // empty password and a single true flag.
        QvWifiUtil.getInstance().connectTargetWifi(mContext, wifiResult, password, false, false, new QvWifiUtil.CallBack() {
            @Override
            public void onConnect() {
                // The connectable flag and the saved SSID and password are written before the
                // attachment check, so they persist even when the screen has already closed.
                QvWifiUtil.getInstance().setConnectAble(wifiResult, true);
                getM().saveWifiInfo(QvWifiUtil.GetRealSsid(wifiResult.SSID), password);
                if (!isViewAttached())
                    return;
                getV().hideLoading();
                getV().showConnectWifiSuccess();
            }

            @Override
            public void onDisConnect(int errCode) {
                // The network is first marked not connectable; the -2 branch below sets it back to
                // true and stores targetWifi, while any other code shows the dialog with true.
                QvWifiUtil.getInstance().setConnectAble(wifiResult, false);
                if (!isViewAttached())
                    return;
                getV().hideLoading();
                if (errCode != -2) {
                    getV().showConnectWifiFailDialog(true, QvWifiUtil.GetRealSsid(wifiResult.SSID));
                } else {
                    targetWifi = QvWifiUtil.GetRealSsid(wifiResult.SSID);
                    QvWifiUtil.getInstance().setConnectAble(wifiResult, true);
                    getV().showConnectWifiFailDialog(false, QvWifiUtil.GetRealSsid(wifiResult.SSID));
                }
            }
        });
    }

    @Override
    public void connectTargetWifi(final ScanResult wifiResult) {
        // Only a network that both exists and is marked connectable gets a password-less attempt;
        // every other case goes straight to the password dialog.
        boolean isExist = QvWifiUtil.getInstance().isWifiExist(wifiResult);
        LogUtil.i("is exist: " + isExist);
        if (isExist) {
            boolean connectAble = QvWifiUtil.getInstance().isConnectAble(wifiResult);
            LogUtil.i("connect able: " + connectAble);
            if (connectAble) {
                getV().showLoading();
                QvWifiUtil.getInstance().connectTargetWifi(mContext, wifiResult, "", true, new QvWifiUtil.CallBack() {
                    @Override
                    public void onConnect() {
                        QvWifiUtil.getInstance().setConnectAble(wifiResult, true);
                        if (!isViewAttached())
                            return;
                        getV().hideLoading();
                        getV().showConnectWifiSuccess();
                    }

                    @Override
                    public void onDisConnect(int errCode) {
                        // Only the view calls are guarded here; the connectable flag and
                        // targetWifi are updated even when the view is detached.
                        if (isViewAttached())
                            getV().hideLoading();
                        // Any failure other than -2 marks the network not connectable and falls
                        // back to asking for a password.
                        if (errCode != -2) {
                            QvWifiUtil.getInstance().setConnectAble(wifiResult, false);
                            showInputPasswordDialog(wifiResult);
                        } else {
                            QvWifiUtil.getInstance().setConnectAble(wifiResult, true);
                            targetWifi = QvWifiUtil.GetRealSsid(wifiResult.SSID);
                            if (isViewAttached())
                                getV().showConnectWifiFailDialog(false, QvWifiUtil.GetRealSsid(wifiResult.SSID));
                        }
                    }
                });
            } else {
                showInputPasswordDialog(wifiResult);
            }
        } else {
            showInputPasswordDialog(wifiResult);
        }
    }

    /**
     * Shared guard so that the password dialog is never requested on a detached view.
     */
    private void showInputPasswordDialog(ScanResult wifiResult) {
        if (isViewAttached())
            getV().showInputPasswordDialog(wifiResult);
    }
}
