package com.taltalia.qvfun.device_add.add.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;

/**
 * Contract for the voice set-up: the phone plays a sound that carries the router's name and
 * password until the user heard the device answer, then the app waits for the device and binds
 * it. Status codes: 0 sending, 1 wait online, 2 binding, -1 failed.
 */
public interface DeviceAddVoiceWifiSetContract {
    interface View extends IView {
        void showCountdownInfo(int restTime);

        void showConfigStatus(boolean isSuccess, int status);

        void showMainActivity();

        void showConfigSuccess(Class targetName);
    }

    interface Presenter extends IPresenter {
        void voiceConfigSwitch(boolean start);

        void sendVoiceSuccess();
    }

    interface Model extends IModel {
        /** Plays the sound again and again until stopVoice. */
        void startVoice(String ssid, String password);

        void stopVoice();
    }
}
