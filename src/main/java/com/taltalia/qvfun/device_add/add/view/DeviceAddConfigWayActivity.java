/*
 * Screen that offers the Wi-Fi set-up ways for the device being added. initView hides each way the
 * device's config info marks as unsupported, setListener maps each option to a type constant, and
 * choose puts that type in a result Intent and closes the screen.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddConfigWayBinding;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.entity.DeviceConfigInfo;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;

/**
 * The user picks how the device gets its Wi-Fi. The choice goes back under "type_add" with
 * RESULT_CANCELED, as the callers read it; any other result ends their step.
 */
public class DeviceAddConfigWayActivity extends BaseDeviceAddActivity<ActivityDeviceAddConfigWayBinding, SimpleIPresenter> {

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_config_device_wifi));
        // Only the ways the device model supports are offered, when they are known.
        DeviceConfigInfo configInfo = deviceAddInfo == null ? null : deviceAddInfo.getDeviceConfigInfo();
        // With no config info, or a support value of 0, every option keeps the visibility its
        // layout gives it; otherwise getSupport decides, type by type, whether each of the four
        // options is shown or removed.
        if (configInfo != null && configInfo.getConfigSupport() != 0) {
            binding.ovAp.setVisibility(configInfo.getSupport(DeviceAddInfo.TYPE_ADD_AP) ? View.VISIBLE : View.GONE);
            binding.ovVoice.setVisibility(configInfo.getSupport(DeviceAddInfo.TYPE_ADD_VOICE) ? View.VISIBLE : View.GONE);
            binding.ovQr.setVisibility(configInfo.getSupport(DeviceAddInfo.TYPE_ADD_QR) ? View.VISIBLE : View.GONE);
            binding.ovBluetooth.setVisibility(configInfo.getSupport(DeviceAddInfo.TYPE_ADD_BLUETOOTH) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setListener() {
        binding.ovAp.setOnClickListener(v -> choose(DeviceAddInfo.TYPE_ADD_AP));
        binding.ovVoice.setOnClickListener(v -> choose(DeviceAddInfo.TYPE_ADD_VOICE));
        binding.ovQr.setOnClickListener(v -> choose(DeviceAddInfo.TYPE_ADD_QR));
        binding.ovBluetooth.setOnClickListener(v -> choose(DeviceAddInfo.TYPE_ADD_BLUETOOTH));
        // The direct option is never hidden in initView, so it stays on offer even when the config
        // info is known; choosing it returns ADD_TYPE_NULL.
        binding.ovDirect.setOnClickListener(v -> choose(DeviceConfigInfo.ADD_TYPE_NULL));
    }

    private void choose(int type) {
        // setResult has to run before finish, or the caller would not get the chosen type.
        setResult(RESULT_CANCELED, new Intent().putExtra(DeviceAddInfo.TYPE_ADD, type));
        finish();
    }

    @Override
    protected ActivityDeviceAddConfigWayBinding getViewBinding() {
        return ActivityDeviceAddConfigWayBinding.inflate(getLayoutInflater());
    }

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }
}
