/*
 * setDeviceUpgrade and getUpgradeProcess each return a new QvObservable that the caller holds.
 * Every callback checks isStop before reaching progressCallBack, and the observable's disposable
 * is the one-second poll. setDeviceUpgrade starts polling only after the device accepts the start
 * command, while getUpgradeProcess polls at once.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceUpgradeContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Firmware upgrade: the device's upgrade status, the upgrade command, and the progress, asked
 * every second until it reaches 100 or the device reports an error.
 */
public class DeviceUpgradeModel extends BaseDeviceModel implements DeviceUpgradeContract.Model {

    @Override
    public void getUpgradeStatus(LoadListener<QvDeviceUpgradeStatusInfo> listener) {
        QvDeviceSDK.getInstance().checkDevice(uid, false, listener, (api, device, retry) -> api.getUpgradeStatus(device, listener));
    }

    @Override
    public QvObservable setDeviceUpgrade(QvProgressCallBack progressCallBack) {
        QvObservable observable = new QvObservable();
        QvDeviceSDK.getInstance().checkDevice(uid, false, (SimpleLoadListener) code -> {
            if (!observable.isStop()) {
                progressCallBack.onFail(code);
            }
        }, (api, device, retry) -> api.startUpgrade(device, code -> {
            if (observable.isStop()) {
                return;
            }
            // Code 0 means the device took the command; any other code ends with onFail, and no
            // polling starts.
            if (code == 0) {
                pollProcess(observable, progressCallBack);
            } else {
                progressCallBack.onFail(code);
            }
        }));
        return observable;
    }

    @Override
    public QvObservable getUpgradeProcess(QvProgressCallBack progressCallBack) {
        QvObservable observable = new QvObservable();
        pollProcess(observable, progressCallBack);
        return observable;
    }

    private void pollProcess(QvObservable observable, QvProgressCallBack progressCallBack) {
        // Observable.interval first fires after one second and then every second. Each tick sends
        // a new progress request without waiting for the last one, so answers can arrive after a
        // stop, which is why each callback checks isStop first.
        observable.setDisposable(Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> QvDeviceSDK.getInstance().checkDevice(uid, false, (LoadListener<Integer>) result -> {
                    // A failed checkDevice stops polling, and the isStop check keeps a second
                    // failure from calling onFail again.
                    if (!observable.isStop()) {
                        observable.stop();
                        progressCallBack.onFail(result.getCode());
                    }
                }, (api, device, retry) -> api.getUpgradeProcess(device, result -> {
                    if (observable.isStop()) {
                        return;
                    }
                    if (!result.retSuccess()) {
                        observable.stop();
                        progressCallBack.onFail(result.getCode());
                    } else if (result.getResult() >= 100) {
                        // A reading of 100 or more ends the upgrade. For example, 104 is reported
                        // as 100, then onSuccess is called, and later ticks are ignored.
                        observable.stop();
                        progressCallBack.onProgress(100);
                        progressCallBack.onSuccess();
                    } else {
                        // Below 100 the value is passed on as read, so readings from 0 to 99 reach
                        // the callback each second.
                        progressCallBack.onProgress(result.getResult());
                    }
                }))));
    }
}
