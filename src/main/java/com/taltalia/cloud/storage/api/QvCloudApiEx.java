package com.taltalia.cloud.storage.api;

import com.taltalia.cloud.storage.bean.request.QvCGetOrderUrlRequest;
import com.taltalia.cloud.storage.bean.respson.QvCComResp;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Cloud storage calls of the open API (service 8).
 */
public interface QvCloudApiEx {

    /**
     * The address of the H5 order page.
     */
    @POST("csmsuser/v1/order/url")
    Observable<QvCComResp<String>> getOrderUrlEx(@Body QvCGetOrderUrlRequest request);
}
