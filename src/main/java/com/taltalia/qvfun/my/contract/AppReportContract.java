package com.taltalia.qvfun.my.contract;

import android.content.Intent;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.Device;

import java.util.List;

/**
 * The feedback mail: the devices to pick from, and the mail handed to a mail app.
 */
public interface AppReportContract {

    interface Model extends IModel {
    }

    interface View extends IView {
        void showDeviceList(List<Device> devices);

        void showSendEmail(Intent intent);
    }

    interface Presenter extends IPresenter {
        void init();

        /** Builds the mail; withLog attaches the app's log as a zip. */
        void sendLog(String title, String content, Device device, boolean withLog);
    }
}
