/*
 * Runs the reset step of device adding. init shows a hint for the device category and, for add
 * type 2, asks the user to choose a config method when the default method is not 1 to 4. next
 * always moves on to the check-success screen.
 */
package com.taltalia.qvfun.device_add.add.presenter;

import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddResetContract;
import com.taltalia.qvlib.util.LogUtil;

public class DeviceAddResetPresenter extends BaseDeviceAddPresenter<DeviceAddResetContract.Model, DeviceAddResetContract.View> implements DeviceAddResetContract.Presenter {

    public DeviceAddResetPresenter(DeviceAddResetContract.Model model, DeviceAddResetContract.View view) {
        super(model, view);
    }

    @Override
    public void init() {
        if (getDeviceAddInfo().getDeviceConfigInfo() != null)
            getV().showHint(getDeviceAddInfo().getDeviceConfigInfo().getCategory());
        // Methods 1 to 4 need no choice; any other value, including 0, opens the method picker.
        if (getAddType() == 2) {
            int addType = getDeviceAddInfo().getDeviceConfigInfo().getConfigDefault();
            switch (addType) {
                case 1:
                case 2:
                case 3:
                case 4:
                    break;
                default:
                    getV().showChooseConfigWay();
                    break;
            }
        }
    }

    @Override
    public void next() {
        int type = getDeviceAddInfo().getDeviceConfigInfo().getConfigDefault();
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            default:
                // An unknown method is only logged; the flow still goes on to showCheckSuccess.
                LogUtil.e("unknown add type: " + getDeviceAddInfo().getDeviceConfigInfo().getConfigDefault());
                break;
        }

        getV().showCheckSuccess();
    }
}
