/*
 * Loads the account's cloud plan when the screen starts, and shows its name with the used and
 * allowed device counts. When the screen is opened with a device uid, a bind button sends that uid
 * to the plan and closes with RESULT_OK on success. Both requests show loading while they run and
 * drop their answer once the view is detached.
 */
package com.taltalia.qvfun.cloud.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.cloud.storage.bean.respson.QvCAccountPackageInfo;
import com.taltalia.cloud.openapi.QvCloudStorageSDK;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.sdk.CSHelper;

import java.util.Collections;

/**
 * The account's cloud storage plan: its name and how many of its devices are in use, or that
 * there is none. Opened for a device (intent_target_bind_device), it binds that device to the
 * plan and answers RESULT_OK.
 */
@Route(path = RouterPath.Cloud.A_CLOUD_STORAGE_MANAGE)
public class CloudStorageManageActivity extends TitlebarBaseActivity<ViewBinding, SimpleIPresenter> {
    /**
     * Set from processLogic's answer and null until then, so a bind tap before the load finishes
     * reports that no plan was found.
     */
    private QvCAccountPackageInfo packageInfo;
    /**
     * Null when the screen only views the plan; the bind button is hidden then.
     */
    private String uid;

    @Override
    public int getLayoutId() {
        return R.layout.cloud_activity_storage_manage;
    }

    @Override
    protected ViewBinding getViewBinding() {
        // No binding is used; the layout comes from getLayoutId.
        return null;
    }

    @Override
    public SimpleIPresenter createPresenter() {
        // The screen calls the SDK directly, so it uses the shared SimpleIPresenter.
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.lbl_cloud_storage));
        uid = getIntent().getStringExtra("intent_target_bind_device");
        findViewById(R.id.cloud_bt_bind).setVisibility(uid == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setListener() {
        super.setListener();
        findViewById(R.id.cloud_bt_bind).setOnClickListener(v -> {
            if (packageInfo == null || packageInfo.getId() == null) {
                showMessage(R.string.key_cloudstorage_pkg_is_not_found);
                return;
            }
            showLoading();
            // Binds a list of one uid. Code 0 means success; any other code is shown through
            // showResult, and the screen stays open.
            QvCloudStorageSDK.getInstance().bindDevice(packageInfo.getId(), Collections.singletonList(uid), code -> {
                // The answer may arrive after the screen is gone; then nothing is touched.
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                if (code != 0) {
                    showResult(code);
                    return;
                }
                setResult(RESULT_OK);
                finish();
            });
        });
    }

    @Override
    public void processLogic() {
        showLoading();
        CSHelper.INSTANCE.getAccountPackageInfo(result -> {
            if (!isViewAttached()) {
                return;
            }
            hideLoading();
            if (!result.retSuccess()) {
                showResult(result.getCode());
                return;
            }
            // For example, a plan named Basic with 1 of 5 devices in use reads "Basic 1/5".
            packageInfo = result.getResult();
            ((TextView) findViewById(R.id.cloud_tv_package)).setText(packageInfo == null || packageInfo.getId() == null
                    ? getString(R.string.key_cloudstorage_pkg_is_not_found)
                    : packageInfo.getPkgName() + " " + packageInfo.getDevNumInuse() + "/" + packageInfo.getDevNumLimit());
        });
    }
}
