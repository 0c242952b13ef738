/*
 * Drives adding a device. queryDeviceOnlineStatus polls the device status every 2 seconds on an IO
 * thread and emits whether the device is visible on the LAN, and whether to add it over LAN or
 * online. bindDeviceWithP2P first resolves weak-bind support and, when supported, a reset code,
 * retrying after 3 seconds on failure. It then calls bindDevice, which retries every 5 seconds
 * until binding returns code 0. The QvObservable stop flag is checked before each attempt and ends
 * these retry chains. onlineStatus and isAlwaysOnline are fields of the shared instance; they are
 * reset on each query and written from the polling thread.
 */
package com.taltalia.qvfun.publico.sdk;

import android.text.TextUtils;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvRxJavaUtils;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

public class DeviceAddHelper {

    /**
     * ADD_ONLINE and ADD_LAN are emitted by queryDeviceOnlineStatus as the chosen add path.
     * STATUS_LAN_ONLINE is emitted whenever a poll reports status 1, 2 or 4.
     */
    public static final int ADD_ONLINE = 0;
    public static final int ADD_LAN = 1;
    public static final int STATUS_LAN_ONLINE = 100;
    public static final int STATE_DEVICE_HAS_BEEN_BOUND = 200;
    public static final int STATE_DEVICE_CAN_BIND = 201;
    public static final int WEAK_BIND_UNKNOWN = 0;
    public static final int WEAK_BIND_SUPPORT = 1;
    public static final int WEAK_BIND_NOT_SUPPORT = 2;

    private static class SingletonHolder {
        private static final DeviceAddHelper instance = new DeviceAddHelper();
    }

    public static DeviceAddHelper getInstance() {
        return SingletonHolder.instance;
    }

    private DeviceAddHelper() {
    }

    /**
     * Holds the last polled status; it is -1 from the start of a query until the first poll.
     */
    private int onlineStatus;
    /**
     * Starts true unless the device config default is 1. It is cleared once a poll reports status
     * 0 or 2. While it stays true, the online path cannot be chosen.
     */
    private boolean isAlwaysOnline;

    /**
     * The LAN bind and time sync are issued back to back, with no result check or retry.
     */
    public void bindDeviceWithLan(DeviceAddInfo device) {
        //局域网下默认有时间同步权限
        DeviceHelper.getInstance().bindDeviceOnLan(device);
        DeviceHelper.getInstance().initTimeSync(device.getUid());
    }

    public void bindDeviceWithP2P(DeviceAddInfo device, QvObservable observable, SimpleLoadListener l) {
        LogUtil.i("bindDeviceWithP2P: " + device.toString());
        // Checking stop first ends retries already scheduled through RxJavaUtils.Wait.
        if (observable.isStop()) {
            return;
        }

        if (device.isLtDevice()) {
            bindDevice(device, observable, l);
        } else {
            // Null means weak-bind support is still unknown. The method re-enters itself: after 3
            // seconds if the query failed or gave no value, immediately otherwise. The next pass
            // then takes one of the branches below.
            if (device.getSupportWeakBind() == null) {
                QvOpenSDK.getInstance().getDeviceBindStatusEx(device.getUid(), false, res -> {
                    if (res.retSuccess()) {
                        device.setSupportWeakBind(res.getResult().getSupportWeakBind());
                    }
                    if (device.getSupportWeakBind() == null || !res.retSuccess()) {
                        RxJavaUtils.Wait(3, () -> bindDeviceWithP2P(device, observable, l));
                    } else {
                        bindDeviceWithP2P(device, observable, l);
                    }
                });
            } else if (device.isSupportWeakBind()) {
                // A reset code already on the device object skips the fetch, so later retries do
                // not request it again.
                if (!TextUtils.isEmpty(device.getResetCode())) {
                    bindDevice(device, observable, l);
                } else {
                    QvDeviceSDK.getInstance().getResetInfo(device.getUid(), device.getAuthCode(), res -> {
                        if (res.retSuccess()) {
                            device.setResetCode(res.getResult().getCode());
                            // 获取code后开始绑定，
                            bindDevice(device, observable, l);
                        } else {
                            RxJavaUtils.Wait(3, () -> bindDeviceWithP2P(device, observable, l));
                        }
                    });
                }
            } else {
                bindDevice(device, observable, l);
            }
        }
    }

    private void bindDevice(DeviceAddInfo device, QvObservable observable, SimpleLoadListener l) {
        LogUtil.i("bindDevice");
        if (observable.isStop()) {
            return;
        }
        // Sets the LAN search time to 0 before binding; queryDeviceOnlineStatus sets it to 150 for
        // Qv devices.
        QvOnlineDeviceHelper.getInstance().setLanSearchTime(0);

        DeviceHelper.getInstance().bindDevice(device, 0, res -> {
            // Stop is checked again inside the callback because it may be set while the bind
            // request is running.
            if (observable.isStop()) {
                return;
            }
            // 绑定失败时5秒后重试
            if (res.getCode() != 0) {
                // Failures never reach the listener. It is called only once binding succeeds, so
                // callers see a result only on success.
                QvRxJavaUtils.Wait(5, () -> bindDevice(device, observable, l));
            } else {
                //绑定成功后，在P2P下同步设备时间
                DeviceHelper.getInstance().initTimeSync(device.getUid());
                l.onResult(res.getCode());
            }
        });
    }

    /**
     * The state reset and LAN-search clearing happen when this method is called, not when the
     * returned Observable is subscribed.
     */
    public Observable<Integer> queryDeviceOnlineStatus(DeviceAddInfo device) {

        this.isAlwaysOnline = device.getDeviceConfigInfo().getConfigDefault() != 1;
        this.onlineStatus = -1;
        if (device.isQvDevice()) {
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(150);
            QvJniApi.lanSearchClear();
            QvOnlineDeviceHelper.getInstance().clearLocalDevice();
        }
        DeviceHelper.getInstance().addQuery(device);

        return Observable.create((ObservableEmitter<Integer> emitter) -> {
                    // An interrupt during the 2-second sleep breaks the loop, as does disposal
                    // checked at the top of each pass.
                    while (!emitter.isDisposed()) {
                        try {
                            Thread.sleep(2000);

                        } catch (Exception e) {
                            break;
                        }

                        QvDeviceOnlineStatus status = DeviceHelper.getInstance()
                                .getDirectDeviceStatus(device.getUid(), device.getCloudType());
                        int state = status.getStatus();

                        LogUtil.i("state = " + state);

                        onlineStatus = state;
                        // Clearing the flag lets the P2P check below emit ADD_ONLINE, on this pass
                        // or a later one.
                        if (state == 0 || state == 2) {
                            isAlwaysOnline = false;
                        }

                        // 通知设备在局域网可见
                        synchronized (emitter) {
                            if (!emitter.isDisposed() &&
                                    (state == 2 || state == 1 || state == 4)) {
                                emitter.onNext(STATUS_LAN_ONLINE);
                            }
                        }

                        // 仅Qv设备检测局域网连接
                        if (device.isQvDevice() && DeviceHelper.getInstance().checkLanOnline(status, device.getCloudType())) {
                            // The LAN connect check runs asynchronously while the loop continues.
                            // The P2P branch in this same pass can therefore complete first, and
                            // whichever path emits first under the lock wins.
                            DeviceHelper.getInstance().checkLanConnectAble(status.getLocalIp(), device.getAuthCode(), ret -> {
                                synchronized (emitter) {
                                    if (!emitter.isDisposed()
                                            && ret == 0) {
                                        emitter.onNext(ADD_LAN);
                                        emitter.onComplete();
                                    }
                                }
                            });
                        }
                        // P2P在线时走在线添加
                        synchronized (emitter) {
                            // The online path needs P2P online and isAlwaysOnline cleared.
                            if (DeviceHelper.getInstance().checkP2POnline(state) && !isAlwaysOnline && !emitter.isDisposed()) {
                                emitter.onNext(ADD_ONLINE);
                                emitter.onComplete();
                            }
                        }
                    }
                }
        ).subscribeOn(Schedulers.io()); // 在IO线程中执行
    }

    /**
     * Returns the flag as last written by the polling loop. It stays true if no poll ever reported
     * status 0 or 2.
     */
    public boolean isAlwaysOnline() {
        return isAlwaysOnline;
    }
}
