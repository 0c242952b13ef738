/*
 * Defines the cloud storage calls. Each returns nothing and reports its outcome later through the
 * listener it is given. Calls that only succeed or fail take a SimpleLoadListener, and calls that
 * return data take a LoadListener typed with that data.
 */
package com.taltalia.cloud.openapi.api;

import com.taltalia.cloud.storage.QvCFileFilter;
import com.taltalia.cloud.storage.bean.QvCSupportBindDevicesInfo;
import com.taltalia.cloud.storage.bean.respson.QvCAccountPackageInfo;
import com.taltalia.cloud.storage.bean.respson.QvCFileInfo;
import com.taltalia.cloud.storage.bean.respson.QvCLineInfo;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;

import java.util.List;

/**
 * Cloud storage of the signed-in account: its package, the devices bound to it, their recordings.
 */
public interface QvCloudStorageInterface {
    void bindDevice(String packageId, List<String> deviceIds, SimpleLoadListener listener);

    void getDeviceBindStatus(String deviceId, LoadListener<Boolean> listener);

    void getAccountPackageInfo(LoadListener<QvCAccountPackageInfo> listener);

    /**
     * Takes the device object rather than an id, unlike bindDevice, which takes a list of ids.
     */
    void unbindDevice(String packageId, QvDevice device, SimpleLoadListener listener);

    void setDeviceCloudEnable(String packageId, QvDevice device, boolean isEnable, SimpleLoadListener listener);

    void deleteFileRes(List<String> fileIds, SimpleLoadListener listener);

    /**
     * Returns a list of file info entries for the given device and ids.
     */
    void getFileRes(QvDevice device, List<String> fileIds, LoadListener<List<QvCFileInfo>> listener);

    void getFileResFromId(QvDevice device, List<String> resIds, LoadListener<List<QvCFileInfo>> listener);

    /**
     * day and filter narrow the records returned for one device.
     */
    void getLineRes(QvDevice device, String day, QvCFileFilter filter, LoadListener<List<QvCLineInfo>> listener);

    void getSupportBindDevices(List<String> deviceIds, LoadListener<List<QvCSupportBindDevicesInfo>> listener);

    void getOrderUrl(String packageId, int orderType, LoadListener<String> listener);

    /**
     * Like getOrderUrl but with an extra boxed Integer argument, so a caller can pass null.
     */
    void getOrderUrlEx(String packageId, int orderType, Integer supportLeaseRenewal, LoadListener<String> listener);
}
