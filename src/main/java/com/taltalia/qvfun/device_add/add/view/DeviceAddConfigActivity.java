/*
 * Last step of adding a device, where the user names it. The name comes from typing or from a
 * preset room button that copies its own label into the field. Save stays disabled until the
 * trimmed input is non-empty and then sends the trimmed name to the presenter's modifyDeviceName,
 * while processLogic asks the presenter to initSyncTime. The presenter ends the screen through
 * showConfigCompleted, which returns to the main screen, or showConfigPassword, which routes to
 * the device verification-code screen with modify type 3 and finishes. Cancel and Back both return
 * to the main screen without saving.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.core.export.service.DeviceSettingService;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddConfigContract;
import com.taltalia.qvfun.device_add.add.model.DeviceAddConfigModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddConfigPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddConfigBinding;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.common.InputCheckHelper;

public class DeviceAddConfigActivity
        extends BaseDeviceActivity<ActivityDeviceAddConfigBinding, DeviceAddConfigContract.Presenter>
        implements DeviceAddConfigContract.View {

    /*-------------------------------------------------------LifeCycle-------------------------------------------------------*/

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar(false);
        setRightBtn(R.drawable.publico_selector_btn_cancel_black, view -> backToMain());
        // Save starts disabled; only the input-change listener in setListener enables it.
        binding.btSave.setEnabled(false);
    }


    @Override
    public void onBackPressed() {
        backToMain();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().initSyncTime();
    }

    @Override
    public void setListener() {
        // The check counts trimmed length, so a name of only spaces keeps Save disabled.
        binding.etName.setOnInputChangeListener(s -> binding.btSave.setEnabled(s.toString().trim().length() > 0));
        // The name filter is attached to the inner EditText returned by getEtInput, not to the
        // wrapper view.
        InputCheckHelper.setDeviceNameInputFilter(binding.etName.getEtInput());
        // All six preset buttons share setDeviceName, so each one puts its own displayed text, as
        // localized, into the name field.
        binding.btLiving.setOnClickListener(v -> setDeviceName(v));
        binding.btBed.setOnClickListener(v -> setDeviceName(v));
        binding.btFront.setOnClickListener(v -> setDeviceName(v));
        binding.btGarden.setOnClickListener(v -> setDeviceName(v));
        binding.btBack.setOnClickListener(v -> setDeviceName(v));
        binding.btOffice.setOnClickListener(v -> setDeviceName(v));
        // The name is trimmed again before saving; for example "  Garden " is sent as "Garden".
        binding.btSave.setOnClickListener(v -> getP().modifyDeviceName(binding.etName.getInputText().trim()));
        binding.clBackground.setOnClickListener(v -> hideSoftInput());
    }

    private void setDeviceName(View v) {
        // The cast relies on setDeviceName being called only from the preset Button listeners
        // above.
        String name = ((Button) v).getText().toString();
        binding.etName.setEditText(name);
    }

    /*-------------------------------------------------------DeviceAddConfigView-------------------------------------------------------*/

    @Override
    public void showConfigCompleted() {
        backToMain();
    }

    @Override
    public void showConfigPassword() {
        final Intent intent = createIntent();
        // The modify type 3 extra rides on the intent from createIntent, which is passed to
        // startDeviceVerificationCodeModifyActivity once RouterService supplies the service.
        intent.putExtra("intent_modify_type", 3);
        RouterService.INSTANCE.mDeviceSetting(new RouterService.Callback<DeviceSettingService>() {
            @Override
            public void onCall(DeviceSettingService deviceSettingService) {
                deviceSettingService.startDeviceVerificationCodeModifyActivity(DeviceAddConfigActivity.this,intent);
            }
        });
        // finish runs as soon as mDeviceSetting returns, whether or not onCall has run by then.
        finish();
    }

    @Override
    public DeviceAddConfigContract.Presenter createPresenter() {
        return new DeviceAddConfigPresenter(new DeviceAddConfigModel(),this);
    }

    @Override
    protected ActivityDeviceAddConfigBinding getViewBinding() {
        return ActivityDeviceAddConfigBinding.inflate(getLayoutInflater());
    }

}
