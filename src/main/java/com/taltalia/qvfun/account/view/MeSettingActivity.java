/*
 * Shows the signed-in account name and signs it out. The local state changes only after UserHelper
 * reports that logout succeeded: the login flag is cleared, local data is wiped, the main tabs
 * receive a status-change intent, and this screen closes.
 */
package com.taltalia.qvfun.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.sdk.UserHelper;

/**
 * The signed-in account: its name, and signing out, which clears what the app kept of it and
 * takes the main tabs back to the signed-out state.
 */
@Route(path = RouterPath.Account.A_ME_SETTING)
public class MeSettingActivity extends TitlebarBaseActivity<ViewBinding, SimpleIPresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.account_activity_me_setting;
    }

    @Override
    protected ViewBinding getViewBinding() {
        return null;
    }

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_setting));
        // With no current user, the account label keeps whatever its layout holds.
        if (AppVariates.getUser() != null) {
            ((TextView) findViewById(R.id.account_tv_account)).setText(AppVariates.getUser().getAccount());
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        findViewById(R.id.account_bt_logout).setOnClickListener(v -> {
            showLoading();
            UserHelper.getInstance().logout(code -> {
                // The screen may have closed while logout was running, so nothing is touched then.
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                // On failure the user stays signed in locally: neither the flag nor the local data
                // changes.
                if (code != 0) {
                    showResult(code);
                    return;
                }
                // The flag is cleared before the local data, and both come before returning to the
                // main tabs, so the tabs see the signed-out state when they handle the intent.
                AppVariates.isLoginSuccess = false;
                UserHelper.getInstance().clearLocalData();
                RouterService.INSTANCE.mMain(service -> service.backMain(this, intent -> {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Unlike login, this intent carries no "intent_login" extra, which marks the
                    // change as a sign-out.
                    intent.putExtra("intent_login_status_change", true);
                    return null;
                }));
                finish();
            });
        });
    }
}
