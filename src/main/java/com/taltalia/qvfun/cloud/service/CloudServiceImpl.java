/*
 * ARouter provider that opens the cloud storage plan screen for a result. The caller's intent
 * keeps its extras, such as intent_target_bind_device, and is pointed at
 * CloudStorageManageActivity. The answer returns to the given activity under requestCode.
 */
package com.taltalia.qvfun.cloud.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.cloud.view.CloudStorageManageActivity;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.core.export.service.CloudService;

/**
 * The cloud storage module's service (RouterService.mCloud).
 */
@Route(path = RouterPath.Cloud.S_CLOUD)
public class CloudServiceImpl implements CloudService {

    /**
     * Nothing to prepare when the router creates the provider.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void startCloudStorageManageActivityForResult(Activity activity, Intent intent, int requestCode) {
        intent.setClass(activity, CloudStorageManageActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
