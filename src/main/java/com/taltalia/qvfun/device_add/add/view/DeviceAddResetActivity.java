/*
 * Screen in the device-add flow that asks the user to reset the device and shows a reset animation
 * and hint text through showHint. The presenter is created in createPresenter and started from
 * processLogic. Its next() runs only after the Next button has confirmed that location services
 * are on and location permission is granted. showChooseConfigWay and showCheckSuccess move on to
 * the config-way or router-info screens. Results from launched screens come back through
 * onActivityResult, matched by request code, and either update the shared deviceAddInfo, press
 * Next again, retry after location settings, or finish this screen.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddResetContract;
import com.taltalia.qvfun.device_add.add.model.DeviceAddResetModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddResetPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddResetBinding;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvWifiUtil;
import com.taltalia.qvlib.util.ScreenUtil;

/**
 * 设备添加重置界面
 */
public class DeviceAddResetActivity extends BaseDeviceAddActivity<ActivityDeviceAddResetBinding, DeviceAddResetContract.Presenter> implements DeviceAddResetContract.View {
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so each must
     * stay distinct from the others and from 10 below.
     */
    private static final int REQUEST_CODE_CONFIG = 0;
    private static final int REQUEST_CODE_HINT = 1;
    private static final int REQUEST_CODE_LOCATION_OPEN_SETTING = 2;
    // Result of the location settings request shown by QvWifiUtil.DisplayLocationSettingsRequest
    private static final int REQUEST_CODE_LOCATION_SERVICE_SETTINGS = 10;

    // Hint types passed to showHint
    private static final int IGNORE_HINT = -100;
    /**
     * Device type values matched in showHint; standard and fisheye share one animation, and any
     * unlisted value falls to the default monitor hint.
     */
    private static final int TYPE_STANDARD = 0;
    private static final int TYPE_FISHEYE = 1;
    private static final int TYPE_IDS = 2;
    private static final int TYPE_BOX = 12;
    private static final int TYPE_ODS = 13;


    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar();
    }

    @Override
    protected ActivityDeviceAddResetBinding getViewBinding() {
        return ActivityDeviceAddResetBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CONFIG:
                // A cancelled config-way screen leaves this screen open and stores the "type_add"
                // extra (0 when absent) as the default config on the shared deviceAddInfo; any
                // other result code finishes this screen.
                if (resultCode == RESULT_CANCELED) {
                    // A cancel that carries no intent only logs, leaving the config as it was.
                    if (data == null) {
                        LogUtil.e("data is null!");
                        return;
                    }
                    deviceAddInfo.getDeviceConfigInfo().setConfigDefault(data.getIntExtra("type_add", 0));
                } else {
                    finish();
                }
                break;
            case REQUEST_CODE_HINT:
                // OK from the hint screen presses Next programmatically, so the same location and
                // permission checks run; this is skipped once the view is detached.
                if (resultCode == RESULT_OK && isViewAttached()) {
                    binding.btNext.performClick();
                }
                break;
            case REQUEST_CODE_LOCATION_OPEN_SETTING:
                // Back from the system location settings, the flow continues only if location is
                // now on; otherwise nothing happens and the user can press Next again.
                if (QvWifiUtil.CheckLocationService()) {
                    showRequestLocationHint(false);
                    QvPermissionUtils.location(mContext, () -> getP().next());
                }
                break;
            case REQUEST_CODE_LOCATION_SERVICE_SETTINGS:
                LogUtil.i("location failed:" + resultCode);
                // OK continues exactly like Next, cancel shows the location hint row, and any
                // other result code is only logged.
                switch (resultCode) {
                    case RESULT_OK:
                        LogUtil.i("location request success");
                        showRequestLocationHint(false);
                        QvPermissionUtils.location(mContext, () -> getP().next());
                        break;
                    case RESULT_CANCELED:
                        LogUtil.i("location request cancel");
                        showRequestLocationHint(true);
                        break;
                }
                break;
        }
    }

    private void showRequestLocationHint(boolean isShow) {
        // GONE rather than INVISIBLE, so the hint row takes no space while hidden.
        binding.llLocationHint.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Presenter work starts only after the base class's processLogic has run.
        getP().init();
    }

    @Override
    public void setListener() {
        setRightBackBtn();

        // Location services must be on before the permission request, and the presenter's next()
        // runs only from the permission callback.
        binding.btNext.setOnClickListener(v -> {
            if (QvWifiUtil.CheckLocationService()) {
                showRequestLocationHint(false);
                QvPermissionUtils.location(mContext, () -> getP().next());
            } else {
                LogUtil.i("location failed");
                // Devices with Play Services get the in-app location dialog, whose result returns
                // under code 10; others get a dialog that opens system location settings under
                // code 2.
                if (QvWifiUtil.isGooglePlayServiceAvailable(this)) {
                    // Google play 存在
                    QvWifiUtil.DisplayLocationSettingsRequest(this);
                } else {
                    // Google play 不存在
                    MyDialog2.Builder.ShowCommonDialog(this, R.string.key_device_add_open_location, () -> {
                        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(locationIntent, REQUEST_CODE_LOCATION_OPEN_SETTING);
                    });
                }
            }
        });
        // The "not reset" link opens the hint screen; an OK result from it presses Next.
        binding.tvNotReset.setOnClickListener(v -> startActivityForResult(DeviceAddResetHintActivity.class, REQUEST_CODE_HINT));
    }

    @Override
    public void showChooseConfigWay() {
        // This screen's result is handled under REQUEST_CODE_CONFIG, where a cancel keeps this
        // screen open and anything else closes it.
        startActivityForResult(DeviceAddConfigWayActivity.class, REQUEST_CODE_CONFIG);
    }

    @Override
    public void showCheckSuccess() {
        startActivity(DeviceAddRouterInfoActivity.class);
    }

    @Override
    public void showHint(int type) {
        // IGNORE_HINT only reveals svHint and hides the link; the hint text and image are left
        // untouched. INVISIBLE keeps the link's space in the layout.
        if (type == IGNORE_HINT) {
            binding.svHint.setVisibility(View.VISIBLE);
            binding.tvNotReset.setVisibility(View.INVISIBLE);
            return;
        }
        binding.tvHintTxt.setVisibility(View.VISIBLE);
        binding.ivHintImg.setVisibility(View.VISIBLE);
        switch (type) {
            case TYPE_STANDARD:
            case TYPE_FISHEYE:
                binding.ivHintImg.setAnimation(R.raw.lottie_iot_reset);
                // On this Lottie view a repeat count of -1 loops forever, while the 0 used for IDS
                // plays the animation once.
                binding.ivHintImg.setRepeatCount(-1);
                binding.ivHintImg.playAnimation();
                break;
            case TYPE_IDS:
                binding.ivHintImg.setAnimation(R.raw.lottie_ids_reset);
                binding.ivHintImg.setRepeatCount(0);
                binding.ivHintImg.playAnimation();
                binding.tvNotReset.setVisibility(View.INVISIBLE);
                // New wrap-content params with a 100dp top margin replace whatever params btNext
                // had from the layout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = ScreenUtil.dip2px(this, 100);
                binding.btNext.setLayoutParams(params);

                String value = getString(R.string.key_device_add_hint_vdp);
                String value_placeholder_online = getString(R.string.key_placeholder_online);
                String value_placeholder_offline = getString(R.string.key_placeholder_offline);
                // Each placeholder found in the hint text is covered by an icon span of fixed
                // length, 6 characters for online and 7 for offline; for example, a placeholder at
                // index 20 gets its icon over characters 20 to 25.
                int pos1 = value.indexOf(value_placeholder_online);
                int pos2 = value.indexOf(value_placeholder_offline);
                ImageSpan span_online = new ImageSpan(this, R.drawable.device_add_hint_online);
                ImageSpan span_offline = new ImageSpan(this, R.drawable.device_add_hint_offline);
                SpannableString ss = new SpannableString(value);
                // indexOf returns -1 when a placeholder is absent, so that span is skipped and the
                // text stays as written.
                if (pos1 >= 0) {
                    ss.setSpan(span_online, pos1, pos1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (pos2 >= 0) {
                    ss.setSpan(span_offline, pos2, pos2 + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                binding.tvHintTxt.setText(ss);
                break;
            case TYPE_BOX:
                binding.ivHintImg.setAnimation(R.raw.lottie_box_reset);
                binding.ivHintImg.setRepeatCount(-1);
                binding.ivHintImg.playAnimation();
                binding.tvHintTxt.setText(R.string.key_add_device_box_boot_prompt);
                binding.tvNotReset.setVisibility(View.INVISIBLE);
                break;
            case TYPE_ODS:
                binding.ivHintImg.setAnimation(R.raw.lottie_ods_reset);
                binding.ivHintImg.setRepeatCount(-1);
                binding.ivHintImg.playAnimation();
                break;
            default:
                // Unknown types get the monitor reset text and the looping IoT animation, with the
                // link hidden.
                binding.tvHintTxt.setText(R.string.key_device_reset_hint_monitor);
                binding.tvNotReset.setVisibility(View.INVISIBLE);
                binding.ivHintImg.setAnimation(R.raw.lottie_iot_reset);
                binding.ivHintImg.setRepeatCount(-1);
                binding.ivHintImg.playAnimation();
                break;
        }
    }

    @Override
    public DeviceAddResetContract.Presenter createPresenter() {
        // Each presenter gets a fresh model and this activity as its view.
        return new DeviceAddResetPresenter(new DeviceAddResetModel(), this);
    }

}
