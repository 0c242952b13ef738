/*
 * Shows the outcome of checking a device's status while it is being added. processLogic asks the
 * presenter to query, and the View methods here are the callbacks that move the screen from a
 * looping querying animation to a result state. Each result state hides the querying text, loads a
 * status badge and a device-type icon with Glide, and rewires the single bottom button to the next
 * step: bind, reconnect, retry or close. The config-way screen is started with request code 0, and
 * onActivityResult reads its answer back into the shared deviceAddInfo.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddStatusQueryContract;
import com.taltalia.qvfun.device_add.add.model.DeviceAddStatusQueryModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddStatusQueryPresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddStatusQueryBinding;
import com.taltalia.qvfun.publico.common.AppConst;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;

public class DeviceAddStatusQueryActivity extends BaseDeviceAddActivity<ActivityDeviceAddStatusQueryBinding, DeviceAddStatusQueryContract.Presenter>
        implements DeviceAddStatusQueryContract.View {

    @Override
    public DeviceAddStatusQueryContract.Presenter createPresenter() {
        return new DeviceAddStatusQueryPresenter(new DeviceAddStatusQueryModel(), this);
    }

    @Override
    protected ActivityDeviceAddStatusQueryBinding getViewBinding() {
        return ActivityDeviceAddStatusQueryBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the startActivityForResult call in showChooseConfigWay.
        if(requestCode == 0) {
            // Any result other than cancel closes this screen as well. A cancel that carries data
            // applies the chosen "type_add" (default 0) and lets the presenter re-evaluate the add
            // type.
            if(resultCode != RESULT_CANCELED) {
                finish();
            } else if(data != null) {
                deviceAddInfo.getDeviceConfigInfo().setConfigDefault(data.getIntExtra("type_add",0 ));
                getP().setAddType();
            } else {
                LogUtil.e("data is null!");
            }
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Starts the status query after the base setup; the presenter's answer arrives through one
        // of the show methods below.
        getP().queryStatus();
    }

    /**
     * Shared end state for devices that cannot be added. Callers set tvHint's text first, and the
     * button only closes the screen.
     */
    private void showCannotAddView() {
        binding.tvQuerying.setVisibility(View.GONE);
        binding.tvHint.setVisibility(View.VISIBLE);
        binding.btBottom.setText(R.string.key_confirm);
        binding.btBottom.setOnClickListener(v -> finish());
        binding.btBottom.setVisibility(View.VISIBLE);
        showDeviceType(false);

        // Stops the infinite Lottie loop started in showQuerying so the static type icon loaded
        // next into the same view stays visible.
        binding.ivStatus.cancelAnimation();
        Glide.with(this)
                .load(DeviceHelper.getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo()))
                .into(binding.ivStatus);
    }

    @Override
    public void showConnectDeviceFail(boolean showPasswordError) {
        binding.tvQuerying.setVisibility(View.GONE);
        binding.tvHint.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(R.drawable.device_add_status_status_offline)
                .into(binding.ivStatusStatus);
        Glide.with(this)
                .load(DeviceHelper.getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo()))
                .into(binding.ivDeviceTypeIcon);
        binding.tvHint.setText(R.string.key_device_connect_fail);
        // Retrying passes a null password, so the reconnect attempt uses no user-entered password.
        binding.btBottom.setOnClickListener(v -> getP().connectDevice(null));
        binding.btBottom.setVisibility(View.VISIBLE);
        binding.tvResetHint.setVisibility(View.GONE);
        showDeviceType(true);
        if (showPasswordError) {
            showMessage(R.string.key_sdk_password_error);
            // The dialog cannot be dismissed by back or an outside tap, only by its buttons.
            // Confirming with an empty field does nothing and leaves the dialog open.
            MyDialog2 dialog = new MyDialog2(mContext);
            dialog.setTitle(R.string.key_enter_password);
            dialog.setEtInputMaxLength(AppConst.PASSWORD_MAX_LENGTH);
            dialog.setCancelable(false);
            dialog.setShowOrHideEdit(true);
            dialog.setEditHintText(R.string.key_password_length_hint);
            dialog.setPositiveClickListener(R.string.key_confirm, () -> {
                String password = dialog.getEditText();
                if (TextUtils.isEmpty(password)) {
                    return;
                }
                dialog.dismiss();
                getP().connectDevice(password);
            });
            dialog.setNegativeClickListener(R.string.key_cancel,dialog::dismiss);
            dialog.show();
        }
    }

    @Override
    public void showDeviceAddAble() {
        binding.tvQuerying.setVisibility(View.GONE);
        binding.tvHint.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(R.drawable.device_add_status_status_online)
                .into(binding.ivStatusStatus);
        binding.tvHint.setText(R.string.key_add_device_add_directly);
        // Binding starts with a null password. A later showPasswordError callback asks for one and
        // calls bindDevice again.
        binding.btBottom.setOnClickListener(v -> getP().bindDevice(null));
        binding.btBottom.setVisibility(View.VISIBLE);
        binding.tvResetHint.setVisibility(View.GONE);
        showDeviceType(true);
        Glide.with(this)
                .load(DeviceHelper.getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo()))
                .into(binding.ivDeviceTypeIcon);
    }

    @Override
    public void showDeviceAdded() {
        binding.tvHint.setText(R.string.key_device_exist);
        showCannotAddView();
    }

    @Override
    public void showDeviceBound(boolean isCurrentUser) {
        // True selects the key_sdk_device_bind_by_others2 text and false selects
        // key_sdk_device_bind_by_others. Either way the screen then shows the cannot-add state.
        binding.tvHint.setText(isCurrentUser ? R.string.key_sdk_device_bind_by_others2 : R.string.key_sdk_device_bind_by_others);
        showCannotAddView();
    }

    @Override
    public void showDeviceNeverOnline() {
        Dialog dialog = MyDialog2.Builder.GenerateInfoDialog(this, R.string.key_sdk_device_never_online);
        // Closing the info dialog by any means leaves the add flow through backToMain.
        dialog.setOnDismissListener(dialog1 -> backToMain());
        dialog.show();
    }

    @Override
    public void showDeviceOffline(boolean isP2P) {
        Glide.with(this)
                .load(R.drawable.device_add_status_status_offline)
                .into(binding.ivStatusStatus);
        showDeviceType(true);
        Glide.with(this)
                .load(DeviceHelper.getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo()))
                .into(binding.ivDeviceTypeIcon);
        // For P2P devices the flow marks the device for configuration and jumps straight to the
        // reset screen, so the offline badge set above is only briefly visible. Other devices stay
        // here with a hint and a confirm button that closes the screen.
        if (isP2P) {
            deviceAddInfo.setConfigDevice(true);
            startActivity(DeviceAddResetActivity.class);
            finish();
        } else {
            binding.tvQuerying.setVisibility(View.GONE);
            binding.tvHint.setVisibility(View.VISIBLE);
            binding.tvHint.setText(R.string.key_device_offline_hint);
            binding.btBottom.setText(R.string.key_confirm);
            binding.btBottom.setOnClickListener(view -> finish());
            binding.btBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDeviceOnline(boolean isP2P) {
        Glide.with(this)
                .load(R.drawable.device_add_status_status_online)
                .into(binding.ivStatusStatus);

        binding.tvQuerying.setVisibility(View.GONE);
        binding.tvHint.setVisibility(View.VISIBLE);
        binding.tvHint.setText(R.string.key_add_device_online);
        binding.btBottom.setOnClickListener(v -> getP().bindDevice(null));
        binding.btBottom.setVisibility(View.VISIBLE);
        binding.btBottom.setText(R.string.key_add);
        // The reset link appears only for P2P devices. Its listener is attached either way but is
        // reachable only when visible, and it asks the presenter to re-check the add type with
        // true.
        binding.tvResetHint.setVisibility(isP2P? View.VISIBLE : View.GONE);
        binding.tvResetHint.setOnClickListener(v -> getP().checkDeviceAddType(true));
        showDeviceType(true);
        Glide.with(this)
                .load(DeviceHelper.getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo()))
                .into(binding.ivDeviceTypeIcon);
    }

    @Override
    public void showPasswordError() {
        showMessage(R.string.key_sdk_password_error);
        // Unlike the dialog in showConnectDeviceFail, this one keeps the default cancelable
        // behaviour and has no cancel button. An empty entry is ignored and the dialog stays open,
        // while a non-empty one retries the bind with that password.
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setTitle(R.string.key_enter_password);
        dialog.setEtInputMaxLength(AppConst.PASSWORD_MAX_LENGTH);
        dialog.setShowOrHideEdit(true);
        dialog.setEditHintText(R.string.key_password_length_hint);
        dialog.setPositiveClickListener(R.string.key_confirm,() -> {
            String password = dialog.getEditText();
            if (TextUtils.isEmpty(password)) {
                return;
            }
            dialog.dismiss();
            getP().bindDevice(password);
        });
        dialog.show();
    }

    @Override
    public void showQueryFail() {
        binding.tvHint.setText(R.string.key_ret_connect_service_fail);
        binding.tvHint.setVisibility(View.VISIBLE);
        binding.tvQuerying.setVisibility(View.GONE);
        Glide.with(this)
                .load(R.drawable.device_add_status_status_offline)
                .into(binding.ivStatusStatus);
        binding.btBottom.setText(R.string.key_retry);
        binding.btBottom.setOnClickListener(v -> getP().queryStatus());
        binding.btBottom.setVisibility(View.VISIBLE);
        showDeviceType(true);
        Glide.with(this)
                .load(DeviceHelper.getDeviceAddTypeIcon(deviceAddInfo.getDeviceConfigInfo()))
                .into(binding.ivDeviceTypeIcon);
    }

    @Override
    public void showQuerying() {
        binding.tvQuerying.setVisibility(View.VISIBLE);
        binding.tvHint.setVisibility(View.GONE);
        binding.btBottom.setVisibility(View.GONE);
        binding.tvResetHint.setVisibility(View.GONE);

        // The animation resource comes from deviceAddInfo and loops until showCannotAddView
        // cancels it.
        binding.ivStatus.setAnimation(deviceAddInfo.getLottieQueryRes());
        binding.ivStatus.setRepeatCount(ValueAnimator.INFINITE);
        binding.ivStatus.playAnimation();
        showDeviceType(false);
    }

    @Override
    public void showBindSuccess(boolean isResetNetwork) {
        if (isResetNetwork) {
            // After a network reset the flow continues to device configuration and drops this
            // screen from the back stack. Otherwise it returns to the main screen.
            startActivity(DeviceAddConfigActivity.class);
            finish();
        } else {
            backToMain();
        }
    }

    @Override
    public void showChooseConfigWay() {
        // The result is handled in onActivityResult under request code 0.
        startActivityForResult(DeviceAddConfigWayActivity.class, 0);
    }

    /**
     * True shows the type icon and status badge and hides the animation view as INVISIBLE, so it
     * keeps its layout space. False shows the animation and removes the other two views with GONE.
     */
    private void showDeviceType(boolean isQuery) {
        binding.ivStatus.setVisibility(isQuery ? View.INVISIBLE : View.VISIBLE);
        binding.ivDeviceTypeIcon.setVisibility(isQuery ? View.VISIBLE : View.GONE);
        binding.ivStatusStatus.setVisibility(isQuery ? View.VISIBLE : View.GONE);
    }

}
