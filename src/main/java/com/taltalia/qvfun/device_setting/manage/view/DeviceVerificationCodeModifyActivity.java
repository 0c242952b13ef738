/*
 * Lets the user change a device's password or unlock password, or set its first password,
 * depending on the "intent_modify_type" extra. Confirm stays disabled until both statusOld and
 * statusNew are true. statusNew is reported by the new/confirm input checks, and statusOld by the
 * old-password check or forced true when the presenter hides that field. Device change events from
 * EventBus are matched by cid and forwarded to a listener the presenter registers. Events that
 * arrive before registration are replayed when it is registered. After a successful change, the
 * screen goes to share-device, finishes, or returns to main, depending on the share and init
 * flags.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDevVerificationCodeModifyBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceVerificationCodeModifyContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceVerifyCodeModifyModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceVerifyCodeModifyPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.common.InputCheckHelper;
import com.taltalia.qvfun.publico.entity.eventBus.MessageDeviceChangeEvent;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvSoftKeyBoardListener;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class DeviceVerificationCodeModifyActivity
        extends BaseDeviceActivity<ActivityDevVerificationCodeModifyBinding, DeviceVerificationCodeModifyContract.Presenter>
        implements DeviceVerificationCodeModifyContract.View{
    /**
     * 1 selects the unlock password, 3 the initial password; any other value, including the
     * default 0, selects the device password.
     */
    int modifyType;
    /**
     * Both status flags start false, which matches initView disabling confirm until the checks
     * report.
     */
    private boolean statusOld;
    private boolean statusNew;
    /**
     * True only for type 3; it changes back navigation, the title bar and where a successful
     * change leads.
     */
    private boolean isInit;
    /**
     * Set when a change event for this device arrives and cleared only when confirm is pressed.
     */
    private boolean isDeviceChangeMessage;
    private DeviceVerificationCodeModifyContract.DeviceStateChangeListener deviceStateChangeListener;
    private boolean isShareDevice;

    @Override
    protected ActivityDevVerificationCodeModifyBinding getViewBinding() {
        return ActivityDevVerificationCodeModifyBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChangeMessage(MessageDeviceChangeEvent event) {
        LogUtil.i("onDeviceChangeMessage");
        // Only events whose uid equals this device's cid count; others are ignored.
        if (device.getCid().equals(event.getUid())) {
            isDeviceChangeMessage = true;
            // With no listener yet, the raised flag lets setDeviceStateChangeListener replay the
            // change later.
            if (deviceStateChangeListener != null) {
                deviceStateChangeListener.onChange();
            }
        }
    }

    @Override
    public void setDeviceStateChangeListener(DeviceVerificationCodeModifyContract.DeviceStateChangeListener deviceStateChangeListener) {
        this.deviceStateChangeListener = deviceStateChangeListener;
        // Replays an earlier change. The flag is not cleared here; only pressing confirm resets
        // it. A null listener only clears the one set before.
        if (isDeviceChangeMessage && deviceStateChangeListener != null) {
            deviceStateChangeListener.onChange();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.btConfirm.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // In initial-setup mode, back leaves for the main screen instead of the previous one.
        if (isInit) {
            backToMain();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();
        modifyType = getIntent().getIntExtra("intent_modify_type", 0);
        isShareDevice = getIntent().getBooleanExtra("intent_is_share_device", false);
        // The presenter gets the type before the input checks are installed.
        getP().setDevice(modifyType);
        // One listener serves every branch and receives the combined result of the new and confirm
        // fields.
        InputCheckHelper.OnCheckListener listener = value -> {
            this.statusNew = value;
            checkStatus();
        };
        switch (modifyType) {
            // Default is listed first, but case 1 and case 3 still match; for example, type 2
            // falls to the device password check.
            default:
                InputCheckHelper.setDevicePasswordCheck(device, binding.cevNew, binding.cevConfirm, listener);
                binding.tvHint.setText(R.string.key_change_password);
                break;
            case 1:
                InputCheckHelper.setDeviceUnlockPasswordCheck(device, binding.cevNew, binding.cevConfirm, listener);
                binding.tvHint.setText(R.string.key_modify_unlock_password);
                break;
            case 3:
                isInit = true;
                InputCheckHelper.setDevicePasswordCheck(device, binding.cevNew, binding.cevConfirm, listener);
                binding.tvHint.setText(R.string.key_init_pwd_hint);
                break;
        }
        // The init flag decides the title bar argument, and only initial setup adds the right-side
        // back button.
        setTransparentTitleBar(!isInit);
        if(isInit) setRightBackBtn();
    }

    @Override
    public void setListener() {
        super.setListener();
        QvSoftKeyBoardListener.SetListener(this, (isShow, softInputHeight) -> {
            if (isShow) {
                // Scrolls to the bottom while the keyboard is up so the lower fields and confirm
                // stay reachable, and back to the top when it hides.
                binding.svWindow.smoothScrollTo(0, binding.svWindow.getHeight());
            } else {
                binding.svWindow.smoothScrollTo(0, 0);
            }
        });
        binding.btConfirm.setOnClickListener(v -> {
            // Resetting before the request means only change events after this press count for the
            // pending change.
            isDeviceChangeMessage = false;
            getP().modify(binding.cevOld.getInputText(), binding.cevNew.getInputText());
        });
        binding.llBackground.setOnClickListener(v -> hideSoftInput());
    }

    private void checkStatus() {
        binding.btConfirm.setEnabled(statusOld && statusNew);
    }

    @Override
    public void showModifySuccess() {
        showMessage(R.string.key_modify_success);
        // Sharing wins over init mode: a shared device goes to share setup even if isInit is also
        // true.
        if (isShareDevice) {
            DeviceHelper.getInstance().startShareDevice(this, device.getCid());
            finish();
        } else if (isInit) {
            // When opened from preview, the screen just closes; otherwise the init flow returns to
            // main.
            boolean anonymousDeviceSetting = getIntent().getBooleanExtra("intent_from_preview", false);
            if (anonymousDeviceSetting) {
                finish();
            } else {
                backToMain();
            }
        } else {
            // A plain change reports RESULT_OK to the caller.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showOrHideOldPassword(boolean show) {
        binding.cevOld.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // A visible old field counts as valid only when not empty.
            InputCheckHelper.setNotEmptyCheck(binding.cevOld, value-> {
                    this.statusOld = value;
                    checkStatus();
            });
        } else {
            // A hidden old field counts as valid, so only the new and confirm check gates the
            // button. checkStatus isn't called here, so the button updates on the next new-field
            // report.
            statusOld = true;
        }
    }

    @Override
    public DeviceVerificationCodeModifyContract.Presenter createPresenter() {
        return new DeviceVerifyCodeModifyPresenter(new DeviceVerifyCodeModifyModel(), this);
    }
}
