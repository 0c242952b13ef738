package com.taltalia.qvfun.main.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.entity.User;

/**
 * Contract of the main tab screen: the privacy consent, the no-login sign-in and the lock-screen
 * permission hint.
 */
public interface MainTabContract {
    interface View extends IView {
        void showAppPolicy();

        void showVisionUpdateDialog();

        void showLockDisplayPermissionDialog();

        void showLoginStatusChange();
    }

    interface Presenter extends IPresenter {
        void checkPermission();

        void noLoginInit();

        User getUser();

        void setLockDisplayPermissionCheckState(boolean state);
    }

    interface Model extends IModel {
        boolean isAppAcceptPolicy();

        boolean getLockDisplayPermissionCheckState();

        void setLockDisplayPermissionCheckState(boolean state);

        User getUser();

        void noLoginInit(SimpleLoadListener listener);

        /** Runs the listener when this release must be updated. */
        void checkForceUpdate(Runnable listener);
    }
}
