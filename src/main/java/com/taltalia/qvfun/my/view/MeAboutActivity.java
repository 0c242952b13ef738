/*
 * Shows the app's name, version and build time, and opens the terms, the privacy policy or the
 * debug screen on request. initView sets every value once.
 */
package com.taltalia.qvfun.my.view;

import android.os.Bundle;

import com.taltalia.common.base.App;
import com.taltalia.common.helper.RouterCenter;
import com.taltalia.qvfun.BuildConfig;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.my.databinding.ActivityMeAboutBinding;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.AppHelper;
import com.taltalia.qvlib.util.QvDateUtil;

/**
 * About the app: its name, version and build time, the terms and the privacy policy. A long press
 * on the version opens the debug screen.
 */
public class MeAboutActivity extends TitlebarBaseActivity<ActivityMeAboutBinding, SimpleIPresenter> {

    @Override
    protected ActivityMeAboutBinding getViewBinding() {
        return ActivityMeAboutBinding.inflate(getLayoutInflater());
    }

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.lbl_about));
        binding.tvAppName.setText(R.string.app_name);
        // The version name comes from the running app's info, while the time below comes from the
        // build's BuildConfig.
        binding.tvVersion.setText(App.Companion.getInstance().getAppInfo().getVersionName());
        // Formats the build's timestamp as a date string for display.
        binding.tvVersionTime.setText(QvDateUtil.getDateToString(BuildConfig.BUILD_TIMESTAMP));
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.tvTerms.setOnClickListener(v -> AppHelper.showTerms(this));
        binding.tvPrivacyPolicy.setOnClickListener(v -> AppHelper.showPrivacyPolicy(this));
        // Returning true consumes the long press, so no ordinary click follows it.
        binding.tvVersion.setOnLongClickListener(v -> {
            RouterCenter.INSTANCE.navigationActivity(this, RouterPath.Me.A_TEST_INFO);
            return true;
        });
    }
}
