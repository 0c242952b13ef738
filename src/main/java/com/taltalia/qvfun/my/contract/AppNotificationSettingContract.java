/*
 * Defines how the notification settings screen reads and toggles its switches. The presenter flips
 * a stored state through the model and reports it to the view by switch id.
 */
package com.taltalia.qvfun.my.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;

/**
 * The app's notification settings: do-not-disturb, sound and vibration.
 */
public interface AppNotificationSettingContract {

    /**
     * Holds only sound and vibration; do-not-disturb has no stored state here.
     */
    interface Model extends IModel {
        boolean getSoundState();

        boolean getVibration();

        void setSoundState(boolean isOpen);

        void setVibrationState(boolean isOpen);
    }

    interface View extends IView {
        /**
         * id: 0 do-not-disturb, 1 sound, 2 vibration.
         */
        void showStatus(int id, boolean isOn);
    }

    interface Presenter extends IPresenter {
        void notDisturbSwitchState();

        void queryConfigInfo();

        void switchSoundState();

        void switchVibrationState();
    }
}
