package com.taltalia.qvfun.common.activity.ui.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceLanSearchInfo;

import java.util.List;

/**
 * Contract for the LAN search: the devices found on the phone's network, to add one (mode 0) or
 * to open one directly with its verification code (other modes).
 */
public interface DeviceSearchContract {
    interface View extends IView {
        void setRefreshing(boolean isRefreshing);

        void showAuthCodeDialog(Device device);

        void showLanCheckSuccess(Device device);

        void showView(List<DeviceLanSearchInfo> devices);
    }

    interface Presenter extends IPresenter {
        void setType(int type);

        void getDevices();

        void getDevicesInfo(Device device);

        void checkDevice(Device device);
    }

    interface Model extends IModel {
        void searchLanDevices(int type, OnDeviceSearchListener listener);

        void getDeviceInfo(Device device, SimpleLoadListener loadListener);
    }

    interface OnDeviceSearchListener {
        void onSearchResult(List<DeviceLanSearchInfo> devices);
    }
}
