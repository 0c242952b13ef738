/*
 * Reads and sets the alarm push-result switch by passing each call and its listener straight to
 * the QvOpenSDK singleton, so results reach the caller only through those listeners.
 */
package com.taltalia.qvfun.my.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.my.contract.MainMeContract;

public class MainMeModel extends BaseModel implements MainMeContract.Model{

    @Override
    public void queryAlarmPushResState(LoadListener<Boolean> loadListener) {
        QvOpenSDK.getInstance().getAlarmPushResState(loadListener);
    }

    @Override
    public void switchAlarmPushResState(boolean isOpen,SimpleLoadListener listener) {
        QvOpenSDK.getInstance().setAlarmPushResState(isOpen, listener);
    }
}
