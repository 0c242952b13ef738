/*
 * View, model and presenter for the recording schedule. getVideoProgram has the model reload all
 * device settings through getAllInfo, which answers only with a result code, so the type and time
 * ranges shown come from the Device that the model fills rather than from the listener.
 * setVideoProgramType sends the type together with the QvDeviceVideoProgramInfo list.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;

import java.util.List;

/**
 * The device's recording schedule: its type and one time range a day.
 */
public interface DeviceVideoProgramContract {

    interface View extends IDeviceView {
        void showVideoType(int type);

        void showTimeSelectView(List<QvDeviceVideoProgramInfo> list);

        void showQueryRet(boolean success);
    }

    interface Model extends IDeviceModel {
        void getAllInfo(SimpleLoadListener listener);

        void setVideoProgramType(int type, List<QvDeviceVideoProgramInfo> list, SimpleLoadListener listener);
    }

    interface Presenter extends IDevicePresenter {
        void getVideoProgram();

        void setVideoProgramType(int type, List<QvDeviceVideoProgramInfo> list);
    }
}
