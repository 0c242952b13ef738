/*
 * Activity side of the QR set-up step. The presenter drives it through showQRCode,
 * showConfigStatus, showCountdownInfo and the two exit calls. configSwitch(true) starts the
 * presenter's work after the base logic has run, and configSwitch(false) stops it when the screen
 * is destroyed. Back and the title bar's right button both open the cancel dialog rather than
 * leaving at once.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddQRCodeContract;
import com.taltalia.qvfun.device_add.add.model.DeviceAddQRCodeModel;
import com.taltalia.qvfun.device_add.add.presenter.DeviceAddQRCodePresenter;
import com.taltalia.qvfun.device_add.databinding.ActivityDeviceAddQrcodeBinding;
import com.taltalia.qvfun.publico.util.ImageUtil;
import com.taltalia.qvlib.util.ScreenUtil;

/**
 * QR set-up: shows the router's name and password as a QR code for the device's camera. "The
 * device beeped" moves on to waiting for the device; a failed run can be retried.
 */
public class DeviceAddQRCodeActivity extends BaseDeviceAddActivity<ActivityDeviceAddQrcodeBinding, DeviceAddQRCodeContract.Presenter>
        implements DeviceAddQRCodeContract.View {

    /**
     * Text for tvStatus. It is cleared and rebuilt on every status change except -1, which appends
     * to the text already there.
     */
    private final StringBuilder sbConfigInfo = new StringBuilder();

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar(false);
        setRightBackBtn();
        mTitlebar.getRightImageButton().setOnClickListener(v -> showCancelAddDialog());
    }

    @Override
    protected ActivityDeviceAddQrcodeBinding getViewBinding() {
        return ActivityDeviceAddQrcodeBinding.inflate(getLayoutInflater());
    }

    @Override
    public DeviceAddQRCodeContract.Presenter createPresenter() {
        return new DeviceAddQRCodePresenter(new DeviceAddQRCodeModel(deviceAddInfo), this);
    }

    @Override
    public void onBackPressed() {
        showCancelAddDialog();
    }

    @Override
    protected void onDestroy() {
        // This pairs with configSwitch(true) in processLogic, and it is called before
        // super.onDestroy.
        getP().configSwitch(false);
        super.onDestroy();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().configSwitch(true);
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.btSendSuccess.setOnClickListener(v -> getP().sendSuccess());
        binding.btSendFail.setOnClickListener(v -> {
            // If the device did not react to the code, the user goes to the reset screen and this
            // one closes.
            startActivity(DeviceAddResetActivity.class);
            finish();
        });
        binding.btNext.setOnClickListener(v -> getP().retry());
        // btNext becomes clickable only when showConfigStatus reports -1, and showCountdownInfo
        // disables it again.
        binding.btNext.setClickable(false);
    }

    @Override
    public void showQRCode(String content) {
        // The QR bitmap is square, 240 dp converted to pixels for this screen's density.
        int size = ScreenUtil.dip2px(this, 240);
        Bitmap bitmap = ImageUtil.createQRImage(content, size, size);
        binding.ivQrCode.setImageBitmap(bitmap);
    }

    /** 0 shows the code, 1 waits for the device, 2 binds, -1 marks the step failed. */
    @Override
    public void showConfigStatus(boolean showHint, int status) {
        // Example: status 1 sets the text to the wait message, and a following -1 keeps that text
        // and appends two spaces and the fail word, so it reads as the wait message, then the fail
        // word.
        if (status != -1) {
            sbConfigInfo.delete(0, sbConfigInfo.length());
        }
        boolean showing = status == 0;
        binding.ivQrCode.setVisibility(showing ? View.VISIBLE : View.GONE);
        binding.configHint.setVisibility(showing ? View.VISIBLE : View.GONE);
        binding.configHint2.setVisibility(showing ? View.VISIBLE : View.GONE);
        binding.btSendSuccess.setVisibility(showing ? View.VISIBLE : View.GONE);
        binding.btSendFail.setVisibility(showing ? View.VISIBLE : View.GONE);
        // tvStatus and ivIcon show only for 1 and 2, the fail hint layout only for -1, and the QR
        // code, both hints and both answer buttons only for 0.
        binding.tvStatus.setVisibility(status > 0 ? View.VISIBLE : View.GONE);
        binding.llAddFailHint.getRoot().setVisibility(status == -1 ? View.VISIBLE : View.GONE);
        binding.ivIcon.setVisibility(status > 0 ? View.VISIBLE : View.GONE);
        switch (status) {
            case 1:
                sbConfigInfo.append(getString(R.string.key_device_add_wait_device_online));
                binding.ivIcon.setAnimation(deviceAddInfo.getLottieQueryRes());
                binding.ivIcon.playAnimation();
                break;
            case 2:
                sbConfigInfo.append(getString(R.string.key_binding));
                break;
            case -1:
                sbConfigInfo.append("  ").append(getString(R.string.key_fail));
                // This pauses the animation started in case 1, and btNext becomes the enabled
                // retry button that calls getP().retry().
                binding.ivIcon.pauseAnimation();
                binding.btNext.setText(R.string.key_retry);
                binding.btNext.setClickable(true);
                break;
            default:
                break;
        }
        binding.tvStatus.setText(sbConfigInfo.toString());
    }

    @Override
    public void showCountdownInfo(int count) {
        // Each tick shows the remaining count on btNext and keeps the button from being clicked.
        binding.btNext.setText(String.valueOf(count));
        binding.btNext.setClickable(false);
    }

    @Override
    public void showMainActivity() {
        backToMain();
    }

    @Override
    public void showConfigSuccess(Class targetClass) {
        startActivity(targetClass);
        finish();
    }
}
