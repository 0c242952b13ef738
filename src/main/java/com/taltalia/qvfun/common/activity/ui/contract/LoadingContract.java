/*
 * Groups the view, presenter and model interfaces for a loading step. The presenter starts and
 * reacts to login changes, the view hears when loading completes, and the model has a get/set pair
 * for an app-started flag.
 */
package com.taltalia.qvfun.common.activity.ui.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;

public interface LoadingContract {
    interface View extends IView {
        void showLoadingComplete();
    }

    interface Presenter extends IPresenter {
        void start();
        void onLoginStateChange(boolean isLogin);
    }

    interface Model extends IModel {
        boolean isAppIsStarted();

        void setAppIsStarted(boolean appIsStarted);
    }
}
