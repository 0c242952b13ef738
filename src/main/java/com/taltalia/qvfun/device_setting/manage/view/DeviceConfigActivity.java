/*
 * Shows the settings rows for one device and sends each row to its own screen. What the page holds
 * is left to the presenter: every resume calls queryCurrentState, and the View callbacks below
 * apply the name, whether it can be edited, the battery and which rows to show. The nameEnable
 * flag from showNameStatus gates the name row's click. Deleting goes through a confirm dialog to
 * the presenter, and showDeleteSuccess then leaves for the main screen.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceConfigBinding;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.config.DeviceAlarmConfigActivity;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.control.main.DeviceControlActivity;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceConfigContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceConfigModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceConfigPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.widget.MyDialog2;

/**
 * The device settings page, opened from the device list: name, details, battery, share, alarm,
 * recording, push, control and advanced settings, and deleting the device.
 */
public class DeviceConfigActivity extends BaseDeviceActivity<ActivityDeviceConfigBinding, DeviceConfigContract.Presenter>
        implements DeviceConfigContract.View {

    /**
     * False until showNameStatus(true) arrives, so taps on the name row do nothing before the
     * presenter answers or while renaming is not allowed.
     */
    private boolean nameEnable;

    @Override
    public DeviceConfigContract.Presenter createPresenter() {
        return new DeviceConfigPresenter(new DeviceConfigModel(), this);
    }

    @Override
    protected ActivityDeviceConfigBinding getViewBinding() {
        return ActivityDeviceConfigBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_setting));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked on every resume, not once, so a rename done in DeviceNameModifyActivity, or a
        // change made on another settings screen, shows when the user comes back.
        getP().queryCurrentState();
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.llDeviceName.setOnClickListener(v -> {
            if (nameEnable) {
                startActivity(DeviceNameModifyActivity.class);
            }
        });
        binding.tvDetail.setOnClickListener(v -> startActivity(DeviceDetailActivity.class));
        // Sharing is passed to DeviceHelper with the device's cid; no screen of this class is
        // opened.
        binding.tvShare.setOnClickListener(v -> DeviceHelper.getInstance().shareDevice(this, device.getCid()));
        binding.tvAlarmSettings.setOnClickListener(v -> startActivity(DeviceAlarmConfigActivity.class));
        binding.tvRecordSchedule.setOnClickListener(v -> startActivity(DeviceVideoProgramActivity.class));
        binding.tvPushSettings.setOnClickListener(v -> startActivity(DeviceSinglePushConfigActivity.class));
        binding.tvControl.setOnClickListener(v -> startActivity(DeviceControlActivity.class));
        binding.tvAdvanceSettings.setOnClickListener(v -> startActivity(DeviceAdvanceConfigActivity.class));
        // The presenter's deleteDevice runs only after the user confirms in the dialog.
        binding.btDelete.setOnClickListener(v -> MyDialog2.Builder.ShowCommonDialog(this, R.string.key_delete_hint, () -> getP().deleteDevice()));
    }

    @Override
    public void showNameStatus(boolean isEnable) {
        nameEnable = isEnable;
        // INVISIBLE keeps the arrow's space, so the name does not shift sideways when editing is
        // turned off.
        binding.ivNameArrow.setVisibility(isEnable ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showName(String name) {
        binding.tvDeviceName.setText(name);
    }

    @Override
    public void showBatterInfo(int percent, int charging) {
        // The percent fills the string's format argument; charging is not used here, because the
        // icon comes from DeviceHelper reading the device itself.
        binding.tvBatter.setText(getString(R.string.key_devset_battery, percent));
        Integer icon = DeviceHelper.getInstance().getBatterIconRes(device);
        // When DeviceHelper gives no icon, the image view keeps whatever it showed before.
        if (icon != null) {
            binding.ivBatter.setImageResource(icon);
        }
    }

    @Override
    public void showOrHideView(int type, boolean isShow) {
        // GONE frees the row's space, so the rows below move up instead of leaving a gap.
        int visibility = isShow ? View.VISIBLE : View.GONE;
        switch (type) {
            case DeviceConfigContract.SHOW_OR_HIDE_CONTROL:
                binding.tvControl.setVisibility(visibility);
                break;
            case DeviceConfigContract.SHOW_OR_HIDE_SHARE:
                binding.tvShare.setVisibility(visibility);
                // Rows with a v-prefixed divider hide it along with the row, so no stray line is
                // left; control, push and delete have no divider to hide.
                binding.vShare.setVisibility(visibility);
                break;
            case DeviceConfigContract.SHOW_OR_HIDE_PUSH_SETTINGS:
                binding.tvPushSettings.setVisibility(visibility);
                break;
            case DeviceConfigContract.SHOW_OR_HIDE_ALARM_SETTINGS:
                binding.tvAlarmSettings.setVisibility(visibility);
                binding.vAlarmSettings.setVisibility(visibility);
                break;
            case DeviceConfigContract.SHOW_OR_HIDE_RECORD:
                binding.tvRecordSchedule.setVisibility(visibility);
                binding.vRecordSchedule.setVisibility(visibility);
                break;
            case DeviceConfigContract.SHOW_OR_HIDE_ADVANCE:
                binding.tvAdvanceSettings.setVisibility(visibility);
                binding.vAdvanceSettings.setVisibility(visibility);
                break;
            case DeviceConfigContract.SHOW_OR_HIDE_DETAIL:
                binding.tvDetail.setVisibility(visibility);
                binding.vDetail.setVisibility(visibility);
                break;
            case DeviceConfigContract.SHOW_OR_HIDE_DELETE:
                binding.btDelete.setVisibility(visibility);
                break;
            case DeviceConfigContract.SHOW_OR_HIDE_BATTER:
                binding.llBatter.setVisibility(visibility);
                binding.vBatter.setVisibility(visibility);
                break;
            // Types not listed above are ignored and change nothing.
            default:
                break;
        }
    }

    @Override
    public void showDeleteSuccess() {
        showMessage(R.string.key_devset_delete_success);
        // Leaves through backToMain after the message, instead of finish.
        backToMain();
    }
}
