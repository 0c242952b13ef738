/*
 * Shows the sign-in screen with the last user name already filled in. The login button and the
 * no-login link both go through UserHelper and share one result callback. That callback hides the
 * loading view and then either shows an error or sends the main tabs a login intent and closes
 * this screen.
 */
package com.taltalia.qvfun.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.AppInfo;
import com.taltalia.qvfun.publico.sdk.UserHelper;
import com.taltalia.qvfun.publico.util.ErrorCode;
import com.taltalia.qvfun.publico.view.MyCheckEditView;
import com.taltalia.qvfun.publico.view.MyPasswordEditView;

/**
 * Signs in with an account (user name and password) or without one (no-login mode), then goes
 * back to the main tabs, which refresh for the new user.
 */
@Route(path = RouterPath.Account.A_LOGIN)
public class LoginActivity extends TitlebarBaseActivity<ViewBinding, SimpleIPresenter> {
    private MyCheckEditView etUser;
    private MyPasswordEditView etPassword;

    @Override
    public int getLayoutId() {
        return R.layout.account_activity_login;
    }

    @Override
    protected ViewBinding getViewBinding() {
        // No view binding is used; the views are looked up with findViewById instead.
        return null;
    }

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_account_login));
        etUser = findViewById(R.id.account_et_user);
        etPassword = findViewById(R.id.account_et_password);
        UserHelper.getInstance().setUserHint(etUser);
        etPassword.setHint(R.string.key_enter_password);
        // Pre-fills the user name stored in AppInfo.
        etUser.setEditText(AppInfo.getInstance().getUsername());
    }

    @Override
    public void setListener() {
        super.setListener();
        findViewById(R.id.account_bt_login).setOnClickListener(v -> login());
        findViewById(R.id.account_tv_no_login).setOnClickListener(v -> {
            // Loading is shown before the call. Only the shared login callback hides it again.
            showLoading();
            UserHelper.getInstance().noLoginInit(loginListener());
        });
    }

    private void login() {
        // Only the account is trimmed, so an account of spaces alone counts as empty. Spaces in a
        // password are kept as typed.
        String account = etUser.getInputText().trim();
        String password = etPassword.getInputText();
        // The account is checked before the password, so only one field shows an error at a time.
        if (TextUtils.isEmpty(account)) {
            etUser.showInfo(R.string.key_username_cannot_empty);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            etPassword.showInfo(R.string.key_password_cannot_empty);
            return;
        }
        // The keyboard is hidden and loading is shown only after both fields pass, so a rejected
        // form causes no request.
        hideSoftInput();
        showLoading();
        UserHelper.getInstance().userLogin(account, password, loginListener());
    }

    /** On success the main tabs come back to the front, told that the user changed. */
    private SimpleLoadListener loginListener() {
        return code -> {
            // The screen may be gone by the time the answer arrives. Returning early keeps the
            // callback from touching detached views.
            if (!isViewAttached()) {
                return;
            }
            hideLoading();
            if (code != 0) {
                // A result of 0 means the code has no mapped message, so showResult shows the raw
                // code instead.
                int strId = ErrorCode.getStrId(code);
                if (strId != 0) {
                    showMessage(strId);
                } else {
                    showResult(code);
                }
                return;
            }
            RouterService.INSTANCE.mMain(service -> service.backMain(this, intent -> {
                // CLEAR_TOP with SINGLE_TOP removes the activities above the main screen and hands
                // this intent to its running instance rather than starting a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("intent_login_status_change", true);
                // Present only on this path. The sign-out path sets just the status-change extra,
                // so the receiver can tell the two apart.
                intent.putExtra("intent_login", true);
                return null;
            }));
            // Closes the login screen so it does not stay in the back stack.
            finish();
        };
    }
}
