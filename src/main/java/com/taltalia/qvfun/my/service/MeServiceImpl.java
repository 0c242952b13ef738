/*
 * Starts the LAN device screen for other modules, reusing the caller's intent and its extras.
 */
package com.taltalia.qvfun.my.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.core.export.service.MeService;
import com.taltalia.qvfun.my.view.DeviceLanConnectActivity;

/**
 * The "me" module's screens other parts open (RouterService.mMe).
 */
@Route(path = RouterPath.Me.S_ME)
public class MeServiceImpl implements MeService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void startDeviceLanConnectActivity(Context context, Intent intent) {
        // Retargets the caller's own intent in place, so the extras it carries reach
        // DeviceLanConnectActivity unchanged.
        intent.setClass(context, DeviceLanConnectActivity.class);
        // Starting from a non-activity context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
