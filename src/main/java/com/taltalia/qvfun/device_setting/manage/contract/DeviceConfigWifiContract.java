/*
 * Defines the view, model and presenter contract for choosing a device's Wi‑Fi network. It covers
 * loading the current connection and nearby networks, then sending an SSID and password.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import java.util.List;

public interface DeviceConfigWifiContract {

    interface View extends IDeviceView {
        /**
         * encrypt is a boxed Boolean and may be null, unlike dhcp, so check it before unboxing.
         */
        void showCurrentStatus(String ssid, int rssi, Boolean encrypt, boolean dhcp);
        void showWifiList(List<QvDeviceWifiInfo> displayWifiList);
        void showRefresh(boolean isShow);
        void showSetWifiSuccess();
    }

    interface Model extends IDeviceModel {
        void getAllInfo(SimpleLoadListener listener);
        /**
         * Delivers the scanned networks through the listener, as the same QvDeviceWifiInfo type
         * that showWifiList takes.
         */
        void getWifiList(LoadListener<List<QvDeviceWifiInfo>> listener);
        void setWifi(String ssid, String psd, SimpleLoadListener listener);
    }

    interface Presenter extends IDevicePresenter {
        void getWifiList();
        void setWifi(String ssid, String psd);
    }
}
