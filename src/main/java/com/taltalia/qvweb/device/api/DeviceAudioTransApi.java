/*
 * Retrofit declaration of a single multipart POST to /tdkfile/audio that sends a session id part
 * together with the audio file part, and emits the reply's common Body part.
 */
package com.taltalia.qvweb.device.api;

import com.taltalia.qvweb.device.bean.json.respond.QvCommonJsonResp;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Uploads an audio file into the session opened by set.audio.session.
 */
public interface DeviceAudioTransApi {
    @Multipart
    @POST("/tdkfile/audio")
    Observable<QvCommonJsonResp.Body> uploadAudioFile(@Part("session") RequestBody sessionId, @Part MultipartBody.Part file);
}
