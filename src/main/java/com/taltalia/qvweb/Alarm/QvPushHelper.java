package com.taltalia.qvweb.Alarm;

import com.taltalia.core.QvAlarmCore;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvweb.publico.common.QvSimpleObserver;

/**
 * Switches the push service alarms are sent through.
 */
public class QvPushHelper {
    /**
     * The alarm server is logged in again with the new service's token.
     */
    public static void PushModeSwitch(int type) {
        SDKVariates.PUSH_TOKEN_TYPE = type;
        QvAlarmCore.getInstance().clear();
        QvAlarmCore.getInstance().loginAlarm().subscribe(new QvSimpleObserver<Integer>() {
            @Override
            public void onNext(Integer integer) {
            }
        });
    }
}
