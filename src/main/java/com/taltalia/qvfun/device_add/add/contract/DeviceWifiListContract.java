package com.taltalia.qvfun.device_add.add.contract;

import android.net.wifi.ScanResult;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;

import java.util.List;

import io.reactivex.Observable;

/**
 * Contract for the phone's Wi-Fi list: scan, and join the network the user picks.
 */
public interface DeviceWifiListContract {
    interface View extends IView {
        void showConnectWifiFailDialog(boolean needPass, String errMsg);

        void showConnectWifiSuccess();

        void showGetWifiListFail(String msg);

        void showInputPasswordDialog(ScanResult scanResult);

        void showRefresh();

        void hideRefresh();

        void showWifiList(List<ScanResult> scanResultList);
    }

    interface Presenter extends IPresenter {
        void getWifiList();

        void checkCurrentWifi();

        void connectTargetWifi(ScanResult wifiResult);

        void connectTargetWifi(ScanResult wifiResult, String password);
    }

    interface Model extends IModel {
        Observable<List<ScanResult>> getScanList();

        /** Keeps the password of a joined network for the router step. */
        void saveWifiInfo(String ssid, String password);
    }
}
