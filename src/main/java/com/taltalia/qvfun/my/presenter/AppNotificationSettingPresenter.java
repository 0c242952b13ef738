/*
 * Toggles the do-not-disturb, sound and vibration switches of the notification settings and
 * reports each new state to the view by status type. Do-not-disturb is read and written through
 * the shared AppVariates flag, while sound and vibration are loaded from the model into fields and
 * toggled there. queryConfigInfo has to run first, because the sound and vibration toggles flip
 * the cached fields instead of re-reading the model.
 */
package com.taltalia.qvfun.my.presenter;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.my.contract.AppNotificationSettingContract;
import com.taltalia.qvfun.publico.common.AppVariates;

public class AppNotificationSettingPresenter extends BasePresenter<AppNotificationSettingContract.Model, AppNotificationSettingContract.View> implements AppNotificationSettingContract.Presenter{
    /**
     * Both start as false until queryConfigInfo fills them from the model.
     */
    private boolean soundState;
    private boolean vibrationState;

    public AppNotificationSettingPresenter(AppNotificationSettingContract.Model model, AppNotificationSettingContract.View view) {
        super(model, view);
    }

    // status types: 0 = do not disturb, 1 = sound, 2 = vibration
    @Override
    public void notDisturbSwitchState() {
        boolean notDisturb = !AppVariates.isPushNotDisturb();
        AppVariates.setIsPushNotDisturb(notDisturb);
        getV().showStatus(0, notDisturb);
    }

    @Override
    public void queryConfigInfo() {
        getV().showStatus(0, AppVariates.isPushNotDisturb());
        soundState = getM().getSoundState();
        vibrationState = getM().getVibration();
        getV().showStatus(1, soundState);
        getV().showStatus(2, vibrationState);
    }

    @Override
    public void switchSoundState() {
        soundState = !soundState;
        getM().setSoundState(soundState);
        getV().showStatus(1, soundState);
    }

    @Override
    public void switchVibrationState() {
        vibrationState = !vibrationState;
        getM().setVibrationState(vibrationState);
        getV().showStatus(2, vibrationState);
    }

}
