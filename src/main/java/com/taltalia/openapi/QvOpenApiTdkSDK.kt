/*
 * Fetches device version release notes by pairing the current service URL for key 8 with an access
 * token, reusing or rebuilding the cached Retrofit API for that URL, then sending the request with
 * the device locale. The work runs on the IO scheduler and the result reaches the listener on the
 * Android main thread.
 */
package com.taltalia.openapi

import com.taltalia.openapi.base.QvBaseOpenApiTdkManager
import com.taltalia.publico.common.LoadListener
import com.taltalia.qvweb.oauth.QvOAuthManager
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.openapitdk.bean.request.QvDeviceVersionReleaseNotesReq
import com.taltalia.qvweb.openapitdk.bean.response.QvDeviceVersionReleaseNotesRes
import com.taltalia.qvweb.publico.intercept.AcceptLanguageHeaderInterceptor
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil
import com.taltalia.qvweb.userauth.QvLocationManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object QvOpenApiTdkSDK: QvBaseOpenApiTdkManager(){
    /**
     * version and time go unchanged into the request, next to the BCP 47 language tag.
     */
    fun getDeviceVersionReleaseNotes(version: String, time: String, listener: LoadListener<QvDeviceVersionReleaseNotesRes>){
        val locationObservable = QvLocationManager.getInstance().getCurrentService(8)
        val openTokenObservable = QvOAuthManager.getInstance().accessToken

        // zip emits only after both sources have emitted, pairing the URL (t1) with the token
        // (t2); a failure matched by checkRequestFail(8) retries once by re-subscribing the whole
        // chain, zip included.
        Observable.zip(
            locationObservable,
            openTokenObservable
        ) { t1: String, t2: String ->
            synchronized(apiMap) {
                // Reuse the cached API instance unless the service URL has changed
                if (apiMap[8] != null) {
                    if (t1 != apiMap[8]!!.first) apiMap[8] =
                        t1 to RetrofitUtil.getTokenRetrofit(t1).create(QvOpenApiTdkApi::class.java)
                } else apiMap[8] =
                    t1 to RetrofitUtil.getTokenRetrofit(t1).create(QvOpenApiTdkApi::class.java)
                // The token is set before the API is returned, so the request made in flatMap
                // carries it.
                OkHttpUtil.setToken(t2)
                apiMap[8]?.second as QvOpenApiTdkApi
            }
        }.flatMap { t: QvOpenApiTdkApi ->
            t.getDeviceVersionReleaseNotes(QvDeviceVersionReleaseNotesReq(
                AcceptLanguageHeaderInterceptor.localeToBcp47Language(),
                time,
                version
            ))
        }.flatMap { response -> Observable.just(response) }
            .retry(1, checkRequestFail(8))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult { result -> listener.onResult(result) })
    }
}
