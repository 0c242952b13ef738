/*
 * Instruction screen with no presenter work of its own: initView only sets the title, and the
 * single listener ends the screen with a result.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.os.Bundle;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddResetHintBinding;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;

/**
 * How to reset the device; "reset done" tells the reset screen to go on (RESULT_OK).
 */
public class DeviceAddResetHintActivity extends BaseDeviceAddActivity<ActivityDeviceAddResetHintBinding, SimpleIPresenter> {

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_device_reset));
    }

    @Override
    public void setListener() {
        binding.btResetSuccess.setOnClickListener(v -> {
            // RESULT_OK has to be set before finish; without it the caller receives
            // RESULT_CANCELED, the Android default.
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    protected ActivityDeviceAddResetHintBinding getViewBinding() {
        return ActivityDeviceAddResetHintBinding.inflate(getLayoutInflater());
    }

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }
}
