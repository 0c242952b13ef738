/*
 * Shows one push-notification switch per alarm type and forwards taps to the presenter. The rows
 * array maps a type number to its row by array index. initView must fill it before setListener
 * runs and before the presenter calls back. The presenter reports each state with showPushStatus
 * and shows or hides rows with showOrHideView.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceSinglePushConfigBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceSinglePushConfigContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceSinglePushConfigModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceSinglePushConfigPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

/**
 * The device's push notifications, one switch per alarm type (TYPE_ order of the contract).
 */
public class DeviceSinglePushConfigActivity extends BaseDeviceActivity<ActivityDeviceSinglePushConfigBinding, DeviceSinglePushConfigContract.Presenter>
        implements DeviceSinglePushConfigContract.View {

    /**
     * Twelve rows. Each row's index is the type number the presenter sends and receives, so the
     * order in initView must match the presenter's type values.
     */
    private MyOptionView[] rows;

    @Override
    public DeviceSinglePushConfigContract.Presenter createPresenter() {
        return new DeviceSinglePushConfigPresenter(new DeviceSinglePushConfigModel(), this);
    }

    @Override
    protected ActivityDeviceSinglePushConfigBinding getViewBinding() {
        return ActivityDeviceSinglePushConfigBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.lbl_push_settings));
        rows = new MyOptionView[]{binding.ovMotionDetection, binding.ovCall, binding.ovZone, binding.ovCryDetection,
                binding.ovHumanDetection, binding.ovPirDetection, binding.ovTamper, binding.ovDeviceReset,
                binding.ovSmdVehc, binding.ovSmdPeds, binding.ovUnlock, binding.ovF1};
        for (MyOptionView row : rows) {
            // Every row is displayed with a switch instead of as a plain item.
            row.setShowSwitch(true);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        for (int i = 0; i < rows.length; i++) {
            // A copy of the loop index, so each lambda sends its own row's type, 0 to 11.
            int type = i;
            rows[i].setClickListener(v -> getP().pushSwitch(type));
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Current states are loaded once when the page starts.
        getP().queryCurrentState();
    }

    @Override
    public void showPushStatus(int type, boolean deviceAvailable) {
        // type must be between 0 and 11; rows[type] throws for any other value.
        rows[type].setSwitchStatus(deviceAvailable);
    }

    @Override
    public void showOrHideView(int type, boolean isShow) {
        rows[type].setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
