/*
 * ARouter provider that opens the call screen, either by handing back a ready intent or by
 * starting an intent the caller built. Both paths add FLAG_ACTIVITY_NEW_TASK when the context is
 * not an Activity, because starting an activity from a non-activity context needs a new task.
 */
package com.taltalia.qvfun.alarm.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.alarm.view.PushCallActivity;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.core.export.service.AlarmService;

/**
 * The alarm module's service (RouterService.mAlarm): the call screen.
 */
@Route(path = RouterPath.Alarm.S_ALARM)
public class AlarmServiceImpl implements AlarmService {

    /**
     * Nothing to prepare when the router creates the provider.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public Intent getPushCallActivityIntent(Context context) {
        Intent intent = new Intent(context, PushCallActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void startPushCallActivity(Context context, Intent intent) {
        // setClass replaces whatever component the caller's intent named and keeps its extras.
        intent.setClass(context, PushCallActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
