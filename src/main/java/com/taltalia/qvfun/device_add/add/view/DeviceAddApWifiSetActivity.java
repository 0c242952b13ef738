/*
 * Shows the progress of AP-mode configuration. processLogic starts it through the presenter and
 * onDestroy stops it, so each way of leaving the screen ends the run. The presenter reports steps
 * to showConfigStatus as codes; these set the status text in sbConfigInfo and switch the Lottie
 * animation between the config, query and failure states. While a run is going the Next button
 * shows a countdown and cannot be clicked; after a failure it becomes a Reconfigure button. Back
 * and the title-bar button both open the cancel dialog. A network error returns to the hotspot
 * screen, and success opens the class the presenter passes in.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddApWifiSetContract;
import com.taltalia.qvfun.device_add.add.model.DeviceAddApWifiSetModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddAPWifiSetPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddApWifiSetBinding;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;

public class DeviceAddApWifiSetActivity
        extends BaseDeviceAddActivity<ActivityDeviceAddApWifiSetBinding, DeviceAddApWifiSetContract.Presenter>
        implements DeviceAddApWifiSetContract.View {

    /**
     * Status text buffer; codes other than -1 and -2 clear it before their line is added.
     */
    private final StringBuilder sbConfigInfo = new StringBuilder();

    /**
     * Records which animation set is loaded, true for config and false for query; together with
     * isAnimating it keeps repeated codes from restarting the same animation.
     */
    private boolean isConfig = true;

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar(false);
        setRightBackBtn();
        mTitlebar.getRightImageButton().setOnClickListener(v -> showCancelAddDialog());
    }

    @Override
    public void onBackPressed() {
        showCancelAddDialog();
    }

    @Override
    protected void onDestroy() {
        getP().configStop();
        super.onDestroy();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().configStart();
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.btNext.setOnClickListener(v -> reconfigure());
        // Next stays unclickable during configuration, and only resetNext makes it clickable
        // again, on codes -1 and -2.
        binding.btNext.setClickable(false);
    }

    private void resetNext() {
        binding.btNext.setClickable(true);
        binding.btNext.setText(R.string.key_reconfigure);
    }

    private void setConfigIcon() {
        // The early return happens only while the config animation is already playing; after
        // setFailIcon pauses it, the next code loads and plays it again.
        if (isConfig && binding.ivIcon.isAnimating()) return;
        isConfig = true;
        int category = deviceAddInfo.getDeviceConfigInfo().getCategory();
        // Categories -100 and 2 share one animation, 12 and 13 each have their own, and any other
        // value gets the IoT animation.
        if (category == -100 || category == 2) {
            binding.ivIcon.setAnimation(R.raw.lottie_ids_ap_config);
        } else if (category == 12) {
            binding.ivIcon.setAnimation(R.raw.lottie_box_ap_config);
        } else if (category == 13) {
            binding.ivIcon.setAnimation(R.raw.lottie_ods_ap_config);
        } else {
            binding.ivIcon.setAnimation(R.raw.lottie_iot_ap_config);
        }
        binding.llAddFailHint.getRoot().setVisibility(View.GONE);
        binding.tvStatus.setVisibility(View.VISIBLE);
        binding.ivIcon.setVisibility(View.VISIBLE);
        binding.ivIcon.playAnimation();
    }

    private void setQueryIcon() {
        // Mirrors setConfigIcon: the query animation is reloaded only when switching from config
        // mode or when nothing is playing.
        if (!isConfig && binding.ivIcon.isAnimating()) return;
        isConfig = false;
        binding.llAddFailHint.getRoot().setVisibility(View.GONE);
        binding.tvStatus.setVisibility(View.VISIBLE);
        binding.ivIcon.setVisibility(View.VISIBLE);
        binding.ivIcon.setAnimation(deviceAddInfo.getLottieQueryRes());
        binding.ivIcon.playAnimation();
    }

    private void setFailIcon() {
        // The animation is paused before the icon is hidden, so that isAnimating is false and a
        // later setConfigIcon or setQueryIcon reloads it.
        binding.ivIcon.pauseAnimation();
        binding.ivIcon.setVisibility(View.GONE);
        binding.llAddFailHint.getRoot().setVisibility(View.VISIBLE);
        binding.tvStatus.setVisibility(View.GONE);
        // The network-error text is hidden here too, matching showOrHideNetError, which keeps it
        // hidden while the status text is gone.
        binding.tvNetError.setVisibility(View.GONE);
    }

    /*-------------------------------------------------------DeviceAddApWifiSetView-------------------------------------------------------*/

    @Override
    public void backToMainActivity() {
        backToMain();
    }

    @Override
    public void showOrHideNetError(boolean isNetError) {
        // The error text is shown only while the status text is visible, so it never appears over
        // the failure hint.
        if (binding.tvStatus.getVisibility() == View.VISIBLE) {
            binding.tvNetError.setVisibility(isNetError ? View.VISIBLE : View.GONE);
        } else {
            binding.tvNetError.setVisibility(View.GONE);
        }
    }

    @Override
    public void showConfigStatus(boolean flag, int code) {
        // -1 and -2 keep the status text shown so far
        if (code != -1 && code != -2) {
            sbConfigInfo.delete(0, sbConfigInfo.length());
        }
        // Codes 1 to 4 clear the buffer first, so only the latest step is shown: after code 3 the
        // text is a newline followed by the wait-online string, and a later -1 adds two spaces and
        // the fail string to that same text.
        switch (code) {
            case 1: {
                sbConfigInfo.append(getString(R.string.key_device_config_status_connect));
                setConfigIcon();
                break;
            }
            case 2: {
                sbConfigInfo.append("\n").append(getString(R.string.key_device_config_status_send_data));
                setConfigIcon();
                break;
            }
            case 3: {
                sbConfigInfo.append("\n").append(getString(R.string.key_device_add_wait_device_online));
                setQueryIcon();
                break;
            }
            case 4: {
                sbConfigInfo.append("\n").append(getString(R.string.key_binding));
                setQueryIcon();
                break;
            }
            case -1: {
                sbConfigInfo.append("  ").append(getString(R.string.key_fail));
                resetNext();
                setFailIcon();
                break;
            }
            case -2: {
                resetNext();
                setFailIcon();
                break;
            }
            // An unknown code has already cleared the buffer, so the status text becomes empty.
            default:
                break;
        }

        binding.tvStatus.setText(sbConfigInfo.toString());
    }

    @Override
    public void showCountdownInfo(int count) {
        binding.btNext.setText(String.valueOf(count));
    }

    @Override
    public void showNetworkError() {
        // runOnUiThread allows the presenter to call this from a background thread; finish then
        // leads to onDestroy and configStop.
        runOnUiThread(() -> {
            startActivity(DeviceAddApWifiConActivity.class);
            finish();
        });
    }

    @Override
    public void showConfigSuccess(Class targetClass) {
        startActivity(targetClass);
        // Finishing triggers onDestroy, which stops the configuration before the target screen
        // takes over.
        finish();
    }

    @Override
    public void showNoPermission() {
        final MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setTitle(R.string.key_request_permission_failure);
        dialog.setMessage(R.string.key_permission_message_permission_failed);
        dialog.setPositiveClickListener(R.string.key_setting, () -> {
            dialog.dismiss();
            try {
                // ACTION_MANAGE_WRITE_SETTINGS exists only from API 23; on older versions the
                // Setting button just closes the dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS));
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }

        });
        dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
        dialog.show();
    }

    @Override
    public DeviceAddApWifiSetContract.Presenter createPresenter() {
        return new DeviceAddAPWifiSetPresenter(new DeviceAddApWifiSetModel(), this, this);
    }

    @Override
    protected ActivityDeviceAddApWifiSetBinding getViewBinding() {
        return ActivityDeviceAddApWifiSetBinding.inflate(getLayoutInflater());
    }

}
