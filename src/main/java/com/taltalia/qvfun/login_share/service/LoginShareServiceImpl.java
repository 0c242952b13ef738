/*
 * Lets other modules open the friend share screen through the router service at S_LOGIN_SHARE. The
 * Intent already targets FriendAllShareManagerActivity when onIntentCreate runs, so the caller
 * only adds extras, such as intent_device_uid for one device's shares.
 */
package com.taltalia.qvfun.login_share.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.core.export.service.LoginShareService;
import com.taltalia.qvfun.login_share.view.FriendAllShareManagerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The account share module's service (RouterService.mLoginShare).
 */
@Route(path = RouterPath.LoginShare.S_LOGIN_SHARE)
public class LoginShareServiceImpl implements LoginShareService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void startFriendsDeviceShareActivity(Activity activity, Function1<? super Intent, Unit> onIntentCreate) {
        Intent intent = new Intent(activity, FriendAllShareManagerActivity.class);
        onIntentCreate.invoke(intent);
        activity.startActivity(intent);
    }
}
