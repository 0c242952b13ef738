package com.taltalia.qvfun.device_add.add.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;

/**
 * Contract for the last add step: the new device is named and its clock synchronised. A device
 * still on its default verification code must get a new one.
 */
public interface DeviceAddConfigContract {
    interface View extends IDeviceView {
        void showConfigCompleted();

        void showConfigPassword();
    }

    interface Presenter extends IDevicePresenter {
        void initSyncTime();

        void modifyDeviceName(String name);
    }

    interface Model extends IDeviceModel {
        void modifyDeviceName(String name, SimpleLoadListener listener);

        void timeSync();
    }
}
