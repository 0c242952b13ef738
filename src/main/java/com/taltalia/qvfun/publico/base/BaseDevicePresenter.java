package com.taltalia.qvfun.publico.base;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

/** Base of the device screens' presenters: takes the view's device and hands it to the model. */
public class BaseDevicePresenter<M extends IDeviceModel, V extends IDeviceView> extends QvBasePresenter<M, V> implements IDevicePresenter {
    private final Device device;

    public BaseDevicePresenter(M model, V view) {
        super(model, view);
        device = view.getDevice();
        if (model != null) {
            model.setDevice(device);
        }
    }

    public Device getDevice() {
        return device;
    }

    /**
     * True when the call succeeded. Otherwise DeviceHelper handles the failure (a wrong password
     * asks for the right one and then calls retry) and false is returned.
     */
    public boolean checkConnectRet(int code, SimpleLoadListener retry) {
        if (code == 0) {
            return true;
        }
        DeviceHelper.getInstance().checkConnectRet(this, device, code, retry);
        return false;
    }
}
