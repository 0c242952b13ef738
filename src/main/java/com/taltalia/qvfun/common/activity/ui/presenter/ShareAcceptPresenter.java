package com.taltalia.qvfun.common.activity.ui.presenter;

import android.text.TextUtils;

import com.taltalia.qvfun.common.activity.ui.contract.ShareAcceptContract;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.publico.base.QvBasePresenter;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.LogUtil;

import java.util.List;

public class ShareAcceptPresenter extends QvBasePresenter<ShareAcceptContract.Model, ShareAcceptContract.View> implements ShareAcceptContract.Presenter {
    /**
     * Set by setShareInfo and read by bindDevice.
     */
    private DeviceShareInfo deviceShareInfo;

    public ShareAcceptPresenter(ShareAcceptContract.Model model, ShareAcceptContract.View view) {
        super(model, view);

    }

    @Override
    public void setShareInfo(DeviceShareInfo deviceShareInfo) {
        this.deviceShareInfo = deviceShareInfo;
        if (AppVariates.isNoLoginMode()){
            getV().showBindInfo(deviceShareInfo.getUid(),deviceShareInfo.getShareCode(),"Device1");
        }else {
            getV().showBindInfo(deviceShareInfo.getUid(),deviceShareInfo.getOwnerId());
        }
    }

    @Override
    public void bindDevice(String name) {
        // Any one of the four fields being empty stops the bind with only a log entry and no
        // message to the user.
        if (TextUtils.isEmpty(deviceShareInfo.getUid()) || TextUtils.isEmpty(deviceShareInfo.getOwnerId())
                || TextUtils.isEmpty(deviceShareInfo.getShareCode()) || TextUtils.isEmpty(deviceShareInfo.getFrom())){
            LogUtil.e("data error");
            return;
        }
        if (AppVariates.isNoLoginMode()){
            if (TextUtils.isEmpty(name)){
                getV().showMessage(R.string.key_input_empty);
                return;
            }
            List<Device> deviceList = AppDatabase.getDeviceList();
            // Name is checked before uid for each stored device, so a device matching both reports
            // only the name clash.
            for (Device device : deviceList){
                if (device.getDeviceName().equals(name)){
                    getV().showMessage(R.string.key_name_exists);
                    return;
                } else if (device.getCid().equals(deviceShareInfo.getUid())) {
                    getV().showMessage(R.string.key_device_exist);
                    return;
                }
            }
        }else {
            // Compares the share's uid with each device's cid on the static pending-share list.
            for (Device device : DeviceList.mWaitAcceptShareList){
                if (device.getCid().equals(deviceShareInfo.getUid())){
                    //已在我的分享接受列表中
                    getV().showLoading();
                    getM().acceptDeviceShare(device, getSimpleLoadListener(code -> {
                        if (code == 0) {
                            getV().showBindSuccess();
                        } else {
                            getV().showResult(code);
                        }
                    }));
                    // Returning here keeps the normal bind call below from running for a device
                    // already accepted.
                    return;
                }
            }
        }
        // In logged-in mode the name reaches the bind without the empty or duplicate checks.
        deviceShareInfo.setName(name);
        getV().showLoading();
        getM().bindDevice(deviceShareInfo, code -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (code == 0) {
                // Loading is shown again for the second step after the bind succeeds.
                getV().showLoading();
                // Reuses the known device if the list has it; otherwise a new Device carrying only
                // the cid is enough to load attachment info.
                Device device = DeviceList.getDevice(deviceShareInfo.getUid());
                if (device == null){
                    device = new Device();
                    device.setCid(deviceShareInfo.getUid());
                }
                // Success is shown once this step calls back; its result code is not checked.
                DeviceHelper.getInstance().initDeviceAttachmentInfo(device, false, code1 -> {
                    if (!isViewAttached()) return;
                    getV().hideLoading();
                    getV().showBindSuccess();
                });
            } else if (code == 100151001 || code == 100151007) {
                getV().showReAcceptInfo(R.string.key_share_accept_fail_hint);
            } else if (code == 100152007) {
                getV().showReAcceptInfo(R.string.key_share_accept_used_hint);
            } else {
                getV().showResult(code);
            }
        });
    }
}
