/*
 * Each method posts an Envelope to the same path as its UserApi twin. Retrofit's configured
 * converter writes the body, and the reply comes back as a raw ResponseBody for the caller to
 * parse.
 */
package com.taltalia.qvweb.userauth.api;

import com.taltalia.qvweb.userauth.bean.request.Envelope;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * JSON form of UserApi's up channels.
 */
public interface UserJsonApi {
    @POST("upchannel")
    Observable<ResponseBody> upChannel(@Body Envelope body);

    @POST("upchannel/free")
    Observable<ResponseBody> upChannelForFreeLogin(@Body Envelope body);

    @POST("upchannel/third")
    Observable<ResponseBody> upChannelForThird(@Body Envelope body);

    @POST("upchannel/deli")
    Observable<ResponseBody> upChannelForDeli(@Body Envelope body);
}
