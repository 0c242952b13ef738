/*
 * Registered with ARouter under the preview service path. It points the caller's intent at
 * PreviewActivity and starts it, keeping the extras the caller set.
 */
package com.taltalia.qvfun.preview.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.core.export.service.PreviewService;
import com.taltalia.qvfun.preview.view.PreviewActivity;

/**
 * The live view's service (RouterService.mPreview): opens PreviewActivity with the caller's extras
 * (device uid, channel, connect mode).
 */
@Route(path = RouterPath.Preview.S_PREVIEW)
public class PreviewServiceImpl implements PreviewService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void startPreviewActivity(Context context, Intent intent) {
        intent.setClass(context, PreviewActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
