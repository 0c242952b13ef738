/*
 * Shows the me tab in one of three modes, which the presenter sets through showMode: not signed
 * in, no-login mode, or an account. The presenter is asked for config and user info when the view
 * is ready and again each time the tab is shown. It answers through the show methods, which update
 * the views and store the mode. Clicks on the account row branch on that stored mode, and the
 * other rows either open screens or ask the presenter to act.
 */
package com.taltalia.qvfun.my.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.common.helper.RouterCenter;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.main.common.MainBaseFragment;
import com.taltalia.qvfun.my.R;
import com.taltalia.qvfun.my.contract.MainMeContract;
import com.taltalia.qvfun.my.databinding.FragmentMeBinding;
import com.taltalia.qvfun.my.model.MainMeModel;
import com.taltalia.qvfun.my.presenter.MainMePresenter;
import com.taltalia.qvfun.publico.common.AppHelper;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.sdk.UserHelper;

/**
 * The "me" tab: the signed-in user and device count, the album, sharing and cloud storage
 * entries, and the app's notification and network settings. MainTabActivity finds it by its class
 * name (AppVariates.fragmentTagMe).
 */
@Route(path = "/me/MainMeFragment")
public class MainMeFragment extends MainBaseFragment<FragmentMeBinding, MainMeContract.Presenter> implements MainMeContract.View {

    /**
     * Until the presenter first calls showMode, a click on the account row is treated as not
     * signed in and asks for login.
     */
    private int mode = MainMeContract.MODE_NOT_LOGIN_IN;

    @Override
    protected FragmentMeBinding getViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return FragmentMeBinding.inflate(inflater, container, false);
    }

    @Override
    public MainMeContract.Presenter createPresenter() {
        return new MainMePresenter(new MainMeModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_me), false);
        binding.mainMeTvCloudStorage.setVisibility(AppVariates.isEnableCloudStorage() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setListener() {
        // Branches on the last mode shown: an account opens its settings, and not signed in hands
        // off to the host through loginRequest.
        binding.clAccount.setOnClickListener(v -> {
            if (mode == MainMeContract.MODE_ACCOUNT) {
                RouterCenter.INSTANCE.navigationActivity(mContext, RouterPath.Account.A_ME_SETTING);
            } else if (mode == MainMeContract.MODE_NOT_LOGIN_IN) {
                loginRequest();
            } else if (mode == MainMeContract.MODE_NO_LOGIN) {
                // leaves no-login mode for the sign-in choice (the devices stay with the phone),
                // as signing out of an account does
                UserHelper.getInstance().logout(code -> {
                    // On a nonzero code the user stays in no-login mode and sees the result, and
                    // nothing else changes.
                    if (code != 0) {
                        showResult(code);
                        return;
                    }
                    // Cleared before navigating, so the app-wide flag already reads signed out
                    // when the main screen handles the intent.
                    AppVariates.isLoginSuccess = false;
                    RouterService.INSTANCE.mMain(service -> service.backMain(mContext, intent -> {
                        // CLEAR_TOP with SINGLE_TOP reuses an existing main screen and delivers
                        // the extras to it instead of stacking a new one. The lambda returns null
                        // because a Function1 written in Java must still return a Unit value.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("intent_login_status_change", true);
                        intent.putExtra("intent_login", true);
                        return null;
                    }));
                });
            }
        });
        binding.tvShareDevice.setOnClickListener(v -> getP().shareManager());
        binding.mainMeTvCloudStorage.setOnClickListener(v ->
                RouterCenter.INSTANCE.navigationActivity(mContext, RouterPath.Cloud.A_CLOUD_STORAGE_MANAGE));
        binding.tvPhotoAlbum.setOnClickListener(v -> openAlbum());
        binding.ovAlbum.setClickListener(v -> openAlbum());
        binding.ovNotification.setClickListener(v ->
                startActivity(new Intent(mContext, AppNotificationSettingActivity.class)));
        binding.ovPushResSwitch.setClickListener(v -> getP().switchPushResState());
        binding.ovMobileNetworkHint.setClickListener(v -> getP().setMobileNetworkSwitchState());
        binding.tvTools.setOnClickListener(v -> startActivity(new Intent(mContext, MeToolsActivity.class)));
        binding.ovHelp.setClickListener(v -> AppHelper.showHelp(mContext));
        binding.ovAbout.setClickListener(v -> startActivity(new Intent(mContext, MeAboutActivity.class)));
    }

    @Override
    public void processLogic() {
        // Loads the switch settings, then the user info, through the same path that
        // MainTabActivity calls.
        getP().queryConfigInfo();
        updateUserInfo();
    }

    private void openAlbum() {
        RouterCenter.INSTANCE.navigationActivity(mContext, RouterPath.LocalFile.A_PHOTO_ALBUM);
    }

    @Override
    public void updateUserInfo() {
        // Called by MainTabActivity also before this tab has been shown once.
        if (getP() == null) {
            // Without a presenter there is nothing to query; a later processLogic or
            // onHiddenChanged refresh covers it.
            return;
        }
        getP().queryMeInfo(AppVariates.getUser());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes on each return to this tab, since the user may have changed while it was
        // hidden.
        if (!hidden) {
            updateUserInfo();
        }
    }

    @Override
    public void showMode(int mode) {
        this.mode = mode;
        // No-login mode counts as signed in here, so it shows the name and device count as an
        // account does.
        boolean loggedIn = mode != MainMeContract.MODE_NOT_LOGIN_IN;
        binding.tvNotLoginIn.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        binding.tvUsername.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        binding.ivDeviceCount.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        binding.tvDeviceCount.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        // The push switch appears only for an account.
        binding.ovPushResSwitch.setVisibility(mode == MainMeContract.MODE_ACCOUNT ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUsername(String username) {
        binding.tvUsername.setText(username);
    }

    @Override
    public void showPushResState(boolean isChecked) {
        binding.ovPushResSwitch.setSwitchStatus(isChecked);
    }

    @Override
    public void showShareManager(boolean show) {
        // No-login mode shares from the local device list, an account through its friends.
        RouterCenter.INSTANCE.navigationActivity(mContext, show
                ? RouterPath.NoLoginShare.A_SHARE_DEVICE_LIST
                : RouterPath.LoginShare.A_FRIEND_ALL_SHARE_MANAGER);
    }

    @Override
    public void showDeviceCount(int deviceCount) {
        // Shown as a plain number; for example, 3 devices give the text 3.
        binding.tvDeviceCount.setText(String.valueOf(deviceCount));
    }

    @Override
    public void showMobileNetworkSwitch(boolean isOpen) {
        binding.ovMobileNetworkHint.setSwitchStatus(isOpen);
    }
}
