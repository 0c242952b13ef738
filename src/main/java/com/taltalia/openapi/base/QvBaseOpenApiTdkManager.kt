/*
 * Base manager that sends authenticated requests to the service looked up with key 8. Each helper
 * zips the current service URL with an access token, gets a Retrofit proxy of type S from apiMap
 * (reused while the URL stays the same), sets the token on OkHttpUtil and then runs the caller's
 * block on that proxy. The chain runs on the io scheduler, delivers on the Android main thread and
 * retries once when checkRequestFail(8) allows it. The two suspend variants wrap the chain in
 * suspendCoroutine and return a value; the two callback variants pass the result to a listener.
 */
package com.taltalia.openapi.base

import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.oauth2.common.response.QvCommonOpenApiResp
import com.taltalia.oauth2.common.response.QvCommonOpenApiSimpleResp
import com.taltalia.openapi.QvOpenComHelper
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvweb.oauth.QvOAuthManager
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil
import com.taltalia.qvweb.userauth.QvLocationManager

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Open so subclasses can call the protected inline helpers; they are inline so S is reified for
 * create(S::class.java).
 */
open class QvBaseOpenApiTdkManager : QvBaseOAuth2Manager() {

    /**
     * Suspends until the listener fires, then maps the outcome: transport failure gives
     * getCode(result.code), a null or non-zero server code gives getCode(code), and code 0 hands
     * data to convert, or gives QvResult(-1) when data is null.
     */
    protected suspend inline fun <T, K : QvCommonOpenApiResp<T>, reified S : Any, U> sendRequest(
        noinline block: S.() -> ObservableSource<K>,
        convert: (T) -> QvResult<U>
    ): QvResult<U> {
        // The continuation is resumed from inside the listener; the zip emits only after both the
        // URL and the token sources have emitted.
        val result = suspendCoroutine<QvResult<K>> { continuation ->
            Observable.zip(
                QvLocationManager.getInstance().getCurrentService(8),
                QvOAuthManager.getInstance().getAccessToken(),
                BiFunction<String, String, S> { url, token ->
                    synchronized(apiMap) {
                        // Recreate the API instance whenever the service URL changes
                        val value = apiMap[8]
                        // Each cache entry is a Pair of the URL and the proxy built for it, so the
                        // URL can be compared on later calls.
                        if (value == null) {
                            apiMap[8] = url to RetrofitUtil.getTokenRetrofit(url).create(S::class.java)
                        } else if (url != value.first) {
                            apiMap[8] = url to RetrofitUtil.getTokenRetrofit(url).create(S::class.java)
                        }
                        // The token is set inside the lock on every call, before the block runs on
                        // the returned proxy.
                        OkHttpUtil.setToken(token)
                        // The unchecked cast relies on the proxy cached under key 8 implementing
                        // S.
                        apiMap[8]?.second as S
                    }
                }
            ).flatMap { api ->
                api.block()
            }.flatMap { response ->
                Observable.just(response)
            }.retry(1, checkRequestFail(8))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QvOpenComHelper.dealWithResult(LoadListener<K> { response ->
                    continuation.resume(response)
                }))
        }
        return if (result.retSuccess()) {
            val code = result.result.code
            // A missing server code counts as a failure, just like any non-zero one.
            if (code == null || code != 0) {
                QvResult<U>(getCode(result.result.code))
            } else {
                val data = result.result.data
                // For example, code 0 with data present returns convert(data); code 0 with null
                // data returns QvResult(-1).
                if (data != null) convert(data) else QvResult<U>(-1)
            }
        } else {
            // This branch covers a failure reported by the result wrapper itself, before any
            // server code is read.
            QvResult<U>(getCode(result.code))
        }
    }

    /**
     * Suspending form for endpoints without payload data: it returns a single Int code instead of
     * a QvResult.
     */
    protected suspend inline fun <reified S : Any> sendSimpleRequest(
        noinline block: S.() -> ObservableSource<QvCommonOpenApiSimpleResp>
    ): Int {
        return suspendCoroutine { continuation ->
            Observable.zip(
                QvLocationManager.getInstance().getCurrentService(8),
                QvOAuthManager.getInstance().getAccessToken(),
                BiFunction<String, String, S> { url, token ->
                    synchronized(apiMap) {
                        // Recreate the API instance whenever the service URL changes
                        val value = apiMap[8]
                        if (value == null) {
                            apiMap[8] = url to RetrofitUtil.getTokenRetrofit(url).create(S::class.java)
                        } else if (url != value.first) {
                            apiMap[8] = url to RetrofitUtil.getTokenRetrofit(url).create(S::class.java)
                        }
                        OkHttpUtil.setToken(token)
                        apiMap[8]?.second as S
                    }
                }
            ).flatMap { api ->
                api.block()
            }.flatMap { response ->
                Observable.just(response)
            }.retry(1, checkRequestFail(8))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QvOpenComHelper.dealWithResult(LoadListener<QvCommonOpenApiSimpleResp> { result ->
                    if (result.retSuccess()) {
                        // On transport success, the server's own code is passed through getCode.
                        continuation.resume(getCode(result.result.code))
                    } else {
                        // On transport failure, the wrapper's code is passed through getCode.
                        continuation.resume(getCode(result.code))
                    }
                }))
        }
    }

    /**
     * Callback form of the simple request. Unlike the suspend form, it reports raw codes without
     * getCode.
     */
    protected inline fun <reified S : Any> sendSimpleRequest(
        noinline block: S.() -> ObservableSource<QvCommonOpenApiSimpleResp>,
        simpleLoadListener: SimpleLoadListener
    ) {
        Observable.zip(
            QvLocationManager.getInstance().getCurrentService(8),
            QvOAuthManager.getInstance().getAccessToken(),
            BiFunction<String, String, S> { url, token ->
                synchronized(apiMap) {
                    // Recreate the API instance whenever the service URL changes
                    val value = apiMap[8]
                    if (value == null) {
                        apiMap[8] = url to RetrofitUtil.getTokenRetrofit(url).create(S::class.java)
                    } else if (url != value.first) {
                        apiMap[8] = url to RetrofitUtil.getTokenRetrofit(url).create(S::class.java)
                    }
                    OkHttpUtil.setToken(token)
                    apiMap[8]?.second as S
                }
            }
        ).flatMap { api ->
            api.block()
        }.flatMap { response ->
            Observable.just(response)
        }.retry(1, checkRequestFail(8))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(LoadListener<QvCommonOpenApiSimpleResp> { result ->
                if (result.retSuccess()) {
                    // A null server code is reported as -1.
                    simpleLoadListener.onResult(result.result.code ?: -1)
                } else {
                    simpleLoadListener.onResult(result.code)
                }
            }))
    }

    /**
     * Callback form of sendRequest with no convert step. The listener receives the raw data, and
     * with code 0 that data may be null, whereas the suspend form maps null data to -1.
     */
    protected inline fun <T, K : QvCommonOpenApiResp<T>, reified S : Any> sendRequest(
        noinline block: S.() -> ObservableSource<K>,
        loadListener: LoadListener<T>
    ) {
        Observable.zip(
            QvLocationManager.getInstance().getCurrentService(8),
            QvOAuthManager.getInstance().getAccessToken(),
            BiFunction<String, String, S> { url, token ->
                synchronized(apiMap) {
                    // Recreate the API instance whenever the service URL changes
                    val value = apiMap[8]
                    if (value == null) {
                        apiMap[8] = url to RetrofitUtil.getTokenRetrofit(url).create(S::class.java)
                    } else if (url != value.first) {
                        apiMap[8] = url to RetrofitUtil.getTokenRetrofit(url).create(S::class.java)
                    }
                    OkHttpUtil.setToken(token)
                    apiMap[8]?.second as S
                }
            }
        ).flatMap { api ->
            api.block()
        }.flatMap { response ->
            Observable.just(response)
        }.retry(1, checkRequestFail(8))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(LoadListener<K> { result ->
                if (result.retSuccess()) {
                    val code = result.result.code
                    if (code == null || code != 0) {
                        // Here code is either null or non-zero, and both cases become an error
                        // result through getCode.
                        loadListener.onResult(QvResult<T>(getCode(code)))
                    } else {
                        // Success case: the data is wrapped as is.
                        loadListener.onResult(QvResult<T>(result.result.data))
                    }
                } else {
                    // On transport failure, the listener gets the code mapped from the wrapper's
                    // own code.
                    loadListener.onResult(QvResult<T>(getCode(result.code)))
                }
            }))
    }
}
