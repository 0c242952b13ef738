/*
 * Retrofit interface in which all twelve methods share one path, so what the server does depends
 * on the command inside the body, not on the method called. AlarmRequestHelper builds such bodies.
 * The caller must pair each body with the method whose reply type fits that command, because
 * Retrofit parses the reply into the declared type whatever it contains. Each call returns an
 * RxJava Observable, and the request goes out when that Observable is subscribed.
 */
package com.taltalia.qvweb.Alarm.api;

import com.taltalia.qvweb.Alarm.bean.response.AlarmCommonHandleResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmListDelResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmListQueryResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmListReadedUpdateResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmLoginResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmPushResStateResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmServerLogoutResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmSimpleResp;
import com.taltalia.qvweb.device.bean.respond.DeviceAlarmQueryResp;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The alarm (push) server. Every command is an XML envelope posted to "alarm"; its header names
 * the command, and the method picks the reply type.
 */
public interface AlarmApi {
    @POST("alarm")
    Observable<AlarmLoginResp> loginAlarm(@Body RequestBody body);

    @POST("alarm")
    Observable<AlarmServerLogoutResp> alarmServerLogout(@Body RequestBody body);

    @POST("alarm")
    Observable<AlarmSimpleResp> setAlarmPushResState(@Body RequestBody body);

    @POST("alarm")
    Observable<AlarmPushResStateResp> getAlarmPushResState(@Body RequestBody body);

    @POST("alarm")
    Observable<DeviceAlarmQueryResp> alarmDeviceOpenState(@Body RequestBody body);

    @POST("alarm")
    Observable<AlarmListQueryResp> queryAlarmList(@Body RequestBody body);

    @POST("alarm")
    Observable<AlarmListReadedUpdateResp> updateReadedAlarmList(@Body RequestBody body);

    @POST("alarm")
    Observable<AlarmListDelResp> deleteAlarmList(@Body RequestBody body);

    @POST("alarm")
    Observable<AlarmSimpleResp> sendTestMessage(@Body RequestBody body);

    /**
     * The reply is parsed as the delete reply, which reads only the header.
     */
    @POST("alarm")
    Observable<AlarmListDelResp> setRecordState(@Body RequestBody body);

    /**
     * Query and set share one reply type, which reads detail and ifpush.
     */
    @POST("alarm")
    Observable<AlarmCommonHandleResp> queryAlarmSettings(@Body RequestBody body);

    @POST("alarm")
    Observable<AlarmCommonHandleResp> setAlarmPush(@Body RequestBody body);
}
