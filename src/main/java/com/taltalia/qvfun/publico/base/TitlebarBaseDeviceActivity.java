/*
 * Base for title-bar activities that each work on one device channel. onCreate reads the
 * connection mode from the launching intent and finds the device: in local mode from the shared
 * LAN device, otherwise by the uid extra in DeviceList. It then picks the channel before handing
 * off to the parent's onCreate. The class-based launch methods all build their intent through
 * createIntent, so the next screen receives the same uid, channel number and mode extras and can
 * resolve the device the same way.
 */
package com.taltalia.qvfun.publico.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.qing.mvpart.mvp.IPresenter;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.SystemUtil;
import com.taltalia.qvlib.util.LogUtil;

public abstract class TitlebarBaseDeviceActivity<T extends ViewBinding, P extends IPresenter> extends TitlebarBaseActivity<T, P> {

    protected String uid;
    protected Device device;
    protected Channel channel;
    /**
     * Value 1 means local mode. Any other value, including the default 0 when the extra is
     * missing, takes the uid and DeviceList path.
     */
    protected int deviceConnectMode;

    @Override
    protected Intent createIntent(Class cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("intent_device_uid", uid);
        // When no channel was matched, the channel extra is left out, and a receiving activity of
        // this class falls back to channel 1.
        if (channel != null) {
            intent.putExtra("intent_device_channel_num", channel.getChannelNum());
        }
        intent.putExtra("intent_device_connect_mode", deviceConnectMode);
        return intent;
    }

    protected boolean isLocalMode() {
        return deviceConnectMode == 1;
    }

    @SuppressWarnings("all")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        deviceConnectMode = getIntent().getIntExtra("intent_device_connect_mode", 0);

        // This is the channel number to select. It stays 1 in local mode because only the remote
        // path reads it from the intent.
        int num = 1;
        if (isLocalMode()) {
            device = AppVariates.lanDevice;
            if (device != null) {
                uid = device.getCid();
            }
        } else {
            uid = getIntent().getStringExtra("intent_device_uid");
            num = getIntent().getIntExtra("intent_device_channel_num", 1);
            LogUtil.i("uid = " + uid + " channel = " + num);
            device = DeviceList.getDevice(uid);
        }

        if (device != null) {
            // A multi-channel device is searched by number. If nothing matches, channel stays null
            // and only the log below records it.
            if (device.isHaveMultiChannel()) {
                for (Channel channel : device.getChannelList()) {
                    if (channel.getChannelNum() == num) {
                        this.channel = channel;
                        break;
                    }
                }
            } else {
                // A single-channel device reuses its one channel and has that channel's number
                // overwritten with the requested one, which is always 1 in local mode.
                channel = device.getOnlyChannel();
                channel.setChannelNum(num);
            }
        } else {
            // With no device found, the app is restarted and this method returns before
            // super.onCreate runs.
            LogUtil.i("device is null! restart app");
            SystemUtil.restartApp(this);
            return;
        }

        if (channel != null) {
            LogUtil.i("uid = " + uid + " channel = " + channel.getChannelNum() + " : " + channel.getName());
        } else {
            LogUtil.i("channel is null!");
        }

        // Device, uid and channel are already set when the parent's onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivity(Class cls) {
        startActivity(createIntent(cls));
    }

    @Override
    public void startActivityForResult(Class cls, int requestCode) {
        startActivityForResult(createIntent(cls), requestCode);
    }

    /** Starts cls on this device, with the extras that callBack adds. */
    public void startActivity(Class cls, CallBack callBack) {
        Intent intent = createIntent(cls);
        // The callback sees the intent after the standard extras are in place, so it can add to or
        // replace them before the launch.
        callBack.onStart(intent);
        startActivity(intent);
    }

    public void startActivityForResultOnBind(Class cls, int requestCode) {
        // Instead of starting directly, the launch is wrapped in a callback and passed to
        // DeviceHelper's checkBindState together with this device.
        DeviceHelper.getInstance().checkBindState(this, device, () -> startActivityForResult(cls, requestCode));
    }

    public void startActivityOnBind(Class cls){
        DeviceHelper.getInstance().checkBindState(this, device, () -> startActivity(cls));
    }

    public interface CallBack {

        void onStart(Intent intent);
    }
}
