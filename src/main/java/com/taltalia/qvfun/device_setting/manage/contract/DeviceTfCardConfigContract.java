/*
 * Splits the SD card screen into a view, a model and a presenter. The state comes back as a whole
 * QvDeviceAllInfo through OnAllInfoQueryListener and reaches the view as a state text, a used
 * percentage and whether formatting is offered. Formatting reports through a progress callback,
 * which the view shows as progress and then as a result.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;

/**
 * The device's SD card: its state, and formatting it.
 */
public interface DeviceTfCardConfigContract {

    interface OnAllInfoQueryListener {
        void onQuery(QvDeviceAllInfo info);
    }

    interface View extends IDeviceView {
        void showSdState(String state, int usedPercent, boolean formatAble);

        void showFormatProgress(int progress);

        void showFormatResult(boolean success);
    }

    interface Model extends IDeviceModel {
        void getSdCardState(OnAllInfoQueryListener listener);

        void setTfCardFormat(QvProgressCallBack progressCallBack);
    }

    interface Presenter extends IDevicePresenter {
        void getSdCardState();

        void format();
    }
}
