/*
 * Shows the device's SD card state and runs formatting through the presenter. processLogic
 * requests the state, and showSdState fills the text and bar and decides whether the format row
 * appears. During a format, showFormatProgress disables the row and writes the percentage into its
 * label. showFormatResult or the next showSdState restores both.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceTfCardConfigBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceTfCardConfigContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceTfCardConfigModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceTfCardConfigPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.widget.MyDialog2;

/**
 * The device's SD card: its state and space, and formatting it after a confirmation.
 */
public class DeviceTfCardConfigActivity extends BaseDeviceActivity<ActivityDeviceTfCardConfigBinding, DeviceTfCardConfigContract.Presenter>
        implements DeviceTfCardConfigContract.View {

    /**
     * Label created in code. Its text switches between the format action and the progress.
     */
    private TextView tvFormat;

    @Override
    public DeviceTfCardConfigContract.Presenter createPresenter() {
        return new DeviceTfCardConfigPresenter(new DeviceTfCardConfigModel(), this);
    }

    @Override
    protected ActivityDeviceTfCardConfigBinding getViewBinding() {
        return ActivityDeviceTfCardConfigBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_devset_sd_card));
        // The format row is an empty row in the layout; it gets its label here.
        tvFormat = new TextView(this);
        tvFormat.setText(R.string.key_devset_format);
        binding.llFormat.addView(tvFormat);
        // Hidden until showSdState reports that the card can be formatted.
        binding.llFormat.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Formatting asks for confirmation before the presenter starts it.
        binding.llFormat.setOnClickListener(v -> MyDialog2.Builder.ShowCommonDialog(this, R.string.key_devset_format_hint, () -> getP().format()));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().getSdCardState();
    }

    @Override
    public void showSdState(String state, int usedPercent, boolean formatAble) {
        binding.tvUsedState.setText(state);
        binding.pbUsedState.setProgress(usedPercent);
        binding.llFormat.setVisibility(formatAble ? View.VISIBLE : View.GONE);
        // Each state report makes the row tappable again and restores its label.
        binding.llFormat.setEnabled(true);
        tvFormat.setText(R.string.key_devset_format);
    }

    @Override
    public void showFormatProgress(int progress) {
        // Disabled so further taps do nothing while formatting runs. With progress 40, the label
        // reads the formatting text followed by " 40%".
        binding.llFormat.setEnabled(false);
        tvFormat.setText(getString(R.string.key_device_manager_format_sd_formatting) + " " + progress + "%");
    }

    @Override
    public void showFormatResult(boolean success) {
        // Success and failure both make the row tappable again and restore the label.
        binding.llFormat.setEnabled(true);
        tvFormat.setText(R.string.key_devset_format);
        showMessage(success ? R.string.key_devset_format_success : R.string.key_devset_format_fail);
    }
}
