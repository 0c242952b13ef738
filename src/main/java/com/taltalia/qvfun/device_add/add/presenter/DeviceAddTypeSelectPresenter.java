/*
 * Presenter for the type-select step. It only joins its model and view through BasePresenter and
 * adds no logic of its own.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddTypeSelectContract;

public class DeviceAddTypeSelectPresenter extends BasePresenter<DeviceAddTypeSelectContract.Model, DeviceAddTypeSelectContract.View> implements DeviceAddTypeSelectContract.Presenter {

    public DeviceAddTypeSelectPresenter(DeviceAddTypeSelectContract.Model model, DeviceAddTypeSelectContract.View view) {
        super(model, view);
    }
}
