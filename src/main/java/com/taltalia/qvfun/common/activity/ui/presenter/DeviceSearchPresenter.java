/*
 * Drives a LAN device search screen and the auth-code check for a chosen device. setType stores
 * the device type that later searches use and loads the device config list. getDevices asks the
 * model for LAN devices of that type and hands the list to the view. getDevicesInfo and
 * checkDevice both query a device with an auth code, and a successful query stores that code per
 * device. Each async callback returns early once the view is detached, so a late result never
 * reaches a closed screen.
 */
package com.taltalia.qvfun.common.activity.ui.presenter;

import android.text.TextUtils;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.common.activity.ui.contract.DeviceSearchContract;
import com.taltalia.qvfun.common.activity.ui.model.DeviceSearchModel;
import com.taltalia.qvfun.common.activity.ui.view.DeviceSearchActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.util.DeviceTypeUtil;
import com.taltalia.qvfun.publico.util.SpLanCacheUtil;

public class DeviceSearchPresenter extends BasePresenter<DeviceSearchModel, DeviceSearchActivity> implements DeviceSearchContract.Presenter {

    /**
     * Device type passed to every LAN search; it holds 0 until setType runs, so setType should
     * come before getDevices.
     */
    private int type;

    public DeviceSearchPresenter(DeviceSearchActivity deviceSearchActivity) {
        super(new DeviceSearchModel(), deviceSearchActivity);
    }

    @Override
    public void setType(int type) {
        this.type = type;
        // The config result itself is not used here; the callback only hides the loading
        // indicator.
        DeviceTypeUtil.getInstance().getDeviceConfigListInfo(result -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
        });
    }

    @Override
    public void getDevices() {
        getV().setRefreshing(true);
        getM().searchLanDevices(type, deviceList -> {
            if (!isViewAttached()) return;
            getV().setRefreshing(false);
            getV().showView(deviceList);
        });
    }

    @Override
    public void getDevicesInfo(Device device) {
        getV().showLoading();
        getM().getDeviceInfo(device,code -> {
            if (!isViewAttached()) return;
            getV().hideLoading();
            if (code == 0) {
                SpLanCacheUtil.getInstance().setLanAuthInfo(device.getLanModeId(), device.getIp(), device.getAuthCode());
                getV().showLanCheckSuccess(device);
            } else {
                getV().showResult(code);
            }
        });
    }

    @Override
    public void checkDevice(Device device) {
        String authCode = SpLanCacheUtil.getInstance().getLanAuthInfo(device.getLanModeId(), device.getIp());
        if (TextUtils.isEmpty(authCode)){
            getV().showAuthCodeDialog(device);
        } else {
            // The cached code is copied onto the device so the model query sends it.
            device.setAuthCode(authCode);
            getV().showLoading();
            getM().getDeviceInfo(device, code -> {
                if (!isViewAttached()) return;
                getV().hideLoading();
                if (code == 0) {
                    getV().showLanCheckSuccess(device);
                } else if (code == 401) {
                    getV().showAuthCodeDialog(device);
                } else {
                    getV().showResult(code);
                }
            });
        }
    }

}
