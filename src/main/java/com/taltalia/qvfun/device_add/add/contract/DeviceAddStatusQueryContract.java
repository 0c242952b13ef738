package com.taltalia.qvfun.device_add.add.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.entity.DeviceQueryInfo;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

import io.reactivex.Observable;

/**
 * Contract for the add status of a scanned or typed device: bound or not, online or not, and then
 * its bind, or on to the Wi-Fi set-up.
 */
public interface DeviceAddStatusQueryContract {
    interface View extends IView {
        void showConnectDeviceFail(boolean showPasswordError);

        void showDeviceAddAble();

        void showDeviceAdded();

        /** isCurrentUser: the device supports weak binding and can be taken over once it is reset. */
        void showDeviceBound(boolean isCurrentUser);

        void showDeviceNeverOnline();

        void showDeviceOffline(boolean isP2P);

        void showDeviceOnline(boolean isP2P);

        void showPasswordError();

        void showQueryFail();

        void showQuerying();

        void showBindSuccess(boolean isResetNetwork);

        void showChooseConfigWay();
    }

    interface Presenter extends IPresenter {
        void queryStatus();

        void setAddType();

        void connectDevice(String password);

        void bindDevice(String password);

        void checkDeviceAddType(boolean isReset);
    }

    interface Model extends IModel {
        Observable<DeviceQueryInfo> queryDeviceState(DeviceAddInfo info);

        void checkLanConnectAble(String lanIp, String authCode, SimpleLoadListener listener);

        void bindDevice(DeviceAddInfo info, LoadListener<DeviceHelper.BindRet> listener);

        void bindDeviceWithLan(DeviceAddInfo info);
    }
}
