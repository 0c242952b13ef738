/*
 * View, model and presenter for one unlock QR code. The presenter takes the code's Bitmap and
 * either hands a share Intent to the view or saves it, but the model's saveFiles takes a list of
 * file strings, so the bitmap is written out first and the Observable's Boolean becomes the view's
 * save result.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import android.content.Intent;
import android.graphics.Bitmap;

import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;

import java.util.List;

import io.reactivex.Observable;

/**
 * One unlock QR code: its image is shared or saved to the gallery.
 */
public interface DeviceUnlockQrCodeDetailContract {

    interface View extends IDeviceView {
        void shareQrCode(Intent intent);

        void showSaveFileResult(boolean flag);
    }

    interface Model extends IDeviceModel {
        Observable<Boolean> saveFiles(List<String> files);
    }

    interface Presenter extends IDevicePresenter {
        void saveQrCode(Bitmap bitmap);

        void shareQrCode(Bitmap bitmap);
    }
}
