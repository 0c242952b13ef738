package com.taltalia.qvfun.no_login_share.view;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.RouterPath;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.sdk.ShareHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Share management without an account: the devices the user may share (the one the caller names
 * in intent_device_uid, else every own device); a tapped device is shared by the no-login share
 * link (DeviceHelper.noLoginDirectShare), once it no longer has its made-with password.
 */
@Route(path = RouterPath.NoLoginShare.A_SHARE_DEVICE_LIST)
public class ShareDeviceListActivity extends TitlebarBaseActivity<ViewBinding, SimpleIPresenter> {
    private final List<Device> devices = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.share_activity_device_list;
    }

    @Override
    protected ViewBinding getViewBinding() {
        return null;
    }

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_my_share));
        String uid = getIntent().getStringExtra("intent_device_uid");
        List<String> names = new ArrayList<>();
        for (Device device : DeviceList.mList) {
            if (ShareHelper.isCanShare(device) && (uid == null || uid.equals(device.getCid()))) {
                devices.add(device);
                names.add(device.getDeviceName());
            }
        }
        ListView list = findViewById(R.id.share_lv_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Device device = devices.get(position);
            // as the Devices tab's Share (DeviceHelper.shareDevice): a door still on its made-with
            // password has a new one set first
            if (device.getDeviceAbility().isSupportUnlock()) {
                DeviceHelper.getInstance().checkUnlockPasswordDefault(this, device, true, ret -> share(device));
            } else {
                share(device);
            }
        });
    }

    private void share(Device device) {
        DeviceHelper.getInstance().noLoginDirectShare(new WeakReference<>(this), device.getCid());
    }
}
