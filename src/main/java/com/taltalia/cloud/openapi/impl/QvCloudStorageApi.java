/*
 * Implements the cloud storage calls over one QvCloudStorageManager. Each method gets an
 * Observable from the manager and gives it to QvOpenComHelper.doRxJavaFunction. Calls that only
 * succeed or fail go there directly. Calls that return data go through request, which turns the
 * response envelope into a QvResult. Devices are always addressed by getUmid(), and file and line
 * queries pick the share variant for shared devices.
 */
package com.taltalia.cloud.openapi.impl;

import com.taltalia.cloud.openapi.api.QvCloudStorageInterface;
import com.taltalia.cloud.storage.QvCFileFilter;
import com.taltalia.cloud.storage.QvCloudStorageManager;
import com.taltalia.cloud.storage.bean.QvCSupportBindDevicesInfo;
import com.taltalia.cloud.storage.bean.respson.QvCAccountPackageInfo;
import com.taltalia.cloud.storage.bean.respson.QvCComResp;
import com.taltalia.cloud.storage.bean.respson.QvCFileInfo;
import com.taltalia.cloud.storage.bean.respson.QvCLineInfo;
import com.taltalia.openapi.QvOpenComHelper;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;

import java.util.List;

import io.reactivex.Observable;

/**
 * Cloud storage over QvCloudStorageManager. A device is known to the cloud by its uid; a device
 * shared to the account is read through the share calls.
 */
public class QvCloudStorageApi implements QvCloudStorageInterface {

    /**
     * Fetched once, when the single instance is built.
     */
    private final QvCloudStorageManager manager = QvCloudStorageManager.getInstance();

    private static class SingletonHolder {
        /**
         * The JVM builds this instance once, on the first getInstance call, because the holder
         * class is loaded only then.
         */
        private static final QvCloudStorageApi instance = new QvCloudStorageApi();
    }

    public static QvCloudStorageApi getInstance() {
        return SingletonHolder.instance;
    }

    private QvCloudStorageApi() {
    }

    @Override
    public void bindDevice(String packageId, List<String> deviceIds, SimpleLoadListener listener) {
        // The bind response needs no unwrapping, so the SimpleLoadListener receives it directly.
        QvOpenComHelper.doRxJavaFunction(listener, manager.bindDevice(packageId, deviceIds));
    }

    @Override
    public void getDeviceBindStatus(String deviceId, LoadListener<Boolean> listener) {
        request(manager.getDeviceBindStatus(deviceId), listener);
    }

    @Override
    public void getAccountPackageInfo(LoadListener<QvCAccountPackageInfo> listener) {
        request(manager.getAccountPackageInfo(), listener);
    }

    @Override
    public void unbindDevice(String packageId, QvDevice device, SimpleLoadListener listener) {
        // The manager's first argument goes into the request as the package.
        QvOpenComHelper.doRxJavaFunction(listener, manager.unbindDevice(packageId, device.getUmid()));
    }

    @Override
    public void setDeviceCloudEnable(String packageId, QvDevice device, boolean isEnable, SimpleLoadListener listener) {
        QvOpenComHelper.doRxJavaFunction(listener, manager.setDeviceEnable(packageId, device.getUmid(), isEnable));
    }

    @Override
    public void deleteFileRes(List<String> fileIds, SimpleLoadListener listener) {
        QvOpenComHelper.doRxJavaFunction(listener, manager.deleteFileRes(fileIds));
    }

    @Override
    public void getFileRes(QvDevice device, List<String> fileIds, LoadListener<List<QvCFileInfo>> listener) {
        // A shared device is queried through getShareFileRes and any other through getFileRes,
        // both by umid.
        request(device.isShareDevice() ? manager.getShareFileRes(device.getUmid(), fileIds) : manager.getFileRes(device.getUmid(), fileIds), listener);
    }

    @Override
    public void getFileResFromId(QvDevice device, List<String> resIds, LoadListener<List<QvCFileInfo>> listener) {
        // Unlike getFileRes, this has no share branch, so shared devices use the same call.
        request(manager.getFileResFormId(device.getUmid(), resIds), listener);
    }

    @Override
    public void getLineRes(QvDevice device, String day, QvCFileFilter filter, LoadListener<List<QvCLineInfo>> listener) {
        request(device.isShareDevice() ? manager.getShareLineRes(device.getUmid(), day, filter) : manager.getLineRes(device.getUmid(), day, filter), listener);
    }

    @Override
    public void getSupportBindDevices(List<String> deviceIds, LoadListener<List<QvCSupportBindDevicesInfo>> listener) {
        request(manager.getSupportBindDevices(deviceIds), listener);
    }

    @Override
    public void getOrderUrl(String packageId, int orderType, LoadListener<String> listener) {
        request(manager.getOrderUrl(packageId, orderType), listener);
    }

    @Override
    public void getOrderUrlEx(String packageId, int orderType, Integer supportLeaseRenewal, LoadListener<String> listener) {
        request(manager.getOrderUrlEx(packageId, orderType, supportLeaseRenewal), listener);
    }

    /**
     * Code 0 gives the data, another code the error.
     */
    private <T> void request(Observable<QvCComResp<T>> observable, LoadListener<T> listener) {
        // Handles three cases. If the call got through and the body code is nonzero, for example
        // 5, the listener gets QvResult(5). If the code is 0, it gets the body's data. If the call
        // itself failed, it gets the outer result's code. The cast gives the lambda its listener
        // type.
        QvOpenComHelper.doRxJavaFunction((LoadListener<QvCComResp<T>>) result -> {
            if (result.retSuccess() && result.getResult().getCode() != 0) {
                listener.onResult(new QvResult<>(result.getResult().getCode()));
            } else {
                listener.onResult(result.retSuccess() ? new QvResult<>(result.getResult().getData()) : new QvResult<>(result.getCode()));
            }
        }, observable);
    }
}
