package com.example.doorphone.standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taltalia.qvfun.push.PushHelper;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;

/**
 * A plain stand-in for the push services (Firebase Cloud Messaging, GeTui), which can't be had on
 * this host: an alarm that the stand-in alarm server raises for a signed-in client reaches the app
 * on its main thread, as the app's push receiver would hand it on (a cloud device's alarm, state 0).
 */
public final class PushStandIn {
    private PushStandIn() {
    }

    /** From now on, the server's alarms are pushed to the app in this context. */
    public static void deliverTo(AlarmServer server, Context app) {
        Handler main = new Handler(Looper.getMainLooper());
        server.setPush(alarm -> main.post(() -> PushHelper.onAlarmMessage(app,
                new AlarmMessageInfo(alarm.uid, alarm.channel, alarm.event, alarm.alarmId, 1, alarm.source(), 0))));
    }
}
