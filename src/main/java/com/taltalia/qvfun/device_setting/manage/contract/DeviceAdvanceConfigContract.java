/*
 * Defines the view, model and presenter contract for a device's advanced settings: talk mode, time
 * sync and Wi‑Fi configuration, plus showing or hiding setting rows.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;

public interface DeviceAdvanceConfigContract {
    /**
     * Distinct codes 0 to 7, shared by implementers of this contract and suited to the int type
     * argument of showOrHideView.
     */
    int TYPE_PASSWORD_MODIFY = 0;
    int TYPE_UNLOCK_CONFIG = 1;
    int TYPE_WIFI_CONFIG = 2;
    int TYPE_TALK_MODE = 3;
    int TYPE_TIME_SYC = 4;
    int TYPE_SHORTCUT = 5;
    int TYPE_THUMBNAIL = 6;
    int TYPE_SOUND = 7;

    interface View extends IDeviceView{
        void showTalkMode(int mode);
        void showWifiConfig(DeviceAddInfo info);
        void showOrHideView(int type, boolean isShow);
    }

    interface Model extends IDeviceModel{
        void setTalkMode(int mode);
        /**
         * Reports completion through the listener instead of a return value.
         */
        void timeSync(SimpleLoadListener listener);
    }

    interface Presenter extends IDevicePresenter{
        void queryCurrentState();
        void setTalkMode(int mode);
        void timeSync();
        void wifiConfig();
    }
}
