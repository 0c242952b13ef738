/*
 * Drives the voice-based Wi-Fi setup step of adding a device. The screen asks the presenter to
 * start voice configuration, then lets the user confirm that the device heard the sound, or go to
 * a reset screen instead. After that it renders the progress states the presenter reports through
 * showConfigStatus. A countdown started in processLogic keeps the confirm button disabled until it
 * completes, and a volume listener shows a hint while music volume is below half of maximum.
 * onDestroy stops the countdown, switches voice configuration off and unregisters the volume
 * receiver.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddVoiceWifiSetContract;
import com.taltalia.qvfun.device_add.add.model.DeviceAddVoiceWifiSetModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddVoiceWifiSetPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddVoiceWifiSetBinding;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvCountDownUtil;
import com.taltalia.qvlib.util.QvVolumeUtil;

public class DeviceAddVoiceWifiSetActivity extends BaseDeviceAddActivity<ActivityDeviceAddVoiceWifiSetBinding, DeviceAddVoiceWifiSetContract.Presenter> implements DeviceAddVoiceWifiSetContract.View {

    /**
     * Accumulates the text written into tvStatus; it is cleared for every status except -1, so a
     * failure suffix is appended to whatever the previous status left there.
     */
    private final StringBuilder sbConfigInfo = new StringBuilder();
    private QvVolumeUtil volumeHelper;
    private QvCountDownUtil countDownUtil;
    /**
     * Records whether the config animation (true) or the query animation (false) was last loaded
     * into ivIcon, so setConfigIcon and setQueryIcon can skip reloading one that is already
     * playing.
     */
    private boolean isConfig = true;


    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar(false);
        setRightBackBtn();
        // Created here because showRetrySuccess and the listener attached in setListener both use
        // this instance; its timeout is set to 30.
        countDownUtil = new QvCountDownUtil();
        countDownUtil.setTimeOut(30);
        // The right title button and the back key both open the cancel dialog rather than closing
        // the screen directly.
        mTitlebar.getRightImageButton().setOnClickListener(v -> showCancelAddDialog());

        // hint texts depend on the device category
        int category = deviceAddInfo.getDeviceConfigInfo().getCategory();
        // Categories 13 and 2 get the same texts, and any category not listed falls back to the
        // default hint and failure label.
        switch (category) {
            case 13:
                binding.configHint.setText(R.string.key_add_vdp_voiceadd_prompt);
                binding.btVoiceSendFail.setText(R.string.key_add_vdp_device_voice_connect_fail);
                break;
            case 12:
                binding.configHint.setText(R.string.key_add_box_device_voice_hint);
                binding.btVoiceSendFail.setText(R.string.key_add_box_device_voice_connect_fail);
                break;
            case 2:
                binding.configHint.setText(R.string.key_add_vdp_voiceadd_prompt);
                binding.btVoiceSendFail.setText(R.string.key_add_vdp_device_voice_connect_fail);
                break;
            case -100:
                binding.configHint.setText(R.string.key_add_all_vdp_device_voice_hint);
                binding.btVoiceSendFail.setText(R.string.key_add_all_vdp_device_voice_connect_fail);
                break;
            default:
                binding.configHint.setText(R.string.key_add_device_voice_hint);
                binding.btVoiceSendFail.setText(R.string.key_add_device_voice_connect_fail);
                break;
        }
    }

    @Override
    protected ActivityDeviceAddVoiceWifiSetBinding getViewBinding() {
        return ActivityDeviceAddVoiceWifiSetBinding.inflate(getLayoutInflater());
    }

    @Override
    public DeviceAddVoiceWifiSetContract.Presenter createPresenter() {
        return new DeviceAddVoiceWifiSetPresenter(new DeviceAddVoiceWifiSetModel(), this);
    }

    @Override
    public void onBackPressed() {
        showCancelAddDialog();
    }

    @Override
    protected void onDestroy() {
        if (countDownUtil != null) {
            countDownUtil.stop();
            countDownUtil.release();
        }
        // Voice configuration is switched off on destroy, pairing with the switch-on in
        // processLogic; volumeHelper is assigned only in setListener.
        getP().voiceConfigSwitch(false);
        volumeHelper.unregisterReceiver();
        super.onDestroy();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Voice configuration is turned on, then the confirm button is disabled while the
        // countdown runs, so the user cannot confirm before it completes.
        getP().voiceConfigSwitch(true);
        showRetrySuccess();
    }

    @Override
    public void setListener() {
        super.setListener();
        volumeHelper = new QvVolumeUtil(this);
        // The hint shows while volume is below half of maximum: with max 15, current 7 gives 14 <
        // 15 and shows it, while current 8 gives 16 and hides it as INVISIBLE, keeping its layout
        // space. Once status 1 has set it GONE, neither this listener nor the startup check brings
        // it back.
        volumeHelper.setVolumeChangeListener(current -> {
            int max = volumeHelper.getMaxMusicVolume();
            LogUtil.i("onVolumeChanged current: " + current + "  max: " + max);
            if (binding.tvVolumeHint.getVisibility() != View.GONE) {
                binding.tvVolumeHint.setVisibility((current * 2 < max) ? View.VISIBLE : View.INVISIBLE);
            }
        });
        // Applies the same half-of-max rule once to the volume at startup, before the receiver is
        // registered.
        int current = volumeHelper.getCurrentMusicVolume();
        int max = volumeHelper.getMaxMusicVolume();
        LogUtil.i("currentVolume: " + current + "  maxVolume: " + max);
        if (binding.tvVolumeHint.getVisibility() != View.GONE) {
            binding.tvVolumeHint.setVisibility((current * 2 < max) ? View.VISIBLE : View.INVISIBLE);
        }
        volumeHelper.registerReceiver();

        // Confirming hands over to the presenter; reporting failure leaves this flow for the reset
        // screen and closes this one.
        binding.btVoiceSendSuccess.setOnClickListener(view -> getP().sendVoiceSuccess());
        binding.btVoiceSendFail.setOnClickListener(view -> {
            startActivity(DeviceAddResetActivity.class);
            finish();
        });
        binding.btNext.setOnClickListener(view -> reconfigure());

        // btNext stays unclickable while it only displays numbers; showConfigStatus makes it
        // clickable, relabelled reconfigure, only on status -1.
        binding.btNext.setClickable(false);
        countDownUtil.setListener(new QvCountDownUtil.Listener() {
            @Override
            public void onCount(int restTime) {
                // Each tick replaces the confirm label with the remaining time; on completion the
                // button is re-enabled and relabelled continue.
                binding.btVoiceSendSuccess.setText(String.valueOf(restTime));
            }

            @Override
            public void onComplete() {
                binding.btVoiceSendSuccess.setEnabled(true);
                binding.btVoiceSendSuccess.setText(R.string.key_continue);
            }
        });
    }

    @Override
    public void showCountdownInfo(int restTime) {
        // The presenter's countdown goes on btNext, separate from the local countdown shown on the
        // confirm button.
        binding.btNext.setText(String.valueOf(restTime));
    }

    @Override
    public void showConfigStatus(boolean isSuccess, int status) {
        // -1: failed, 0: sending data, 1: waiting for device online, 2: binding
        if (status != -1) {
            sbConfigInfo.delete(0, sbConfigInfo.length());
        }
        // Status 0 shows the voice-config layout with the confirm and fail buttons. Statuses 1 and
        // 2 switch to the query animation, the status text and btNext. Status -1 hides the icon,
        // offers reconfigure and shows the failure hint block. Any other status changes no views
        // but still writes the emptied builder into tvStatus.
        switch (status) {
            case 0: {
                setConfigIcon();
                sbConfigInfo.append(getString(R.string.key_device_config_status_send_data));
                binding.configHint.setVisibility(View.VISIBLE);
                binding.tvStatus.setVisibility(View.GONE);
                binding.btNext.setVisibility(View.GONE);
                binding.btVoiceSendSuccess.setVisibility(View.VISIBLE);
                binding.btVoiceSendFail.setVisibility(View.VISIBLE);
                binding.llAddFailHint.getRoot().setVisibility(View.GONE);
                break;
            }
            case 1: {
                setQueryIcon();
                binding.tvVolumeHint.setVisibility(View.GONE);
                sbConfigInfo.append("\n").append(getString(R.string.key_device_add_wait_device_online));
                binding.configHint.setVisibility(View.GONE);
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.btNext.setVisibility(View.VISIBLE);
                binding.btVoiceSendSuccess.setVisibility(View.GONE);
                binding.btVoiceSendFail.setVisibility(View.GONE);
                binding.llAddFailHint.getRoot().setVisibility(View.GONE);
                break;
            }
            case 2: {
                setQueryIcon();
                sbConfigInfo.append("\n").append(getString(R.string.key_binding));
                binding.configHint.setVisibility(View.GONE);
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.btNext.setVisibility(View.VISIBLE);
                binding.btVoiceSendSuccess.setVisibility(View.GONE);
                binding.btVoiceSendFail.setVisibility(View.GONE);
                binding.llAddFailHint.getRoot().setVisibility(View.GONE);
                break;
            }
            case -1: {
                setFailIcon();
                // Failure keeps the earlier text and appends to it, for example the binding line
                // followed by two spaces and the fail label.
                sbConfigInfo.append("  ").append(getString(R.string.key_fail));
                binding.configHint.setVisibility(View.GONE);
                binding.tvStatus.setVisibility(View.GONE);
                binding.btNext.setText(R.string.key_reconfigure);
                binding.btNext.setVisibility(View.VISIBLE);
                binding.btNext.setClickable(true);
                binding.btVoiceSendSuccess.setVisibility(View.GONE);
                binding.btVoiceSendFail.setVisibility(View.GONE);
                binding.llAddFailHint.getRoot().setVisibility(View.VISIBLE);
                break;
            }
        }
        binding.tvStatus.setText(sbConfigInfo.toString());
    }

    @Override
    public void showMainActivity() {
        backToMain();
    }

    @Override
    public void showConfigSuccess(Class targetName) {
        startActivity(targetName);
        finish();
    }

    /**
     * Restarts the confirm-button countdown; processLogic calls it for the first attempt.
     */
    public void showRetrySuccess() {
        binding.btVoiceSendSuccess.setEnabled(false);
        countDownUtil.start();
    }

    private void setFailIcon() {
        // Pausing before hiding leaves isAnimating false, so the next setConfigIcon or
        // setQueryIcon call loads its animation again.
        binding.ivIcon.pauseAnimation();
        binding.ivIcon.setVisibility(View.GONE);
    }

    private void setQueryIcon() {
        // Returns early only if the query animation is already playing; after a failure pause, or
        // when coming from the config animation, it loads getLottieQueryRes and plays it.
        if (!isConfig && binding.ivIcon.isAnimating()) {
            return;
        }
        isConfig = false;
        binding.ivIcon.setVisibility(View.VISIBLE);
        binding.ivIcon.setAnimation(deviceAddInfo.getLottieQueryRes());
        binding.ivIcon.playAnimation();
    }

    private void setConfigIcon() {
        // Skips only when the config animation is already playing; categories 2 and -100 share one
        // animation, and unlisted categories use lottie_iot_voice_config.
        if (isConfig && binding.ivIcon.isAnimating()) {
            return;
        }
        isConfig = true;
        // config animation depends on the device category
        int category = deviceAddInfo.getDeviceConfigInfo().getCategory();
        switch (category) {
            case 13:
                binding.ivIcon.setAnimation(R.raw.lottie_ods_voice_config);
                break;
            case 12:
                binding.ivIcon.setAnimation(R.raw.lottie_box_voice_config);
                break;
            case 2:
            case -100:
                binding.ivIcon.setAnimation(R.raw.lottie_ids_voice_config);
                break;
            default:
                binding.ivIcon.setAnimation(R.raw.lottie_iot_voice_config);
                break;
        }
        binding.ivIcon.setVisibility(View.VISIBLE);
        binding.ivIcon.playAnimation();
    }
}
