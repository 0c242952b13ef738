/*
 * Shows the terms and privacy hint with two tappable links and returns the user's choice to
 * MainTabActivity, which starts it for a result. Agreeing stores acceptance in SpUtil and finishes
 * with RESULT_CANCELED, disagreeing finishes with RESULT_OK, and the caller reads the two codes
 * the same way round.
 */
package com.taltalia.qvfun.main.view;

import android.os.Bundle;

import com.taltalia.qvfun.main.R;
import com.taltalia.qvfun.main.databinding.ActivityPrivacyPolicyBinding;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.AppHelper;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvlib.util.QvTextUtil;

public class PrivacyPolicyActivity extends TitlebarBaseActivity<ActivityPrivacyPolicyBinding, SimpleIPresenter> {

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar(false);
        // Each block pairs a link title in the link color with the page to open when it is tapped.
        QvTextUtil.ClickBlock cb01 = new QvTextUtil.ClickBlock(getString(R.string.key_terms),true, R.color.link,
                view -> AppHelper.showTerms(mContext));
        QvTextUtil.ClickBlock cb02 = new QvTextUtil.ClickBlock(getString(R.string.key_privacy_policy),true, R.color.link,
                v -> AppHelper.showPrivacyPolicy(mContext));
        // The app name is formatted into the hint template before the link blocks are applied to
        // it.
        String content = String.format(getString(R.string.key_terms_and_policy_hint),getString(R.string.app_name));
        QvTextUtil.setClickText(binding.tvHint,content,cb01,cb02);
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.btDisagree.setOnClickListener(v -> {
            // The caller reads RESULT_OK as refusal.
            setResult(RESULT_OK);
            finish();
        });
        binding.btAgree.setOnClickListener(v -> {
            // RESULT_CANCELED is the agreement code here; acceptance is persisted before
            // finishing.
            setResult(RESULT_CANCELED);
            SpUtil.getInstance().setAppAcceptPolicy(true);
            finish();
        });
    }

    @Override
    public SimpleIPresenter createPresenter() {
        // Reuses the shared SimpleIPresenter instance.
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    protected ActivityPrivacyPolicyBinding getViewBinding() {
        return ActivityPrivacyPolicyBinding.inflate(getLayoutInflater());
    }

    // Back is ignored so the user has to agree or disagree
    @Override
    public void onBackPressed() {

    }
}
