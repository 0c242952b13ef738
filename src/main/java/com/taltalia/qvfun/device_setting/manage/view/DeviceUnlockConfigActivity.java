/*
 * Builds the unlock settings screen for the device that BaseDeviceActivity holds. initView shows
 * the QR unlock row only if the device's ability allows it, and the unlock time row only if its
 * config state allows it. It then turns the two quick-unlock rows into switches and fills them
 * from the device record, and setListener sends the other rows to their own screens. A tap on a
 * switch flips that flag on the device record, saves it with update() and redraws both switches
 * from the record, so the switches show stored values rather than their own tapped state.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceUnlockConfigBinding;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceAbility;

/**
 * Unlock settings: the unlock password, QR code unlock, the unlock time, launcher unlock
 * shortcuts, and the two quick-unlock switches (fingerprint, no password), which the app keeps
 * on the device record.
 */
public class DeviceUnlockConfigActivity extends BaseDeviceActivity<ActivityDeviceUnlockConfigBinding, SimpleIPresenter> {

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    protected ActivityDeviceUnlockConfigBinding getViewBinding() {
        return ActivityDeviceUnlockConfigBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_devset_unlock_setting));
        DeviceAbility ability = device.getDeviceAbility();
        binding.ovQrUnlock.setVisibility(ability.isSupportQrCodeUnlock() ? View.VISIBLE : View.GONE);
        // Config slot 26: the device has a lock time setting.
        binding.ovUnlockTime.setVisibility(device.getConfigState(Device.CONFIG_ABILITY_LOCK_TIME) ? View.VISIBLE : View.GONE);
        // Both rows must become switch rows before showSwitches sets their state.
        binding.ovBiologicalUnlock.setShowSwitch(true);
        binding.ovQuickUnlock.setShowSwitch(true);
        showSwitches();
    }

    private void showSwitches() {
        binding.ovBiologicalUnlock.setSwitchStatus(device.isDeviceSwitchStateBiologicalUnlock());
        binding.ovQuickUnlock.setSwitchStatus(device.isDeviceSwitchStateNoPasswordUnlock());
    }

    @Override
    public void setListener() {
        super.setListener();
        // The password row opens the modify screen with intent_modify_type 1, the only value this
        // screen passes.
        binding.ovModifyPassword.setClickListener(v -> startActivity(DeviceVerificationCodeModifyActivity.class, intent -> intent.putExtra("intent_modify_type", 1)));
        binding.ovQrUnlock.setClickListener(v -> startActivity(DeviceUnlockQrCodeActivity.class));
        binding.ovUnlockTime.setClickListener(v -> startActivity(DeviceLockTimeActivity.class));
        binding.ovUnlockShortcut.setClickListener(v -> startActivity(AddUnlockShortcutsActivity.class));
        binding.ovBiologicalUnlock.setClickListener(v -> {
            // The flag is flipped on the record first, update() then persists it, and showSwitches
            // reads it back. If update() were left out, the switch would change but the setting
            // would not be stored.
            device.setDeviceSwitchStateBiologicalUnlock(!device.isDeviceSwitchStateBiologicalUnlock());
            device.update();
            showSwitches();
        });
        binding.ovQuickUnlock.setClickListener(v -> {
            device.setDeviceSwitchStateNoPasswordUnlock(!device.isDeviceSwitchStateNoPasswordUnlock());
            device.update();
            showSwitches();
        });
    }
}
