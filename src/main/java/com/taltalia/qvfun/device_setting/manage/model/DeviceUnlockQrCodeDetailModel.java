/*
 * Saves a list of local file paths into the media store through QvMediaStoreUtil in one background
 * job, and emits a single flag telling whether every save succeeded.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.qvfun.device_setting.manage.contract.DeviceUnlockQrCodeDetailContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.QvMediaStoreUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class DeviceUnlockQrCodeDetailModel extends BaseDeviceModel implements DeviceUnlockQrCodeDetailContract.Model {

    @Override
    public Observable<Boolean> saveFiles(List<String> mCurrentGalleryFiles) {
        // The work runs on the io scheduler only when subscribed, and the subscriber gets exactly
        // one value, then completion.
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                    boolean isSuccess = true;
                    for (int i = 0; i < mCurrentGalleryFiles.size(); i++) {
                        File file = new File(mCurrentGalleryFiles.get(i));
                        if (!QvMediaStoreUtil.SaveFile(QvBaseApp.getInstance(), file)) {
                            // A failure does not stop the loop, so later files are still
                            // attempted. An empty list emits true.
                            isSuccess = false;
                        }
                    }
                    emitter.onNext(isSuccess);
                    emitter.onComplete();
                }
        ).subscribeOn(Schedulers.io());
    }
}
