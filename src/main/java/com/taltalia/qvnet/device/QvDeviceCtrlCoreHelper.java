/*
 * Runs one-off device queries (transparent-channel ability, HTTPS support, whether HTTPS is in
 * use) as RxJava Observables that run on the io scheduler. Each query first validates the device
 * and fills in its stream port and resolved address through QvDeviceSDK. It then opens a new
 * QvDeviceCtrlCore, asks one question, closes the session if a login happened, and emits a single
 * result before completing. Errors from any step are emitted as that result, not through onError.
 * A single instance is created lazily through a holder class.
 */
package com.taltalia.qvnet.device;

import android.text.TextUtils;

import com.taltalia.core.QvDeviceCtrlCore;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class QvDeviceCtrlCoreHelper {
    
    /**
     * The JVM initializes this holder on the first getInstance call, which gives lazy, thread-safe
     * creation without locking.
     */
    private static class SingletonInstance {
        private static final QvDeviceCtrlCoreHelper INSTANCE = new QvDeviceCtrlCoreHelper();
    }

    public static QvDeviceCtrlCoreHelper getInstance(){
        return SingletonInstance.INSTANCE;
    }

    private QvDeviceCtrlCoreHelper() {
    }

    /**
     * Returns 0, or the first failing code: -4 for a null device or an empty username or address,
     * SDKStatus.FAIL_CONNECT_DEVICE_FAIL when no port is found, and -34 when the domain does not
     * resolve. It writes to the device it is given: the port is stored before resolution, so a -34
     * failure still leaves the new port on it.
     */
    private int checkDevParamValid(QvDevice device) {
        if (device == null) {
            return -4;
        }

        if (TextUtils.isEmpty(device.getUsername()))
            return -4;
        if (TextUtils.isEmpty(device.getIp()))
            return -4;

        int res;
        int streamPort = QvDeviceSDK.getInstance().queryDevicePort(device, true);
        if (streamPort <= 0) {
            res = SDKStatus.FAIL_CONNECT_DEVICE_FAIL;
            return res;
        }
        device.setPort(streamPort);

        String domainResolveIpStr = QvDeviceSDK.getInstance().queryDomainParsedIp(device.getIp());
        if (TextUtils.isEmpty(domainResolveIpStr)) {
            res = -34;
            return res;
        } else {// 域名解析成功
            device.setParsedIp(domainResolveIpStr);// 域名对应的ip
        }

        LogUtil.i("checkDevParamValid streamPort = " + streamPort);

        return 0;
    }

    public Observable<QvResult<String>> queryTransparentAbility(QvDevice device) {

        // devRes stays null when validation or opening fails, and the error code is then wrapped
        // in a QvResult, so exactly one item is always emitted.
        return Observable.<QvResult<String>>create(emitter -> {

            int res = checkDevParamValid(device);
            QvResult<String> devRes = null;
            if (res == 0) {
                QvDeviceCtrlCore qvDeviceCtrlCore = new QvDeviceCtrlCore(device);
                res = qvDeviceCtrlCore.openDevice();
                if (res == 0) {
                    devRes = qvDeviceCtrlCore.queryTransparentAbility();
                }
                // Closing depends on login state rather than on the open result, so a session
                // opened without a successful login is not closed here.
                if (qvDeviceCtrlCore.isLoginDevice()) {
                    qvDeviceCtrlCore.closeDevice();
                }
            }
            if (devRes == null) {
                devRes = new QvResult<>(res);
            }

            emitter.onNext(devRes);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits the HTTPS query result, or the first nonzero code from validation or opening.
     */
    public Observable<Integer> queryHttpsEnable(QvDevice device) {

        return Observable.<Integer>create(emitter -> {

            int ret = checkDevParamValid(device);
            if (ret == 0) {
                QvDeviceCtrlCore qvDeviceCtrlCore = new QvDeviceCtrlCore(device);
                ret = qvDeviceCtrlCore.openDevice();
                if (ret == 0) {
                    ret = qvDeviceCtrlCore.queryHttpsEnable();
                }
                if (qvDeviceCtrlCore.isLoginDevice()) {
                    qvDeviceCtrlCore.closeDevice();
                }
            }

            LogUtil.d("queryHttpsEnable ret = " + ret);

            emitter.onNext(ret);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Integer> queryIsUseHttps(QvDevice device) {

        return Observable.<Integer>create(emitter -> {

            int ret = checkDevParamValid(device);
            if (ret == 0) {
                QvDeviceCtrlCore qvDeviceCtrlCore = new QvDeviceCtrlCore(device);
                ret = qvDeviceCtrlCore.openDevice();
                if (ret == 0) {
                    // The query depends on the device's local mode flag, which is read at the time
                    // of the call.
                    ret = qvDeviceCtrlCore.queryIsUseHttps(device.isLocalMode());
                }
                if (qvDeviceCtrlCore.isLoginDevice()) {
                    qvDeviceCtrlCore.closeDevice();
                }
            }
            LogUtil.d("queryIsUseHttps ret = " + ret);

            emitter.onNext(ret);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }
}
