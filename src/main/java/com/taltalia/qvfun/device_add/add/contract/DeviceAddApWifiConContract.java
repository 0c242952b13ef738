package com.taltalia.qvfun.device_add.add.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;

/**
 * Contract for the screen where the user joins the device's hotspot by hand; the screen checks
 * the joined network itself.
 */
public interface DeviceAddApWifiConContract {
    interface View extends IView {
    }

    interface Presenter extends IPresenter {
    }

    interface Model extends IModel {
    }
}
