/*
 * Screen where a user accepts a device shared with them. The share info arrives as a parcelable
 * extra and is handed to ShareAcceptPresenter. The presenter fills the screen through one of the
 * two showBindInfo forms, and the accept button asks it to bind with the typed name. Success shows
 * a message and returns to main, while showReAcceptInfo shows an informational dialog.
 */
package com.taltalia.qvfun.common.activity.ui.view;

import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.common.activity.databinding.MaActivityShareAcceptBinding;
import com.taltalia.qvfun.common.activity.ui.contract.ShareAcceptContract;
import com.taltalia.qvfun.common.activity.ui.model.ShareAcceptModel;
import com.taltalia.qvfun.common.activity.ui.presenter.ShareAcceptPresenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;

/**
 * 接受共享界面
 */
public class ShareAcceptActivity extends TitlebarBaseActivity<MaActivityShareAcceptBinding, ShareAcceptContract.Presenter> implements ShareAcceptContract.View {

    @Override
    protected MaActivityShareAcceptBinding getViewBinding() {
        return MaActivityShareAcceptBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The title text differs when the app runs in no-login mode.
        setTitlebar(AppVariates.isNoLoginMode() ? getString(R.string.key_share_receive) : getString(R.string.key_share_receive_sharing));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        DeviceShareInfo shareInfo = getIntent().getParcelableExtra("device_share_info");
        // Without share info the screen logs an error and closes, and the presenter never receives
        // anything.
        if (shareInfo == null) {
            LogUtil.e("info is null!");
            finish();
            return;
        }
        getP().setShareInfo(shareInfo);
    }

    @Override
    public void setListener() {
        super.setListener();
        // The name field's current text is sent even when the account form has hidden that field.
        binding.btAccept.setOnClickListener(v -> getP().bindDevice(binding.etName.getText().toString()));
    }

    @Override
    public void showBindInfo(String uid, String code, String deviceName) {
        binding.tvCodeHint.setVisibility(View.VISIBLE);
        binding.tvCode.setVisibility(View.VISIBLE);
        binding.tvAccountIdHint.setVisibility(View.GONE);
        binding.tvAccountId.setVisibility(View.GONE);
        binding.tvDeviceName.setVisibility(View.VISIBLE);
        binding.etName.setVisibility(View.VISIBLE);
        binding.tvUid.setText(uid);
        binding.tvCode.setText(code);
        binding.etName.setText(deviceName);
    }

    @Override
    public void showBindInfo(String uid, String account) {
        binding.tvCodeHint.setVisibility(View.GONE);
        binding.tvCode.setVisibility(View.GONE);
        binding.tvAccountIdHint.setVisibility(View.VISIBLE);
        binding.tvAccountId.setVisibility(View.VISIBLE);
        binding.tvDeviceName.setVisibility(View.GONE);
        binding.etName.setVisibility(View.GONE);
        binding.tvUid.setText(uid);
        binding.tvAccountId.setText(account);
    }

    @Override
    public void showBindSuccess() {
        showMessage(R.string.key_share_accept_success);
        backToMain();
    }

    @Override
    public void showReAcceptInfo(int titleId) {
        // A new dialog is built on every call. Its title comes from the caller, its message is
        // fixed, and confirm only dismisses it.
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setTitle(titleId);
        dialog.setMessage(R.string.key_share_re_accept_hint);
        dialog.setPositiveClickListener(R.string.key_confirm, dialog::dismiss);
        dialog.show();
    }

    @Override
    public ShareAcceptPresenter createPresenter() {
        return new ShareAcceptPresenter(new ShareAcceptModel(), this);
    }
}
