/*
 * Mirrors three notification switches (do-not-disturb, sound and vibration) between this screen
 * and its presenter. Loading asks the presenter for the stored configuration. Tapping a row asks
 * the presenter to toggle that setting, and the presenter reports each state back through
 * showStatus, where a numeric id selects the row.
 */
package com.taltalia.qvfun.my.view;

import android.os.Bundle;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.my.contract.AppNotificationSettingContract;
import com.taltalia.qvfun.my.databinding.ActivityAppNotificationSettingBinding;
import com.taltalia.qvfun.my.model.AppNotificationSettingModel;
import com.taltalia.qvfun.my.presenter.AppNotificationSettingPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;

/**
 * 描述：应用通知设置
 */
public class AppNotificationSettingActivity extends TitlebarBaseActivity<ActivityAppNotificationSettingBinding, AppNotificationSettingContract.Presenter>
        implements AppNotificationSettingContract.View {

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_notification));
    }


    @Override
    public void processLogic() {
        super.processLogic();
        getP().queryConfigInfo();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Clicks do not flip the switch here; the visible state only changes when the presenter
        // answers through showStatus.
        binding.ovNotDisturb.setOnClickListener(v -> getP().notDisturbSwitchState());
        binding.ovSound.setOnClickListener(v -> getP().switchSoundState());
        binding.ovVibration.setOnClickListener(v -> getP().switchVibrationState());
    }

    @Override
    public void showStatus(int id, boolean isOn) {
        // Ids 0, 1 and 2 map to do-not-disturb, sound and vibration. Any other id falls through
        // the switch untouched, so showStatus(3, true) changes nothing.
        switch (id) {
            case 0:
                binding.ovNotDisturb.setSwitchStatus(isOn);
                break;
            case 1:
                binding.ovSound.setSwitchStatus(isOn);
                break;
            case 2:
                binding.ovVibration.setSwitchStatus(isOn);
                break;
        }
    }

    @Override
    public AppNotificationSettingContract.Presenter createPresenter() {
        return new AppNotificationSettingPresenter(new AppNotificationSettingModel(), this);
    }

    @Override
    protected ActivityAppNotificationSettingBinding getViewBinding() {
        return ActivityAppNotificationSettingBinding.inflate(getLayoutInflater());
    }

}
