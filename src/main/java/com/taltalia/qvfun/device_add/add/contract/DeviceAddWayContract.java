package com.taltalia.qvfun.device_add.add.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.publico.common.SimpleLoadListener;

/**
 * Contract for the add-way screen: scan, manual entry or LAN search. On open the device type list
 * is brought up to date, so the next steps know the device models.
 */
public interface DeviceAddWayContract {
    interface View extends IView {
    }

    interface Presenter extends IPresenter {
        void queryData();
    }

    interface Model extends IModel {
        void queryDeviceConfigList(SimpleLoadListener listener);
    }
}
