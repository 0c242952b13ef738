/*
 * Defines the view, model and presenter contract for per-event push switches, where each TYPE_
 * code names one alarm event kind. pushSwitch and showPushStatus take one of these codes. The
 * model reads and writes alarm state as a DeviceAlarmState.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvfun.publico.entity.DeviceAlarmState;

public interface DeviceSinglePushConfigContract {
    /**
     * Codes run from 0 to 11 with no gaps or repeats.
     */
    int TYPE_MOTION = 0;
    int TYPE_CALL = 1;//门铃
    int TYPE_ZONE = 2;//区域
    int TYPE_CRY = 3;//哭声
    int TYPE_HUMAN = 4;//人体
    int TYPE_PIR = 5;//移动
    int TYPE_TAMPER = 6;//防拆
    int TYPE_DEVICE_RESET = 7;//设备复位
    int TYPE_SMD_VEHC = 8;//车辆移动
    int TYPE_SMD_PEDS = 9;//行人
    int TYPE_UNLOCK_ALARM = 10;//开锁
    int TYPE_F1_ALARM = 11;//F1Call

    interface View extends IDeviceView {
        void showPushStatus(int type, boolean deviceAvailable);
        void showOrHideView(int type, boolean isShow);
    }

    interface Model extends IDeviceModel {
        void getAlarmState(SimpleLoadListener listener);
        void setAlarmState(DeviceAlarmState state, SimpleLoadListener listener);
    }

    interface Presenter extends IDevicePresenter {
        void queryCurrentState();
        void pushSwitch(int type);
    }
}
