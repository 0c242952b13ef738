/*
 * Wraps the device and account SDK calls used by the device list screen. Control commands (light,
 * alarm, unlock, elevator, smart light) pass straight to the QvDeviceSDK singleton with the
 * caller's listener. Share changes go through ShareHelper. The server device list comes from
 * QvOpenSDK and each entry is wrapped as a Device. A flag stops a second list query while one is
 * pending, and online-status events from QvCore reach a single static listener that is registered
 * with the core once per process.
 */
package com.taltalia.qvfun.device_list.model;

import android.content.Context;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvCore;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.device_list.contract.MainDeviceListContract;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.sdk.ShareHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainDeviceListModel extends BaseModel implements MainDeviceListContract.Model {
    private Context mContext;
    /**
     * Set while a server list query is pending. It is cleared when the query's callback runs or
     * when setLogout is called.
     */
    private boolean isQueryAuth = false;
    /**
     * Static, so every model instance shares the latest listener. It is volatile so the QvCore
     * callback, whatever thread it runs on, reads the most recent assignment.
     */
    private static volatile MainDeviceListContract.DeviceOnlineStatusListener sOnlineStatusListener;
    /**
     * Becomes true the first time a listener is set and is never reset, so QvCore gets only one
     * online listener however many presenters are created.
     */
    private static boolean sOnlineListenerAdded = false;

    public MainDeviceListModel(Context context) {
        this.mContext = context;
    }

    @Override
    public void setLightStatus(String uid, int status, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().setLightStatus(uid, status, listener);
    }

    @Override
    public void setAlarmStatus(String uid, int mode, String customTime, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().setAlarmStatus(uid, mode,customTime, listener);
    }

    @Override
    public void deviceUnlock(String uid, int channelNum, int lockNum, String unlockPassword, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().deviceUnlock(uid, channelNum, lockNum, unlockPassword, listener);
    }

    @Override
    public void setDeviceOnlineStatusListener(MainDeviceListContract.DeviceOnlineStatusListener onlineStatusListener) {
        // Each online event is passed on as its uid and status to the latest listener.
        sOnlineStatusListener = onlineStatusListener;
        // The check and the set are done under the class lock, so two concurrent first calls still
        // add only one core listener. The field above is replaced before this check, so later
        // calls still redirect events even though they return here.
        synchronized (MainDeviceListModel.class) {
            if (sOnlineListenerAdded) {
                return;
            }
            sOnlineListenerAdded = true;
        }
        QvCore.getInstance().addOnlineListener(it -> {
            // The volatile field is read once into a local, so it cannot turn null between the
            // null check and the call.
            MainDeviceListContract.DeviceOnlineStatusListener current = sOnlineStatusListener;
            if (current != null) {
                current.onQuery(it.getUid(), it.getStatus());
            }
        });
    }

    @Override
    public void setLogout() {
        isQueryAuth = false;
    }

    @Override
    public void setShareStatus(Device device, boolean enable, SimpleLoadListener listener) {
        // true maps to state 1 and false maps to state 2 before the call to ShareHelper.
        int state = enable ? 1 : 2;
        ShareHelper.deviceAuditShare(device, state, listener);
    }

    @Override
    public void callElevator(String uid, int floorNum, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().callElevator(uid, floorNum, listener);
    }

    @Override
    public Observable<Integer> getDeviceState(List<Device> deviceList) {
        // The blocking status refresh runs on the io scheduler. A single 0 is emitted only as a
        // completion signal and carries no data. An exception thrown by the refresh reaches the
        // subscriber's onError through Observable.create.
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            DeviceHelper.getInstance().getDirectDeviceStatus(deviceList);
            emitter.onNext(0);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void getAuthServerDevList(LoadListener<List<Device>> listener) {
        LogUtil.i("getAuthServerDevList");
        // A call made while a query is pending returns without ever invoking its listener, so that
        // caller gets no result at all.
        if (isQueryAuth) {
            LogUtil.e("query...");
            return;
        }
        isQueryAuth = true;
        QvOpenSDK.getInstance().getDeviceList(result -> {
            // The flag is cleared before the code is checked, so a failed query also allows the
            // next call to query again.
            isQueryAuth = false;
            LogUtil.i("getDeviceList ret = " + result.getCode());
            if (result.getCode() != 0) {
                // On failure only the code is passed on, and the result list stays unset.
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }

            List<Device> list = new ArrayList<>();
            for (QvDevice qvDevice : result.getResult()) {
                Device device = new Device(qvDevice);
                list.add(device);
            }
            listener.onResult(new QvResult<>(list));
        });
    }

    @Override
    public void setSmartLightStatus(Device device, SubDevice subDevice, boolean isOn, SimpleLoadListener simpleLoadListener) {
        // Builds one entry from the sub-device code and the on/off flag, with its last two fields
        // null. It is sent as a one-element list to the parent device's cid.
        QvSmartLightInfo smartLightInfo = new QvSmartLightInfo(subDevice.getCode(), isOn, null, null);
        QvDeviceSDK.getInstance().setSmartLightInfo(device.getCid(), Collections.singletonList(smartLightInfo), simpleLoadListener);
    }
}
