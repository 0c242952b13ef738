/*
 * Runs each device-control request in its own QvDeviceCtrlCore session on an RxJava IO thread and
 * hands the result to the caller's listener on the Android main thread. Each public override only
 * picks a core call and an options value, then passes them as a lambda to one of two
 * doDeviceControl families: one for calls returning QvResult<T> to a LoadListener, one for calls
 * returning an int code to a SimpleLoadListener. Shorter overloads fill in options -1 and isBlock
 * false. The preset and alarm-out setters pass isBlock true, so the device stays open for
 * DELAY_CLOSE_TIMEOUT ms after success. Recording search goes to QvDeviceApi's singleton instead.
 */
package com.taltalia.openapi.impl;

import com.taltalia.core.QvDeviceCtrlCore;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class QvDeviceOldApi extends QvDeviceDefaultApi {
    /**
     * Passed to Thread.sleep, so 8000 ms means a blocking call holds its IO thread and the open
     * device for 8 seconds after the listener already has its result.
     */
    private static final int DELAY_CLOSE_TIMEOUT = 8000;

    /**
     * Runs one query on a core whose openDevice returned 0; a null return is replaced by a
     * QvResult holding that open code, so the listener sees QvResult(0).
     */
    interface DeviceControlCallback<T> {
        QvResult<T> onControl(QvDeviceCtrlCore ctrlCore);
    }
    /**
     * Runs one command on an opened core; the returned int becomes the reported code, and only 0
     * triggers the delayed close.
     */
    interface SimpleDeviceControlCallback {
        int onControl(QvDeviceCtrlCore ctrlCore);
    }

    @Override
    public void getRecord(QvDevice device, boolean isContinue, QvSearchParam param, LoadListener<QvSearchMedia> listener) {
        // Bypasses doDeviceControl, so no core session is opened here and the listener gets
        // whatever QvDeviceApi reports.
        QvDeviceApi.getInstance().getRecord(device, isContinue, param, listener);
    }

    @Override
    public void getChannelNum(QvDevice device, LoadListener<Integer> listener) {
        doDeviceControl(device, listener, QvDeviceCtrlCore::queryChannelNum);
    }

    @Override
    public void getChannelType(QvDevice device, int rChID, LoadListener<Integer> listener) {
        doDeviceControl(device, listener, ctrlCore -> ctrlCore.queryChannelType(rChID));
    }

    @Override
    public void addPreset(QvDevice device, int channelId, int presetId, SimpleLoadListener listener) {
        // channelId is also the options value given to the QvDeviceCtrlCore constructor, and
        // isBlock true keeps the session open after a successful add.
        doDeviceControl(device, channelId, listener, true, ctrlCore -> ctrlCore.addPreset(channelId, presetId));
    }

    @Override
    public void deletePreset(QvDevice device, int channelId, int presetId, SimpleLoadListener listener) {
        doDeviceControl(device, channelId, listener, true, ctrlCore -> ctrlCore.deletePreset(channelId, presetId));
    }

    @Override
    public void getAlarmOutConfig(QvDevice device, LoadListener<List<QvAlarmOut>> listener) {
        getAlarmOutConfig(device, -1, listener);
    }

    @Override
    public void getAlarmOutConfig(QvDevice device, int alarmId, LoadListener<List<QvAlarmOut>> listener) {
        doDeviceControl(device, alarmId, listener, QvDeviceCtrlCore::queryAlarmOutConfig);
    }

    @Override
    public void setAlarmOutConfig(QvDevice device, QvAlarmOut alarmOut, SimpleLoadListener listener) {
        setAlarmOutConfig(device, -1, alarmOut, listener);
    }

    @Override
    public void setAlarmOutConfig(QvDevice device, int alarmId, QvAlarmOut alarmOut, SimpleLoadListener listener) {
        // alarmId only reaches the core constructor as options; the lambda passes just alarmOut to
        // setAlarmOutConfig.
        doDeviceControl(device, alarmId, listener, true, ctrlCore -> ctrlCore.setAlarmOutConfig(alarmOut));
    }

    private <T> void doDeviceControl(QvDevice device, LoadListener<T> listener, DeviceControlCallback<T> callback) {
        doDeviceControl(device, -1, listener, callback);
    }

    private <T> void doDeviceControl(QvDevice device, int options, LoadListener<T> listener, DeviceControlCallback<T> callback) {
        doDeviceControl(device, options, listener, false, callback);
    }
    /**
     * Subscribing starts the work at once; onSubscribe keeps no Disposable, so the request cannot
     * be cancelled and always runs to its end.
     */
    private <T> void doDeviceControl(QvDevice device, int options, LoadListener<T> listener, boolean isBlock, DeviceControlCallback<T> callback) {
        Observable.<QvResult<T>>create(emitter -> {
            QvDeviceCtrlCore ctrlCore = new QvDeviceCtrlCore(device, options);
            int errorCode = ctrlCore.openDevice();
            QvResult<T> result = null;
            // A nonzero open code skips the callback, and the listener receives a QvResult built
            // from that code.
            if (errorCode == 0) {
                result = callback.onControl(ctrlCore);
            }

            // onNext is emitted before the sleep and close, so the listener is notified without
            // waiting for the delay.
            emitter.onNext(result == null ? new QvResult<T>(errorCode) : result);
            emitter.onComplete();
            // 成功后延迟关闭设备
            if (errorCode == 0 && isBlock) Thread.sleep(DELAY_CLOSE_TIMEOUT);
            // With isBlock true the delay depends on the open code only, not on the code inside
            // the callback's QvResult, so an opened device waits even when the command itself
            // reports failure.
            ctrlCore.closeDevice();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvResult<T>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull QvResult<T> result) {
                        listener.onResult(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Exceptions thrown in the create block before onComplete, such as from
                        // openDevice or the callback, reach here and are reported as QvResult(-1).
                        listener.onResult(new QvResult<>(-1));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void doDeviceControl(QvDevice device, SimpleLoadListener listener, SimpleDeviceControlCallback callback) {
        doDeviceControl(device, -1, listener, callback);
    }
    private void doDeviceControl(QvDevice device, int options, SimpleLoadListener listener, SimpleDeviceControlCallback callback) {
        doDeviceControl(device, options, listener, false, callback);
    }
    private void doDeviceControl(QvDevice device, int options, SimpleLoadListener listener, boolean isBlock, SimpleDeviceControlCallback callback) {
        Observable.<Integer>create(emitter -> {
            QvDeviceCtrlCore ctrlCore = new QvDeviceCtrlCore(device, options);
            int errorCode = ctrlCore.openDevice();
            if (errorCode == 0) {
                // Unlike the QvResult variant, the command's code overwrites errorCode, so the
                // delayed close runs only when both open and command return 0.
                errorCode = callback.onControl(ctrlCore);
            }
            emitter.onNext(errorCode);
            emitter.onComplete();
            // 成功后延迟关闭设备
            if (errorCode == 0 && isBlock) Thread.sleep(DELAY_CLOSE_TIMEOUT);
            ctrlCore.closeDevice();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Integer integer) {
                        listener.onResult(integer);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Exceptions before onComplete are reported as code -1.
                        listener.onResult(-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The JVM initializes this holder on the first getInstance call, creating the single instance
     * once.
     */
    private static class SingletonHolder {
        private static final QvDeviceOldApi instance = new QvDeviceOldApi();
    }

    public static QvDeviceOldApi getInstance() {
        return SingletonHolder.instance;
    }

    private QvDeviceOldApi() {

    }
}
