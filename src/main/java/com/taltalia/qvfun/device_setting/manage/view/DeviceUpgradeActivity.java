/*
 * Drives a device upgrade screen whose layout the presenter sets through callbacks. processLogic
 * asks the presenter for device info, which comes back through showDeviceVersion and showStatus.
 * Status 0 offers the upgrade, 1 shows progress, and 2 reports the device is current. The upgrade
 * itself starts only after the user accepts the confirm dialog from showUpgradeHint. Progress,
 * success and failure then come back through showUpgradeProcess, showUpgradeSuccess and
 * showUpgradeFail.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceUpgradeBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceUpgradeContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceUpgradeModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceUpgradePresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvTextUtil;

public class DeviceUpgradeActivity
        extends BaseDeviceActivity<ActivityDeviceUpgradeBinding, DeviceUpgradeContract.Presenter>
        implements DeviceUpgradeContract.View {

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar();
    }

    @Override
    public void processLogic() {
        getP().queryDeviceInfo();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void showDeviceVersion(String version) {
        LogUtil.i("showDeviceVersion: " + version);
        // Null becomes an empty string, so the formatted hint and the highlighted block never
        // contain the text "null".
        if(version == null) {
            version = "";
        }
        String hint = String.format(getString(R.string.key_new_version_hint), version);
        // Marks the version text inside the hint in the link color; no click callback is passed.
        QvTextUtil.ClickBlock block1 = new QvTextUtil.ClickBlock(version, false, R.color.link, null);
        QvTextUtil.setClickText(binding.tvVersionHint, hint, block1);
    }

    @Override
    public void showStatus(int status) {
        // Each status rewires the upgrade button's text and listener, so the button always acts on
        // the latest status; any value other than 0, 1 or 2 leaves the screen unchanged.
        switch (status) {
            case 0: {
                // Clears the keep-screen-on flag that status 1 may have set earlier.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                binding.pbState.setVisibility(View.INVISIBLE);
                binding.llProcess.setVisibility(View.INVISIBLE);
                binding.btUpgrade.setVisibility(View.VISIBLE);
                binding.btUpgrade.setText(R.string.key_upgrade);
                binding.btUpgrade.setOnClickListener(v -> showUpgradeHint());
                break;
            }
            case 1: {
                // Keeps the display awake while progress is shown; statuses 0 and 2 clear the flag
                // again.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                binding.pbState.setVisibility(View.VISIBLE);
                binding.llProcess.setVisibility(View.VISIBLE);
                binding.btUpgrade.setVisibility(View.INVISIBLE);
                break;
            }
            case 2: {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // Overwrites the version hint built in showDeviceVersion.
                binding.tvVersionHint.setText(R.string.key_device_manager_be_latest_version);
                binding.pbState.setVisibility(View.INVISIBLE);
                binding.llProcess.setVisibility(View.INVISIBLE);
                binding.btUpgrade.setVisibility(View.VISIBLE);
                binding.btUpgrade.setText(R.string.key_ok);
                binding.btUpgrade.setOnClickListener(v -> finish());
                break;
            }
        }
    }

    @Override
    protected ActivityDeviceUpgradeBinding getViewBinding() {
        return ActivityDeviceUpgradeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showUpgradeFail() {
        MyDialog2 dialog = new MyDialog2(this);
        dialog.setMessage(getString(R.string.key_upgrade_fail));
        // Outside taps can't close this dialog; only the yes button dismisses it, and the same
        // holds for the success dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveClickListener(getString(R.string.key_yes), dialog::dismiss);
        dialog.show();
    }

    @Override
    public void showUpgradeHint() {
        // Unlike the fail and success dialogs, this one keeps the default outside-touch behaviour
        // and has a no button that only dismisses.
        MyDialog2 dialog = new MyDialog2(this);
        dialog.setMessage(getString(R.string.key_upgrade_hint));
        dialog.setPositiveClickListener(getString(R.string.key_yes), () -> {
            // The dialog is dismissed before the upgrade request, so it is already gone when the
            // presenter starts reporting status.
            dialog.dismiss();
            getP().upgrade();
        });
        dialog.setNegativeClickListener(getString(R.string.key_no), dialog::dismiss);
        dialog.show();
    }

    @Override
    public void showUpgradeProcess(int value) {
        // The value is used as-is for both the label and the bar: for example, 42 shows "42%" and
        // sets the bar to 42.
        String process = value + "%";
        binding.tvProcess.setText(process);
        binding.pbState.setProgress(value);
    }

    @Override
    public void showUpgradeSuccess() {
        MyDialog2 dialog = new MyDialog2(this);
        dialog.setMessage(getString(R.string.key_upgrade_success_1));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveClickListener(getString(R.string.key_yes), dialog::dismiss);
        dialog.show();
    }

    @Override
    public DeviceUpgradeContract.Presenter createPresenter() {
        return new DeviceUpgradePresenter(new DeviceUpgradeModel(), this);
    }
}
