package com.taltalia.qvfun.device_add.add.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;

/**
 * Contract for the router Wi-Fi step: the phone's network and its saved password are shown, and
 * the chosen credentials lead to the device's config way.
 */
public interface DeviceAddRouterInfoContract {
    interface View extends IView {
        void showApWifiSet(boolean isKalAp);

        void showBluetoothSet();

        void showCurrentWifiInfo(String ssId, String password);

        void showNetworkUnavailable();

        void showPasswordTooShort();

        void showQrWifiSet();

        void showVoiceWifiSet();
    }

    interface Presenter extends IPresenter {
        void getCurrentWifiInfo();

        boolean isAppIsSavePassword();

        void setAppIsSavePassword(boolean isSave);

        void setWifi(String wifiName, String wifiPassword);
    }

    interface Model extends IModel {
        /** The password saved for this network, or "" when none is. */
        String getRouterPassword(String ssid);

        boolean isAppIsSavePassword();

        void setAppIsSavePassword(boolean isSave);

        void setRouterPassword(String ssid, String password);

        void removeRouterPassword(String ssid);
    }
}
