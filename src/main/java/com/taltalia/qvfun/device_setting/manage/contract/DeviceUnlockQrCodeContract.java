/*
 * View, model and presenter for the list of unlock QR codes: the presenter's getUnlockQrCode asks
 * the model, which answers with one QvDeviceUnlockQrCodeInfo, and the view gets the QrCode list
 * and a refresh indicator to turn on and off.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import java.util.List;

/**
 * The list of the device's unlock QR codes.
 */
public interface DeviceUnlockQrCodeContract {

    interface View extends IDeviceView {
        void showRefresh(boolean refresh);

        void showQrCodeList(List<QvDeviceUnlockQrCodeInfo.QrCode> list);
    }

    interface Model extends IDeviceModel {
        void getUnlockQrCode(LoadListener<QvDeviceUnlockQrCodeInfo> listener);
    }

    interface Presenter extends IDevicePresenter {
        void getUnlockQrCode();
    }
}
