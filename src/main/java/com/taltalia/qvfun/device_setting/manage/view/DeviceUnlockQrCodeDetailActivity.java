/*
 * Shows one unlock QR code passed in by intent: the stored code is resolved through
 * UnlockQrCodeList, drawn as a QR bitmap, and shown with its time and usage text and its name as
 * the title. The generated bitmap is kept in a field so the share and save buttons can hand it to
 * the presenter, which reports the save result back through showSaveFileResult. The link button
 * instead shares the code's info string as plain text, and the edit button opens the add/edit
 * screen with that same string.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceUnlockQrCodeDetailBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceUnlockQrCodeAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceUnlockQrCodeDetailContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceUnlockQrCodeDetailModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceUnlockQrCodeDetailPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.entity.UnlockQrCodeList;
import com.taltalia.qvfun.publico.share.ShareUtil;
import com.taltalia.qvfun.publico.util.ImageUtil;
import com.taltalia.qvlib.util.ScreenUtil;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

public class DeviceUnlockQrCodeDetailActivity extends BaseDeviceActivity<ActivityDeviceUnlockQrCodeDetailBinding, DeviceUnlockQrCodeDetailContract.Presenter> implements DeviceUnlockQrCodeDetailContract.View {
    /**
     * Holds the same info string that is encoded in the QR image; it stays null if no code was
     * resolved.
     */
    private String qrcodeId;
    private QvDeviceUnlockQrCodeInfo.QrCode qrCode;
    /**
     * Null until showQRCodeInfo runs; the share and save handlers pass whatever value it has at
     * click time.
     */
    private Bitmap bitmap;

    @Override
    protected void onResume() {
        super.onResume();
        // The title is re-applied on each resume from the qrCode resolved once in processLogic;
        // the guard covers the case where no code was resolved.
        if (qrCode != null) {
            setTitlebar(qrCode.getQrCodeName());
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void processLogic() {
        super.processLogic();
        String unlockCodeInfo = getIntent().getStringExtra("intent_unlock_qr_code_info");
        // May return null, in which case no QR, time or title is shown and every field stays null.
        qrCode = UnlockQrCodeList.getQvDeviceUnlockQrCode(unlockCodeInfo);
        if (qrCode != null) {
            showQRCodeInfo(qrCode);
            qrcodeId = qrCode.getQrCodeInfo();
            setTitlebar(qrCode.getQrCodeName());
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.ivShare.setOnClickListener(v -> getP().shareQrCode(bitmap));
        binding.ivEdit.setOnClickListener(v -> startActivity(DeviceAddUnlockQrCodeActivity.class,
                intent -> intent.putExtra("intent_unlock_qr_code_info", qrCode.getQrCodeInfo())));
        binding.clShareLink.setOnClickListener(view -> {
            // Link sharing sends text through an ACTION_SEND intent, unlike the share button,
            // which passes the bitmap to the presenter.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "" + qrcodeId);
            shareQrCode(intent);
        });
        binding.ivSave.setOnClickListener(v -> getP().saveQrCode(bitmap));
    }

    @Override
    public void shareQrCode(Intent intent) {
        ShareUtil.getInstance().shareFile(intent, this);
    }

    public void showQRCodeInfo(QvDeviceUnlockQrCodeInfo.QrCode unlockQrCodeInfo) {
        // 140 dp is converted to pixels for both sides, so the QR image is square and keeps the
        // same physical size on any screen density.
        bitmap = ImageUtil.createQRImage(unlockQrCodeInfo.getQrCodeInfo(), ScreenUtil.dip2px(140), ScreenUtil.dip2px(140));
        binding.ivQrCode.setImageBitmap(bitmap);
        binding.tvTime.setText(DeviceUnlockQrCodeAdapter.getUnlockQrCodeTime(this, unlockQrCodeInfo));
        binding.tvTimes.setText(DeviceUnlockQrCodeAdapter.getUnlockQrCodeTimes(this, unlockQrCodeInfo));
    }

    @Override
    public void showSaveFileResult(boolean flag) {
        showMessage(flag ? R.string.key_save_success : R.string.key_save_fail);
    }

    @Override
    public DeviceUnlockQrCodeDetailContract.Presenter createPresenter() {
        return new DeviceUnlockQrCodeDetailPresenter(new DeviceUnlockQrCodeDetailModel(), this);
    }

    @Override
    protected ActivityDeviceUnlockQrCodeDetailBinding getViewBinding() {
        return ActivityDeviceUnlockQrCodeDetailBinding.inflate(getLayoutInflater());
    }
}
