package com.taltalia.qvweb.openapitdk.api;

import com.taltalia.qvweb.openapitdk.bean.request.QvDeviceVersionReleaseNotesReq;
import com.taltalia.qvweb.openapitdk.bean.response.QvDeviceVersionReleaseNotesRes;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The OpenAPI server (service type 8); requests carry the OAuth access token.
 */
public interface QvOpenApiTdkApi {
    @POST("openapi/v1/device/version/releasenotes")
    Observable<QvDeviceVersionReleaseNotesRes> getDeviceVersionReleaseNotes(@Body QvDeviceVersionReleaseNotesReq req);
}
