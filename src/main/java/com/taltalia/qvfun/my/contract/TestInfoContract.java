/*
 * Declares the view and presenter contracts for a test-information screen. The view displays an id
 * with a modify flag, a push token, a log save path, push mode, control protocol and service
 * status, and it receives an Intent when logs are sent. The presenter starts the queries, sends
 * logs, switches servers and runs a service test.
 */
package com.taltalia.qvfun.my.contract;

import android.content.Intent;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;

public interface TestInfoContract {

    interface View extends IView {
        void sendLog(Intent intent);

        void showId(String id, boolean canModify);

        void showToken(String pushToken);

        void showLogFileSave(String logSavePath);

        void showPushMode(int pushMode);

        void showIotControlProtocol(int protocol);

        void showServiceTestInfo(String loginId, boolean isConnected);

        void showServiceInfo(String info);

    }

    /**
     * Declares no members beyond those of IModel.
     */
    interface Model extends IModel {

    }

    interface Presenter extends IPresenter {
        void queryInfo();

        void sendLog();

        void sendAudioLog();

        void switchServer(String host);

        void switchServerId(String id);

        void setIotControlProtocol(int protocol);

        void serviceTest(boolean isQV);
    }
}
