/*
 * Declares the contract for the device list screen as three roles, each extending the matching
 * IView, IModel or IPresenter base. The Presenter takes user actions on a Device, the Model
 * carries out device and account operations, and the View receives results to display. Model
 * results come back through LoadListener or SimpleLoadListener arguments, a registered
 * DeviceOnlineStatusListener, or an Observable. Apart from two int constants, the contract holds
 * no state.
 */
package com.taltalia.qvfun.device_list.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.subDevices.SubAlarm;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

import io.reactivex.Observable;

import java.util.List;

public interface MainDeviceListContract {

    /**
     * Display callbacks for the screen; none returns a value, so the View only renders what it is
     * handed.
     */
    interface View extends IView {
        void showNewShareInfo(Device mDevice);

        void showDeviceShareCancel(Device device);

        void showMode(int mode);

        void showRefresh(boolean isRefresh);

        void showZoneAlarmSettingChange();

        void showDeviceList(List<Device> deviceList);

        void showEnterUnlockPassword(Device device, int channelId, int lockIndex);

        void showSetLightSuccess(boolean success);

        void notifyDeviceInfoUpdate(String deviceId);

        void showDeviceListChange();

        /**
         * Both arguments travel together, so even a call that only hides the hint must supply a
         * device count limit.
         */
        void showOrHideCSTimeoutHint(boolean isOnlyHideIgnoreHint, int deviceNumberLimitCount);
    }

    /**
     * Most operations hand their outcome to a listener argument instead of returning it. setLogout
     * takes no listener, and getDeviceState returns an Observable of Integer instead.
     */
    interface Model extends IModel {

        void getAuthServerDevList(LoadListener<List<Device>> listener);

        void setShareStatus(Device device, boolean b, SimpleLoadListener listener);

        void deviceUnlock(String devId, int channel, int index, String userId, SimpleLoadListener listener);

        void setAlarmStatus(String deviceId, int channel, String userId, SimpleLoadListener listener);

        void setLightStatus(String devId, int status, SimpleLoadListener listener);

        void setSmartLightStatus(Device device, SubDevice subDevice, boolean status, SimpleLoadListener listener);

        /**
         * Registers the DeviceOnlineStatusListener declared at the end of this contract, which is
         * given a device id and an int status.
         */
        void setDeviceOnlineStatusListener(DeviceOnlineStatusListener listener);

        void callElevator(String userId, int index, SimpleLoadListener listener);

        void setLogout();

        Observable<Integer> getDeviceState(List<Device> devs);
    }

    /**
     * deviceUnlock is overloaded. One form takes switch and service-enable ints; the other takes a
     * channel id and a password string.
     */
    interface Presenter extends IPresenter {

        void getDeviceList();

        void setAlarmStatus(Device device, SubAlarm curAlarm, int status, String otherDeviceId);

        void setShareStatus(Device device, boolean b);

        void setLightStatus(Device device, int status);

        void openLight(Device device, SubDevice info);

        void callElevator(Device device, int controlType);

        void deviceUnlock(Device device, int friendpwSwitch, int deviceServiceEnable);

        void deviceUnlock(Device device, int channelId, int friendpwSwitch, String password);

        void setLogout();

        void updateUserInfo();

        void onBatterInfoChange(String devId);

        void onAccountInfoChange();

        void ignoreTimeout();

        /**
         * The outcome goes to the supplied DeviceHelper.OnAuthBindCallBack rather than to a View
         * method.
         */
        void checkBindStatus(Device device, DeviceHelper.OnAuthBindCallBack callBack);

        void setF1State(Device device);
    }

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * visible to every implementer.
     */
    int MODE_LOGIN = 1;
    int MODE_NOT_LOGIN = 0;

    /**
     * Status callback keyed by device id; status is a plain int with no range fixed here.
     */
    interface DeviceOnlineStatusListener {
        void onQuery(String deviceId, int status);
    }
}
