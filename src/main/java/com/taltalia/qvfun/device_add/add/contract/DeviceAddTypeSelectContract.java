package com.taltalia.qvfun.device_add.add.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;

/**
 * Contract for the device category grid; the screen does all its work itself.
 */
public interface DeviceAddTypeSelectContract {
    interface View extends IView {
    }

    interface Presenter extends IPresenter {
    }

    interface Model extends IModel {
    }
}
