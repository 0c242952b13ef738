package com.taltalia.qvfun.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The refuse button of the incoming-call notification: ends the notification.
 */
public class PushHelperReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushHelper.stopPushService(context);
    }
}
