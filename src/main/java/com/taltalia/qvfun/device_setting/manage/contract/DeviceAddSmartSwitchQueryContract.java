package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

/**
 * Puts the device in search for a new smart switch in a room and waits until one appears.
 */
public interface DeviceAddSmartSwitchQueryContract {

    interface View extends IDeviceView {
        /** Still waiting; second counts down to 0. */
        void showAddLoading(int second);

        /** The switch found belongs to someone else. */
        void showDeviceAdded();

        void showFoundSwitch(int switchNumber);

        void showNoFoundSwitch();
    }

    interface Model extends IDeviceModel {
        void addSmartSwitch(int room, SimpleLoadListener listener);

        /** Reads the switches of every room and keeps them on the device. */
        void getSmartSwitchInfo(LoadListener<QvDeviceSmartSwitchInfo> listener);
    }

    interface Presenter extends IDevicePresenter {
        void queryAddState(QvDeviceSmartSwitchInfo.Room room);
    }
}
