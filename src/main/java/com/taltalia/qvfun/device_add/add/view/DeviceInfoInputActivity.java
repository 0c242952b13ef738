/*
 * Manual entry screen built from a layout id instead of a view binding, so getViewBinding returns
 * null and the two input fields are found by id. next checks the id, builds a new DeviceAddInfo
 * from the inputs and from the launching intent's extras, stores it in deviceAddInfo, then starts
 * the status query screen and closes this one.
 */
package com.taltalia.qvfun.device_add.add.view;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.device_add.R;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddActivity;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.entity.DeviceConfigInfo;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.view.MyCheckEditView;

/**
 * Manual add: the device's id (filled in when a LAN search found it) and its verification code,
 * for the chosen category's config info; then on to the status query.
 */
public class DeviceInfoInputActivity extends BaseDeviceAddActivity<ViewBinding, SimpleIPresenter> {

    private MyCheckEditView etUid;
    private MyCheckEditView etPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info_input;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_add_device));
        setRightBackBtn();
        etUid = findViewById(R.id.et_uid);
        etPassword = findViewById(R.id.et_password);
        etUid.setHint(R.string.key_device_uid);
        etPassword.setHint(R.string.key_enter_password);
        // A prefilled id is used only when the extra is not empty, and the user can still edit it.
        String uid = getIntent().getStringExtra("intent_device_uid");
        if (!TextUtils.isEmpty(uid)) {
            etUid.setEditText(uid);
        }
    }

    @Override
    public void setListener() {
        findViewById(R.id.bt_next).setOnClickListener(v -> next());
    }

    private void next() {
        // Only the id is trimmed and required; the verification code is passed on as typed, even
        // when it is empty.
        String uid = etUid.getInputText().trim();
        if (TextUtils.isEmpty(uid)) {
            showMessage(R.string.key_input_empty);
            return;
        }
        DeviceAddInfo info = new DeviceAddInfo(uid, etPassword.getInputText(), null);
        // The device's hotspot password is its id, as on its label's code.
        info.setApPassword(uid);
        // If the config extra is missing, the new info's config info is left as it is.
        DeviceConfigInfo configInfo = getIntent().getParcelableExtra("device_config_info");
        if (configInfo != null) {
            info.setDeviceConfigInfo(configInfo);
        }
        // The info's current cloud type serves as the fallback, so it is kept when the intent has
        // no such extra.
        info.setCloudType(getIntent().getIntExtra("intent_device_cloud_type", info.getCloudType()));
        // The info is set before startActivity, and finish then removes this screen from the back
        // stack.
        deviceAddInfo = info;
        startActivity(DeviceAddStatusQueryActivity.class);
        finish();
    }

    @Override
    protected ViewBinding getViewBinding() {
        return null;
    }

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }
}
