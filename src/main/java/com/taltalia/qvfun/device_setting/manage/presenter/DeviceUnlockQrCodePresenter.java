/*
 * Loads the device's unlock QR codes through the model and shows them in the view, with a refresh
 * indicator while the request runs.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import com.taltalia.qvfun.device_setting.manage.contract.DeviceUnlockQrCodeContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

public class DeviceUnlockQrCodePresenter
        extends BaseDevicePresenter<
                DeviceUnlockQrCodeContract.Model,
                DeviceUnlockQrCodeContract.View>
        implements DeviceUnlockQrCodeContract.Presenter {

    public DeviceUnlockQrCodePresenter(
            DeviceUnlockQrCodeContract.Model model,
            DeviceUnlockQrCodeContract.View view
    ) {
        super(model, view);
    }

    @Override
    public void getUnlockQrCode() {
        getV().showRefresh(true);
        // The callback may arrive after the view is gone, so it returns early in that case; a code
        // other than 0 is shown as an error, and otherwise the QR code list from the result is
        // displayed.
        getM().getUnlockQrCode(obj -> {
            if (!isViewAttached())
                return;
            getV().showRefresh(false);
            if (obj.getCode() != 0) {
                getV().showResult(obj.getCode());
            } else {
                QvDeviceUnlockQrCodeInfo unlockQrCodeInfo = obj.getResult();
                getV().showQrCodeList(unlockQrCodeInfo.getQrCodeList());
            }
        });
    }

}
