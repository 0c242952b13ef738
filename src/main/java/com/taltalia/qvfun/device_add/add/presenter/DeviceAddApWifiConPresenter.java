/*
 * Presenter for the AP Wi-Fi connect step. It only joins its model and view through BasePresenter
 * and adds no logic of its own.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddApWifiConContract;

public class DeviceAddApWifiConPresenter extends BasePresenter<DeviceAddApWifiConContract.Model, DeviceAddApWifiConContract.View> implements DeviceAddApWifiConContract.Presenter {

    public DeviceAddApWifiConPresenter(DeviceAddApWifiConContract.Model model, DeviceAddApWifiConContract.View view) {
        super(model, view);
    }
}
