/*
 * Defines the view, model and presenter contract for a device detail page that shows model, IP
 * address, firmware version, battery and UID.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

public interface DeviceDetailContract {
    /**
     * Codes 0 to 3 stay distinct across the TYPE_ and SHOW_OR_HIDE_ names, so one showOrHideView
     * switch can tell them apart.
     */
    int TYPE_MODEL = 0;
    int TYPE_IP_ADDRESS = 1;
    int TYPE_VERSION = 2;
    int SHOW_OR_HIDE_BATTER = 3;

    interface View extends IDeviceView {
        void showModelInfo(String model);

        /**
         * Carries the version both as a number and as display text, with a flag for whether a
         * newer version exists.
         */
        void showVersionInfo(int version, boolean isNewVer, String versionStr);

        void showIpAddressInfo(boolean dhcp, String ipAddress);

        void showBatterInfo(int percent, int charging);

        void showUid(String uid);

        void showOrHideView(int type, boolean isShow);
    }

    interface Model extends IDeviceModel {
        void getUpgradeStatus(LoadListener<QvDeviceUpgradeStatusInfo> listener);

        void getDeviceAllInfo(SimpleLoadListener listener);
    }

    interface Presenter extends IDevicePresenter {
        void showDeviceInfo();

        void queryCurrentState();
    }
}
