package com.taltalia.qvweb.userauth.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The user-auth server's XML channels. Requests go up by login mode (account, free/no-login,
 * third party, token); their replies come back on the down channel, matched by seq.
 */
public interface UserApi {
    @POST("upchannel")
    Observable<ResponseBody> upChannel(@Body RequestBody body);

    @POST("upchannel/free")
    Observable<ResponseBody> upChannelForFreeLogin(@Body RequestBody body);

    @POST("upchannel/third")
    Observable<ResponseBody> upChannelForThird(@Body RequestBody body);

    @POST("upchannel/deli")
    Observable<ResponseBody> upChannelForDeli(@Body RequestBody body);

    /**
     * Held open by the server until it has a message for this session (one per reply), or
     * answered empty when it has none for a while.
     */
    @GET("downchannel")
    retrofit2.Call<ResponseBody> downChannel();
}
