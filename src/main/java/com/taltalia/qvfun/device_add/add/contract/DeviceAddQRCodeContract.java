package com.taltalia.qvfun.device_add.add.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;

/**
 * Contract for the QR set-up: the phone shows a QR code with the router's name and password to the
 * device's camera, then waits for the device and binds it. Status codes: 0 showing, 1 wait online,
 * 2 binding, -1 idle or failed.
 */
public interface DeviceAddQRCodeContract {
    interface View extends IView {
        void showQRCode(String content);

        void showConfigStatus(boolean showHint, int status);

        void showCountdownInfo(int count);

        void showMainActivity();

        void showConfigSuccess(Class targetClass);
    }

    interface Presenter extends IPresenter {
        void retry();

        void sendSuccess();

        void configSwitch(boolean start);
    }

    interface Model extends IModel {
        String getQrInfo();
    }
}
