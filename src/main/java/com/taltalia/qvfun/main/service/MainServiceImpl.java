/*
 * Opens the main tab screen for other modules and lets the caller add flags and extras before it
 * starts.
 */
package com.taltalia.qvfun.main.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.core.export.service.MainService;
import com.taltalia.qvfun.main.view.MainTabActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The main module's service (RouterService.mMain).
 */
@Route(path = RouterPath.Main.S_MAIN)
public class MainServiceImpl implements MainService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void backMain(Context context, Function1<? super Intent, Unit> onIntentCreate) {
        Intent intent = new Intent(context, MainTabActivity.class);
        // A context outside an activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Called before the start, so the caller's flags and extras take effect.
        onIntentCreate.invoke(intent);
        context.startActivity(intent);
    }
}
