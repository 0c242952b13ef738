package com.taltalia.qvfun.device_add.add.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.qing.mvpart.mvp.IPresenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_add.add.view.DeviceAddResetActivity;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.widget.MyDialog2;

/**
 * Base of the add-flow screens: reads the add info and add type from the launching intent before
 * initView, and hands them on to every screen it starts. The entry screens (add way, category
 * grid) may start without add info.
 */
public abstract class BaseDeviceAddActivity<B extends ViewBinding, P extends IPresenter> extends TitlebarBaseActivity<B, P> {

    public interface Interceptor {
        void onInterceptor(Intent intent);
    }

    protected DeviceAddInfo deviceAddInfo;
    protected int addType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        deviceAddInfo = getIntent().getParcelableExtra("device_add_info");
        addType = getIntent().getIntExtra("intent_device_add_type", 0);
        super.onCreate(savedInstanceState);
    }

    public DeviceAddInfo getDeviceAddInfo() {
        return deviceAddInfo;
    }

    public int getAddType() {
        return addType;
    }

    /** Add type 2 only configures the device's Wi-Fi. */
    protected boolean isOnlyConfigWifi() {
        return addType == 2;
    }

    @Override
    protected Intent createIntent(Class cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("device_add_info", deviceAddInfo);
        intent.putExtra("intent_device_add_type", addType);
        if (deviceAddInfo != null) {
            intent.putExtra("intent_device_uid", deviceAddInfo.getUid());
        }
        return intent;
    }

    public void startActivity(Class cls, Interceptor interceptor) {
        Intent intent = createIntent(cls);
        interceptor.onInterceptor(intent);
        startActivity(intent);
    }

    /** Starts the flow again from the reset hint, leaving this screen. */
    protected void reconfigure() {
        startActivity(DeviceAddResetActivity.class);
        finish();
    }

    protected void showCancelAddDialog() {
        MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setMessage(getString(R.string.key_device_add_cancel));
        dialog.setPositiveClickListener(getString(R.string.key_confirm), () -> {
            dialog.dismiss();
            backToMain();
        });
        dialog.setNegativeClickListener(getString(R.string.key_cancel), dialog::dismiss);
        dialog.show();
    }

    /** Keeps a view of a screen drawn under the status bar below it. */
    protected void setTopMoveView(View view) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getResources().getDimensionPixelSize(id),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
