package com.taltalia.qvfun.device_add.add.contract;

import com.taltalia.publico.common.LoadListener;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.publico.entity.QvSetWifiRetInfo;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;

/**
 * Contract for the AP set-up: over the device's hotspot the router's name and password are sent
 * to the device, then the app waits for it to come online and binds it. Status codes: 1 connect,
 * 2 send, 3 wait online, 4 binding, -1 failed (the step is marked failed), -2 failed (the result
 * was shown).
 */
public interface DeviceAddApWifiSetContract {
    interface View extends IView {
        void backToMainActivity();

        void showOrHideNetError(boolean isNetError);

        void showConfigStatus(boolean flag, int code);

        void showCountdownInfo(int count);

        void showNetworkError();

        void showConfigSuccess(Class targetClass);

        void showNoPermission();
    }

    interface Presenter extends IPresenter {
        void configStart();

        void configStop();
    }

    interface Model extends IModel {
        /** Sends the router's name and password to the device whose hotspot the phone is on. */
        void sendWifiInfo(DeviceAddInfo info, LoadListener<QvSetWifiRetInfo> listener);
    }
}
