/*
 * Shows a device share screen whose title depends on whether the launch intent marks an invite
 * sign-up. processLogic hands the presenter the device uid, a URL and parcelable share info taken
 * from the intent. The contract's view methods then draw a QR code, store the link text and show
 * or hide a validity hint. The stored link is what the share button later sends. An intent without
 * a device uid closes the screen before the presenter gets anything.
 */
package com.taltalia.qvfun.common.activity.ui.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.taltalia.qvfun.common.activity.databinding.MaActivityShareMoreBinding;
import com.taltalia.qvfun.common.activity.ui.contract.ShareMoreContract;
import com.taltalia.qvfun.common.activity.ui.presenter.ShareMorePresenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;
import com.taltalia.qvfun.publico.share.ShareUtil;
import com.taltalia.qvfun.publico.util.ImageUtil;
import com.taltalia.qvlib.util.QvTextUtil;
import com.taltalia.qvlib.util.ScreenUtil;

public class ShareMoreActivity extends TitlebarBaseActivity<MaActivityShareMoreBinding, ShareMorePresenter> implements ShareMoreContract.View {

    /**
     * Device uid read from the intent in processLogic; an empty value ends the screen there.
     */
    private String cid;
    /**
     * Link stored by showTextUrl and read by the share button; it stays null until showTextUrl has
     * run.
     */
    private String mUrl;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Invite sign-up launches get the register-invite title; any other launch, including one
        // without the extra, gets the share-more title.
        String title = getString(getIntent().getBooleanExtra("intent_is_invite_sign_up", false)
                ? R.string.key_register_invite
                : R.string.key_share_more
        );
        setTitlebar(title);

        // Builds a click block over the app name in the link colour and applies it to the scan-QR
        // hint text.
        QvTextUtil.ClickBlock clickBlock = new QvTextUtil.ClickBlock(getString(R.string.app_name), false, R.color.link, null);
        QvTextUtil.setClickText2(binding.tvShareHint, getString(R.string.key_share_scan_qr_code), clickBlock);
    }

    @Override
    public void processLogic() {
        cid = getIntent().getStringExtra("intent_device_uid");
        // Without a device uid there is nothing to share, so the screen closes and the presenter
        // is never called.
        if (TextUtils.isEmpty(cid)) {
            finish();
            return;
        }

        // The URL and share info extras may be absent and then reach the presenter as null.
        getP().setShareInfo(cid, getIntent().getStringExtra("intent_url"),
                (DeviceShareInfo) getIntent().getParcelableExtra("intent_device_share_info"));
    }

    @Override
    public void setListener() {
        super.setListener();
        // Sends whatever mUrl holds at tap time as a plain-text ACTION_SEND intent, letting
        // ShareUtil pick the target.
        binding.btShareLink.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, mUrl);
            ShareUtil.getInstance().shareFile(intent, this);
        });
    }

    @Override
    public void showQRCode(String content) {
        // Width and height are both 180 dp converted to pixels, so the QR code keeps its physical
        // size across screen densities.
        Bitmap bitmap = ImageUtil.createQRImage(content, ScreenUtil.dip2px(180f), ScreenUtil.dip2px(180f));
        binding.ivQrCode.setImageBitmap(bitmap);
    }

    @Override
    public void showTextUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public void showTimeHint(boolean showHint, String timeoutDate) {
        // showTimeHint and showTimeoutHint both drive tvCodeDesc with different format strings, so
        // whichever runs last decides its text and visibility.
        if (showHint) {
            // Fills the timeout date into the available-before format string.
            String availableString = String.format(getString(R.string.key_available_before), timeoutDate);
            binding.tvCodeDesc.setText(availableString);
            binding.tvCodeDesc.setVisibility(View.VISIBLE);
        } else {
            binding.tvCodeDesc.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTimeoutHint(boolean isShow, String timeoutDate) {
        if (isShow) {
            String hint = String.format(getString(R.string.key_share_link_validity), timeoutDate);
            binding.tvCodeDesc.setText(hint);
            binding.tvCodeDesc.setVisibility(View.VISIBLE);
        } else {
            binding.tvCodeDesc.setVisibility(View.GONE);
        }
    }

    @Override
    public ShareMorePresenter createPresenter() {
        return new ShareMorePresenter(this);
    }

    @Override
    protected MaActivityShareMoreBinding getViewBinding() {
        return MaActivityShareMoreBinding.inflate(getLayoutInflater());
    }
}
