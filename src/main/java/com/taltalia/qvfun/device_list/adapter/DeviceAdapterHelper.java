/*
 * Fills in one device-list cell from a Device and one of its Channel entries. It picks a
 * thumbnail, decides whether the cover overlay and hint text show, chooses the hint message and
 * sets the connection-status icon. The single static method runs on each bind of a list adapter,
 * such as XvrDeviceAdapter.
 */
package com.taltalia.qvfun.device_list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.qvfun.device_list.R;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.SystemUtil;

import java.io.File;

class DeviceAdapterHelper {

    public static void showDeviceOnlineIcon(Device device, Channel channel,
                                            ImageView ivP2pOnline, ImageView ivCover,
                                            ImageView ivCoverCover, TextView tvDeviceHint) {
        boolean isG = device.isBindDevice();
        // The cover overlay shows in every case except a bound device that is shown online. For
        // example, a bound but offline device gives true.
        boolean shouldBeCover = (isG && device.isShowOnline()) ? false : true;
        // A cached snapshot named after the device cid takes priority over the SDK thumbnail named
        // for the channel.
        boolean cache = new File(AppVariates.deviceThumbnailDir, device.getCid() + ".jpg").exists();
        String thumb_path = cache
                ? AppVariates.deviceThumbnailDir + device.getCid() + ".jpg"
                : QvOpenSDK.getInstance().getAddressThumbnailDir() +
                DeviceHelper.getInstance().getSnapThumbnailName(channel);
        SystemUtil.SetImage(ivCover.getContext(), ivCover, thumb_path, shouldBeCover);

        tvDeviceHint.setVisibility(shouldBeCover ? View.VISIBLE : View.GONE);
        ivCoverCover.setVisibility(shouldBeCover ? View.VISIBLE : View.GONE);
        // An unbound shared device gets the share-cancelled text, an unbound unshared one gets the
        // password prompt, and a bound one gets the offline text. The hint is only visible when
        // shouldBeCover is true.
        tvDeviceHint.setText(!device.isBindDevice() ? (device.isShareDevice() ? R.string.key_share_cancel
                : R.string.key_enter_password) : R.string.key_offline);

        // P2P online takes priority over LAN online; when neither holds, the offline icon is used.
        if (device.isP2pShowOnline()) {
            ivP2pOnline.setImageResource(R.drawable.device_status_p2p_online);
        } else if (device.isLanOnline()) {
            ivP2pOnline.setImageResource(R.drawable.device_status_lan_online);
        } else {
            ivP2pOnline.setImageResource(R.drawable.device_status_offline_all);
        }
    }
}
