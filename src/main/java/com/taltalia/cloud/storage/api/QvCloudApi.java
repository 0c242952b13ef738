/*
 * Declares the cloud-storage HTTP endpoints as a Retrofit service interface, where each method
 * maps to one request and its reply arrives as an RxJava Observable. Paths are built from the
 * prefix constants below. Read calls pass a map of query parameters, while write calls send one of
 * the request beans as the body. Package endpoints cover an account's packages and which devices
 * are bound to them. Resource endpoints return timeline entries, file details (including for
 * shared devices) and deletion, and the device endpoint reports which devices can be bound.
 */
package com.taltalia.cloud.storage.api;

import com.taltalia.cloud.storage.bean.request.QvCBindInfoRequest;
import com.taltalia.cloud.storage.bean.request.QvCDeleteResRequest;
import com.taltalia.cloud.storage.bean.request.QvCDeviceEnableRequest;
import com.taltalia.cloud.storage.bean.request.QvCGetSupportBindDevicesRequest;
import com.taltalia.cloud.storage.bean.request.QvCUnbindInfoRequest;
import com.taltalia.cloud.storage.bean.respson.QvCAccountPackageInfo;
import com.taltalia.cloud.storage.bean.respson.QvCComResp;
import com.taltalia.cloud.storage.bean.respson.QvCFileInfo;
import com.taltalia.cloud.storage.bean.respson.QvCLineInfo;
import com.taltalia.cloud.storage.bean.respson.QvCSimpleResp;
import com.taltalia.cloud.storage.bean.respson.QvCSupportBindDevicesInfoResp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface QvCloudApi {

    /**
     * There is no leading slash, so Retrofit resolves every path below relative to the base URL's
     * own path instead of replacing it. The trailing slash lets the sub-prefixes append directly,
     * so COMMON_PKG_URL becomes csmsuser/v1/pkg/.
     */
    String COMMON_URL = "csmsuser/v1/";
    /**
     * Three endpoints share the pkg/dev path and differ only by HTTP method: GET reads a device's
     * package state, POST binds a list of devices and DELETE unbinds one.
     */
    String COMMON_PKG_URL = COMMON_URL + "pkg/";
    /**
     * deleteRes builds its path from COMMON_URL plus "res", which gives csmsuser/v1/res with no
     * trailing slash, so it does not use this prefix.
     */
    String COMMON_RES_URL = COMMON_URL + "res/";
    /**
     * Only getSupportBindDevices uses this prefix, posting to csmsuser/v1/device/property.
     */
    String COMMON_DEVICE_URL = COMMON_URL + "device/";

    /**
     * 获取账号云存套餐信息
     */
    @GET(COMMON_PKG_URL + "live")
    Observable<QvCComResp<QvCAccountPackageInfo>> getAccountPackageInfo();

    /**
     * 获取设备云存套餐状态
     */
    @GET(COMMON_PKG_URL + "dev")
    Observable<QvCSimpleResp> getDevicePackageInfo(@QueryMap Map<String, String> params);

    /**
     * 设备暂停/开启云存
     */
    @PATCH(COMMON_PKG_URL + "dev/status")
    Observable<QvCSimpleResp> setDeviceCloudEnable(@Body QvCDeviceEnableRequest request);

    /**
     * 获取时间轴信息
     */
    @GET(COMMON_RES_URL + "line")
    Observable<QvCComResp<List<QvCLineInfo>>> getLineRes(@QueryMap Map<String, String> params);

    /**
     * 获取时间轴下的详细文件信息
     */
    @GET(COMMON_RES_URL + "by/ids")
    Observable<QvCComResp<List<QvCFileInfo>>> getFileRes(@QueryMap Map<String, String> params);

    /**
     * 绑定设备
     */
    @POST(COMMON_PKG_URL + "dev")
    Observable<QvCSimpleResp> bindDevice(@Body QvCBindInfoRequest request);

    /**
     * 解绑设备
     */
    @HTTP(method = "DELETE", hasBody = true, path = COMMON_PKG_URL + "dev")
    Observable<QvCSimpleResp> unbindDevice(@Body QvCUnbindInfoRequest request);

    /**
     * 根据资源 id 获取告警文件信息
     */
    @GET(COMMON_RES_URL + "warn/by/resIds")
    Observable<QvCComResp<List<QvCFileInfo>>> getFileResFromId(@QueryMap Map<String, String> params);

    /**
     * 获取分享时间轴信息
     */
    @GET(COMMON_RES_URL + "share/dev/line")
    Observable<QvCComResp<List<QvCLineInfo>>> getShareLineRes(@QueryMap Map<String, String> params);

    /**
     * 获取分享时间轴下的详细文件信息
     */
    @GET(COMMON_RES_URL + "share/dev/by/ids")
    Observable<QvCComResp<List<QvCFileInfo>>> getShareFileRes(@QueryMap Map<String, String> params);

    /**
     * 获取是否支持绑定的相关信息列表
     */
    @POST(COMMON_DEVICE_URL + "property")
    Observable<QvCComResp<List<QvCSupportBindDevicesInfoResp>>> getSupportBindDevices(@Body QvCGetSupportBindDevicesRequest request);

    /**
     * 删除资源
     */
    @HTTP(method = "DELETE", hasBody = true, path = COMMON_URL + "res")
    Observable<QvCSimpleResp> deleteRes(@Body QvCDeleteResRequest request);


}
