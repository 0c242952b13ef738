package com.taltalia.qvfun.push;

import android.content.Context;
import android.content.Intent;

/**
 * Controls the service that shows an incoming call's notification.
 */
public class PushHelper {
    /** Ends the incoming-call notification: the call is being handled or was refused. */
    public static void stopPushService(Context context) {
        context.stopService(new Intent(context, PushHelperService.class));
    }
}
