/*
 * Presenter for the last set-up screen. It starts the device's time sync through the model and
 * renames the device, then sends the user either to set a new verification code or to the end of
 * set-up.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import com.taltalia.qvfun.device_add.add.contract.DeviceAddConfigContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;

public class DeviceAddConfigPresenter extends BaseDevicePresenter<DeviceAddConfigContract.Model, DeviceAddConfigContract.View> implements DeviceAddConfigContract.Presenter {

    public DeviceAddConfigPresenter(DeviceAddConfigContract.Model model, DeviceAddConfigContract.View view) {
        super(model, view);
    }

    @Override
    public void initSyncTime() {
        // The model hands its current device to DeviceHelper for the sync.
        getM().timeSync();
    }

    /** Once named, a device still on its default verification code must get a new one. */
    @Override
    public void modifyDeviceName(String name) {
        getV().showLoading();
        getM().modifyDeviceName(name, getSuccessSimpleLoadListener(code -> {
            // The choice between the code step and the end depends only on whether the device
            // still has its default verification code.
            if (getDevice().isDefaultAuthCode()) {
                getV().showConfigPassword();
            } else {
                getV().showConfigCompleted();
            }
        }));
    }
}
