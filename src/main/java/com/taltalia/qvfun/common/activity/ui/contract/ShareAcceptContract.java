package com.taltalia.qvfun.common.activity.ui.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;

/**
 * Contract for accepting a shared device: without an account the device is named and saved on the
 * phone, with one the share is accepted on the account.
 */
public interface ShareAcceptContract {
    interface View extends IView {
        /** Without an account: the share code and a name field. */
        void showBindInfo(String uid, String code, String deviceName);

        /** With an account: the sharing account. */
        void showBindInfo(String uid, String account);

        void showBindSuccess();

        void showReAcceptInfo(int titleId);
    }

    interface Presenter extends IPresenter {
        void setShareInfo(DeviceShareInfo deviceShareInfo);

        void bindDevice(String name);
    }

    interface Model extends IModel {
        void bindDevice(DeviceShareInfo deviceShareInfo, SimpleLoadListener loadListener);

        void acceptDeviceShare(Device device, SimpleLoadListener loadListener);
    }
}
