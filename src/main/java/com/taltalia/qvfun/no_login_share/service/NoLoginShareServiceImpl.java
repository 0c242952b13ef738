/*
 * Registered with ARouter under the no-login share service path, it opens ShareDeviceListActivity
 * from the given activity and lets the caller fill the intent first; init does nothing.
 */
package com.taltalia.qvfun.no_login_share.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.core.export.service.NoLoginShareService;
import com.taltalia.qvfun.no_login_share.view.ShareDeviceListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The no-login share module's service (RouterService.mNoLoginShare).
 */
@Route(path = RouterPath.NoLoginShare.S_NO_LOGIN_SHARE)
public class NoLoginShareServiceImpl implements NoLoginShareService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void startShareManageActivity(Activity activity, Function1<? super Intent, Unit> onIntentCreate) {
        Intent intent = new Intent(activity, ShareDeviceListActivity.class);
        // The callback runs before startActivity, so any extras it puts on the intent reach the
        // new screen.
        onIntentCreate.invoke(intent);
        activity.startActivity(intent);
    }
}
