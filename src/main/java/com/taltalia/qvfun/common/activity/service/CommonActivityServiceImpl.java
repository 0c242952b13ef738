/*
 * ARouter provider that starts the loading screen and the share screen. startLoadingActivity
 * points the caller's intent at LoadingActivity and adds a new task when not started from an
 * Activity. startShareMoreActivity builds the intent itself and lets the caller fill it through
 * the callback before starting.
 */
package com.taltalia.qvfun.common.activity.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.common.activity.ui.view.LoadingActivity;
import com.taltalia.qvfun.common.activity.ui.view.ShareMoreActivity;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.core.export.service.CommonActivityService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The common screens' service (RouterService.mCommonActivity).
 */
@Route(path = RouterPath.CommonActivity.S_COMMON_ACTIVITY)
public class CommonActivityServiceImpl implements CommonActivityService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void startLoadingActivity(Context context, Intent intent) {
        intent.setClass(context, LoadingActivity.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void startShareMoreActivity(Activity activity, Function1<? super Intent, Unit> onIntentCreate) {
        Intent intent = new Intent(activity, ShareMoreActivity.class);
        // The callback runs before startActivity, so any extras it puts reach ShareMoreActivity.
        onIntentCreate.invoke(intent);
        activity.startActivity(intent);
    }
}
