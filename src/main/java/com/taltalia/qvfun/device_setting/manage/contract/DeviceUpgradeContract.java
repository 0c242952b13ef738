/*
 * Declares the view, presenter and model roles for checking a device's firmware state and running
 * an upgrade, with three integer status codes shared by them.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

public interface DeviceUpgradeContract {

    /**
     * Status values: zero means a new version is available, one an upgrade in progress, two a
     * finished upgrade. The declaration order differs from the numeric order.
     */
    int STATUS_UPGRADING = 1;
    int STATUS_UPGRADED = 2;
    int STATUS_NEW_VERSION = 0;
    interface View extends IDeviceView {
        void showDeviceVersion(String version);
        void showStatus(int stauts);
        void showUpgradeHint();
        void showUpgradeProcess(int process);
        void showUpgradeSuccess();
        void showUpgradeFail();
    }

    interface Presenter extends IDevicePresenter {
        void queryDeviceInfo();
        void upgrade();
    }

    interface Model extends IDeviceModel {
        void getUpgradeStatus(LoadListener<QvDeviceUpgradeStatusInfo> listener);
        /**
         * Both upgrade calls return a QvObservable and report progress through the given callback
         * instead of a load listener.
         */
        QvObservable setDeviceUpgrade(QvProgressCallBack progressCallBack);
        QvObservable getUpgradeProcess(QvProgressCallBack progressCallBack);
    }
}
