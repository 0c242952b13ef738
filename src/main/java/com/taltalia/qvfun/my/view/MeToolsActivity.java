package com.taltalia.qvfun.my.view;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.my.databinding.ActivityMeToolsBinding;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;

/**
 * Tools: set up a device's Wi-Fi (the add flow's scanner in its Wi-Fi-only mode, add type 2), and
 * open a device found on the LAN directly (the LAN search in its connect mode).
 */
public class MeToolsActivity extends TitlebarBaseActivity<ActivityMeToolsBinding, SimpleIPresenter> {

    @Override
    protected ActivityMeToolsBinding getViewBinding() {
        return ActivityMeToolsBinding.inflate(getLayoutInflater());
    }

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.lbl_tools));
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.ovConfigWifi.setClickListener(v -> ARouter.getInstance().build(RouterPath.DeviceAdd.A_SCANNER)
                .withInt("intent_device_add_type", 2).navigation(this));
        binding.ovLanPreview.setClickListener(v -> ARouter.getInstance().build(RouterPath.CommonActivity.A_DEVICE_SEARCH_ACTIVITY)
                .withInt("intent_search_mode", 1).navigation(this));
    }
}
