/*
 * Defines the view, model and presenter contract for a device's main settings page: renaming,
 * deleting, battery display and per-row visibility.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;

public interface DeviceConfigContract {
    /**
     * Row codes 0 to 9 for the type argument of showOrHideView; keep them distinct when adding
     * rows.
     */
    int SHOW_OR_HIDE_NAME = 0;
    int SHOW_OR_HIDE_CONTROL = 1;
    int SHOW_OR_HIDE_SHARE = 2;
    int SHOW_OR_HIDE_PUSH_SETTINGS = 3;
    int SHOW_OR_HIDE_ALARM_SETTINGS = 4;
    int SHOW_OR_HIDE_RECORD = 5;
    int SHOW_OR_HIDE_ADVANCE = 6;
    int SHOW_OR_HIDE_DETAIL = 7;
    int SHOW_OR_HIDE_DELETE = 8;
    int SHOW_OR_HIDE_BATTER = 9;

    interface View extends IDeviceView {
        void showNameStatus(boolean isEnable);
        void showName(String name);
        /**
         * Takes the battery percentage, and takes charging as an int code rather than a boolean.
         */
        void showBatterInfo(int percent, int charging);
        void showOrHideView(int type, boolean isShow);
        void showDeleteSuccess();
    }

    interface Model extends IDeviceModel {
        /**
         * Both model operations report their result through the listener, not a return value.
         */
        void modifyDeviceName(String name, SimpleLoadListener listener);
        void deleteDevice(SimpleLoadListener listener);
    }

    interface Presenter extends IDevicePresenter {
        void queryCurrentState();
        void modifyDeviceName(String name);
        void deleteDevice();
    }
}
