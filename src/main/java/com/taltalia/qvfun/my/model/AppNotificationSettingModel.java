/*
 * Forwards each read and write of the sound and vibration switches to the SpUtil singleton. It
 * keeps no copy, so a set is seen by the next get from any caller.
 */
package com.taltalia.qvfun.my.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.my.contract.AppNotificationSettingContract;
import com.taltalia.qvfun.publico.util.SpUtil;

/**
 * The notification sound and vibration settings, kept in the app's settings.
 */
public class AppNotificationSettingModel extends BaseModel implements AppNotificationSettingContract.Model {

    @Override
    public boolean getSoundState() {
        return SpUtil.getInstance().getNotificationSound();
    }

    @Override
    public boolean getVibration() {
        return SpUtil.getInstance().getVibration();
    }

    @Override
    public void setSoundState(boolean isOpen) {
        // Stores the given value rather than toggling; the caller decides the new state.
        SpUtil.getInstance().setNotificationSound(isOpen);
    }

    @Override
    public void setVibrationState(boolean isOpen) {
        SpUtil.getInstance().setVibration(isOpen);
    }
}
