/*
 * Declares the model, view and presenter contracts for one screen. The view shows a mode value, a
 * username, a push-result switch, share-manager visibility, a device count and a mobile-network
 * switch. The model reports its results asynchronously through listener callbacks instead of
 * return values.
 */
package com.taltalia.qvfun.my.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.entity.User;

public interface MainMeContract {

    int MODE_NOT_LOGIN_IN = 0;//游客模式
    int MODE_ACCOUNT = 1;
    int MODE_NO_LOGIN = 2;

    interface Model extends IModel {
        /**
         * The switch call only signals completion through a SimpleLoadListener, while the query
         * delivers the current state as a Boolean.
         */
        void switchAlarmPushResState(boolean isChecked, SimpleLoadListener listener);

        void queryAlarmPushResState(LoadListener<Boolean> listener);
    }

    interface View extends IView {
        void showMode(int mode);

        void showUsername(String username);

        void showPushResState(boolean isChecked);

        void showShareManager(boolean show);

        void showDeviceCount(int deviceCount);

        void showMobileNetworkSwitch(boolean isOpen);
    }

    interface Presenter extends IPresenter {
        void switchPushResState();

        void shareManager();

        void queryConfigInfo();

        void queryMeInfo(User user);

        void setMobileNetworkSwitchState();
    }
}
