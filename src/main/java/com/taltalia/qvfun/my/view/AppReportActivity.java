/*
 * Lets the user write a feedback report, optionally tie it to one of their devices and attach
 * logs, then hands it to an email app. The presenter fills the device spinner through
 * showDeviceList. On submit, the presenter receives the form values and returns a ready email
 * Intent through showSendEmail. The isInSendingStatus flag ties that hand-off to the lifecycle:
 * after the chooser starts, a stop finishes the page unless a result for request code 0 has
 * already cleared the flag.
 */
package com.taltalia.qvfun.my.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.my.contract.AppReportContract;
import com.taltalia.qvfun.my.databinding.ActivityAppReportBinding;
import com.taltalia.qvfun.my.model.AppReportModel;
import com.taltalia.qvfun.my.presenter.AppReportPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvlib.util.LogUtil;

import java.util.List;

/**
 * 描述：APP反馈页面
 */
@Route(path = "/me/AppReportActivity")
public class AppReportActivity extends TitlebarBaseActivity<ActivityAppReportBinding, AppReportContract.Presenter>
        implements AppReportContract.View {
    /**
     * Set only by showSendEmail and cleared only by a result for request code 0.
     */
    private boolean isInSendingStatus; // 此状态为真时，页面进入Stop状态时会被finish
    /**
     * Null while the spinner's prompt entry at position 0 is selected; otherwise the chosen
     * device, which is passed to sendLog on submit.
     */
    private Device selectDevice;

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_send_log));
        hideSoftInput();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("onActivityResult: " + requestCode + " " + resultCode + " " + data);
        // Request code 0 is the one showSendEmail uses, so once that result arrives, later onStop
        // calls no longer close the page.
        if (requestCode == 0) isInSendingStatus = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isInSendingStatus) finish();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().init();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Both text fields are read at click time and passed raw, together with the selected
        // device (possibly null) and the checkbox state. No checks are made here before calling
        // the presenter.
        binding.btSubmit.setOnClickListener(v -> getP().sendLog(binding.etTitle.getText().toString(), binding.etMain.getText().toString(),
                selectDevice, binding.cbSendLog.isChecked()));
        binding.clBackground.setOnClickListener(v -> hideSoftInput());
    }

    @Override
    public void showDeviceList(List<Device> devices) {
        // The array is one longer than the list because index 0 holds the "select device" prompt,
        // so device i sits at i + 1. Two devices give three entries; an empty list leaves only the
        // prompt.
        String[] deviceName = new String[devices.size() + 1];
        deviceName[0] = getString(R.string.key_select_device);
        for (int i = 0; i < devices.size(); i++) deviceName[i + 1] = devices.get(i).getDeviceName();
        binding.spDevice.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, deviceName));
        binding.spDevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reverses the +1 shift: position 0 is the prompt and becomes null, and position 2
                // yields devices.get(1).
                selectDevice = position == 0 ? null : devices.get(position - 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void showSendEmail(Intent intent) {
        isInSendingStatus = true;
        // Request code 0 must match the check in onActivityResult that clears the sending flag.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.key_select_email_hint)), 0);
    }

    @Override
    public AppReportContract.Presenter createPresenter() {
        return new AppReportPresenter(new AppReportModel(), this);
    }

    @Override
    protected ActivityAppReportBinding getViewBinding() {
        return ActivityAppReportBinding.inflate(getLayoutInflater());
    }

}
