/*
 * Retrofit declarations for reading, subscribing to and unsubscribing from device shadows. Each
 * call carries the token in the Authorization header and returns an Observable of the parsed
 * reply.
 */
package com.taltalia.shadow.http

import com.taltalia.shadow.http.entity.QvDeviceFieldInfo
import com.taltalia.shadow.http.entity.QvDeviceShadowStatusResponse
import com.taltalia.shadow.http.entity.QvDeviceShadowSubscribeRequest
import com.taltalia.shadow.http.entity.QvDeviceShadowSubscribeResponse
import com.taltalia.shadow.http.entity.QvDeviceShadowUnsubscribeRequest
import com.taltalia.shadow.http.entity.QvDevicesShadowStatusResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The device shadow service of the open API (service 8); token is the account's access token.
 */
interface QvShadowApi {
    /**
     * One device per request; the batch form below takes a list of the same field info and returns
     * its own response type.
     */
    @POST("shadow/v1/device/get")
    fun getDeviceShadowInfo(@Header("Authorization") token: String, @Body info: QvDeviceFieldInfo): Observable<QvDeviceShadowStatusResponse>

    @POST("shadow/v1/devices/get")
    fun getDevicesShadowInfo(@Header("Authorization") token: String, @Body infos: List<QvDeviceFieldInfo>): Observable<QvDevicesShadowStatusResponse>

    /**
     * Subscribe and unsubscribe decode into the same response type.
     */
    @POST("shadow/v1/subscribe")
    fun subscribeDeviceShadow(@Header("Authorization") token: String, @Body request: QvDeviceShadowSubscribeRequest): Observable<QvDeviceShadowSubscribeResponse>

    @POST("shadow/v1/unsubscribe")
    fun unSubscribeDeviceShadow(@Header("Authorization") token: String, @Body request: QvDeviceShadowUnsubscribeRequest): Observable<QvDeviceShadowSubscribeResponse>
}
