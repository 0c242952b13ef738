package com.taltalia.qvfun.device_add.add.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;

/**
 * Contract for the reset hint: how to reset the device's category, then on to the router info.
 */
public interface DeviceAddResetContract {
    interface View extends IView {
        void showHint(int type);

        void showChooseConfigWay();

        void showCheckSuccess();
    }

    interface Presenter extends IPresenter {
        void init();

        void next();
    }

    interface Model extends IModel {
    }
}
