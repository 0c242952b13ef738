/*
 * Model for the status-query step: each call goes straight to the DeviceHelper or DeviceAddHelper
 * singleton, so the presenter reaches them only through this contract.
 */
package com.taltalia.qvfun.device_add.add.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddStatusQueryContract;
import com.taltalia.qvfun.publico.entity.DeviceQueryInfo;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.sdk.DeviceAddHelper;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

import io.reactivex.Observable;

public class DeviceAddStatusQueryModel extends BaseModel implements DeviceAddStatusQueryContract.Model {
    @Override
    public Observable<DeviceQueryInfo> queryDeviceState(DeviceAddInfo info) {
        // The observable is returned as DeviceHelper builds it, with no scheduler set here; the
        // caller chooses the thread it observes on.
        return DeviceHelper.getInstance().queryDeviceState(info);
    }

    @Override
    public void checkLanConnectAble(String lanIp, String authCode, SimpleLoadListener listener) {
        DeviceHelper.getInstance().checkLanConnectAble(lanIp, authCode, listener);
    }

    @Override
    public void bindDevice(DeviceAddInfo info, LoadListener<DeviceHelper.BindRet> listener) {
        // The false flag is passed to DeviceHelper.bindDevice as it stands.
        DeviceHelper.getInstance().bindDevice(info, false, listener);
    }

    @Override
    public void bindDeviceWithLan(DeviceAddInfo info) {
        // This call takes no listener, so no outcome reaches the caller through it, unlike
        // bindDevice.
        DeviceAddHelper.getInstance().bindDeviceWithLan(info);
    }
}
