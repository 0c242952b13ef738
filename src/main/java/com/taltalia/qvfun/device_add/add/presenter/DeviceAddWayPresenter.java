/*
 * Presenter for the add-way screen: it keeps the model and view through BasePresenter, and
 * queryData asks the model for the device config list and only logs the return code it gets back.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddWayContract;
import com.taltalia.qvlib.util.LogUtil;

public class DeviceAddWayPresenter extends BasePresenter<DeviceAddWayContract.Model, DeviceAddWayContract.View> implements DeviceAddWayContract.Presenter {

    public DeviceAddWayPresenter(DeviceAddWayContract.Model model, DeviceAddWayContract.View view) {
        super(model, view);
    }

    /** Loads the device type list in the background; the options work without it. */
    @Override
    public void queryData() {
        getM().queryDeviceConfigList(code -> LogUtil.i("device config list ret: " + code));
    }
}
