/*
 * Builds and caches Retrofit api instances per service type and sends requests that need an access
 * token through one shared RxJava pipeline. Each call zips the current service address with a
 * token, reuses or rebuilds the api for that address, hands the token to OkHttpUtil, then runs the
 * caller's request function on the api. A response with code 5, and any error, passes through a
 * guarded single retry, and results arrive on the Android main thread, either at a listener or by
 * resuming a suspended coroutine. Most variants translate server codes into local error codes
 * through getCode before callers see them.
 */
package com.taltalia.oauth2.base

import com.taltalia.oauth2.common.resumeWithEx
import com.taltalia.oauth2.common.response.QvCommonOpenApiResp
import com.taltalia.oauth2.common.response.QvCommonOpenApiSimpleResp
import com.taltalia.openapi.QvOpenComHelper
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.oauth.QvOAuthManager
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil
import com.taltalia.qvweb.userauth.QvLocationManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.suspendCoroutine

/**
 * Open so subclasses can call the protected helpers with their own Retrofit interface types;
 * apiMap is an instance field, so each manager instance keeps its own cache.
 */
open class QvBaseOAuth2Manager{
    /**
     * Cache keyed by service type, holding the address an api was built for and the api instance.
     * Within this class every access happens inside synchronized(apiMap). The stored instance is
     * cast back to the caller's reified type, so one service type must always be used with the
     * same interface type or the cast fails.
     */
    val apiMap = HashMap<Int, Pair<String, Any>>()
    companion object {
        // Message of the Throwable emitted for response code 5; checkRequestFail compares against
        // this exact string to decide whether to retry.
        const val ORDER_RETRY = "order_retry"
    }

    // Retries once after dropping the cached token; any other failure except -10022 re-resolves the service address.
    protected fun checkRequestFail(serviceType: Int) = Predicate<Throwable> { throwable ->
        if (ORDER_RETRY == throwable.message) {
            // The cached token is cleared before returning true, so when retry resubscribes the
            // chain the token observable is subscribed again with no cached token in
            // QvOAuthManager.
            QvOAuthManager.getInstance().clearCurrentToken()
            LogUtil.i("access token inlaid, retry")
            true
        } else {
            // Any error whose message is not exactly "-10022", including errors with a null
            // message, triggers a service re-lookup and is not retried; a later call may then get
            // a different address, which makes the zip step rebuild the api.
            if ("-10022" != throwable.message) {
                QvLocationManager.getInstance().researchCurrentService(serviceType)
                return@Predicate false
            }
            false
        }
    }

    /**
     * Emits the cached or newly built api for serviceType after setting the token, but sends no
     * request; the caller chains its own calls, and no retry or schedulers are applied here.
     */
    protected inline fun <reified T>getApi(serviceType: Int): Observable<T> {
        val serviceObservable = QvLocationManager.getInstance().getCurrentService(serviceType)
        val tokenObservable: Observable<String> = QvOAuthManager.getInstance().getAccessToken()

        // zip waits for one value from each source; if either source errors or completes without a
        // value, no api is emitted.
        return Observable.zip(
            serviceObservable,
            tokenObservable,
            BiFunction<String, String, T> { serviceAddress: String, token: String ->
                synchronized(apiMap) {
                    // The api is rebuilt only when the address changed: with ("a", api1) cached,
                    // address "b" creates api2 and stores ("b", api2), while address "a" again
                    // reuses api1.
                    if (this.apiMap[serviceType] != null) {
                        if (serviceAddress != apiMap[serviceType]!!.first) {
                            val api = RetrofitUtil.getTokenRetrofit(serviceAddress).create(T::class.java)
                            apiMap[serviceType] = Pair(serviceAddress, api as Any)
                        }
                    } else {
                        val api = RetrofitUtil.getTokenRetrofit(serviceAddress).create(T::class.java)
                        apiMap[serviceType] = Pair(serviceAddress, api as Any)
                    }
                    // The token is set inside the lock and before the api is returned, so it is in
                    // place before the request function runs on it; setToken takes no service
                    // type.
                    OkHttpUtil.setToken(token)
                    // The entry is always written just above, so the cast always sees a non-null
                    // instance.
                    apiMap[serviceType]?.second as (T & Any)
                }
            }
        )
    }


    // Maps server response codes to local error codes; null is treated as -1.
    fun getCode(code: Int?): Int = if (code == null || code == -1) {
        -1
    } else {
        // Example: getCode(3) gives -10020, getCode(6) gives -10022, and an unlisted code such as
        // 0 or 7 comes back unchanged.
        when(code) {
            2 -> {
                -10004
            }
            3 -> {
                -10020
            }
            4 -> {
                -10021
            }
            5 -> {
                -10005
            }
            6 -> {
                -10022
            }
            else -> {
                code
            }
        }
    }


    /**
     * Adapts a caller's LoadListener<T> into one for the raw response K. When the transport
     * succeeds and the inner code is 0, the data is passed on; otherwise the inner or outer code
     * goes through getCode, so inner code 2 reaches the caller as -10004.
     */
    protected fun<T, K: QvCommonOpenApiResp<T>> getListener(listener: LoadListener<T>): LoadListener<K>{
        return LoadListener {
            if (it.retSuccess()) {
                if (it.result.code == 0) {
                    listener.onResult(QvResult(it.result.data))
                } else {
                    listener.onResult(QvResult(getCode(it.result.code)))
                }
            } else {
                listener.onResult(QvResult(getCode(it.code)))
            }
        }
    }

    /**
     * Coroutine form that returns the whole QvResult<K> without checking any codes, leaving that
     * to the caller; S is the Retrofit interface built for serviceType, and function issues the
     * call on it.
     */
    protected suspend inline fun <K : QvCommonOpenApiResp<*>, reified S> sendRequest(serviceType: Int, noinline function: (S) -> ObservableSource<K>): QvResult<K> {
        // Suspends until the listener given to dealWithResult fires on the main thread; if that
        // listener is never called, the coroutine stays suspended.
        return suspendCoroutine { continuation ->
            val serviceObservable = QvLocationManager.getInstance().getCurrentService(serviceType)
            val tokenObservable: Observable<String> = QvOAuthManager.getInstance().getAccessToken()

            // retry resubscribes from this zip, so a retried call repeats the address and token
            // lookup and may rebuild the api before function runs again. At most one retry
            // happens, and only when checkRequestFail returns true.
            Observable.zip(
                serviceObservable,
                tokenObservable,
                BiFunction<String, String, S> { serviceAddress: String, token: String ->
                    synchronized(apiMap) {
                        if (this.apiMap[serviceType] != null) {
                            if (serviceAddress != apiMap[serviceType]!!.first) {
                                val api = RetrofitUtil.getTokenRetrofit(serviceAddress).create(S::class.java)
                                apiMap[serviceType] = Pair(serviceAddress, api as Any)
                            }
                        } else {
                            val api = RetrofitUtil.getTokenRetrofit(serviceAddress).create(S::class.java)
                            apiMap[serviceType] = Pair(serviceAddress, api as Any)
                        }
                        OkHttpUtil.setToken(token)
                        return@BiFunction apiMap[serviceType]?.second as (S & Any)
                    }
                }
            ).flatMap(function)
                // code 5 forces a token refresh and a single retry
                .flatMap {
                    // Only code 5 enters the error path; every other response, including other
                    // non-zero codes, continues as a normal value and is judged later by the
                    // caller.
                    if (it.code == 5) {
                        Observable.error(Throwable(ORDER_RETRY))
                    } else {
                        Observable.just(it)
                    }
                }
                .retry(
                    1,
                    checkRequestFail(serviceType)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QvOpenComHelper.dealWithResult(LoadListener {
                    // The continuation is resumed with whatever QvResult dealWithResult delivers,
                    // and the caller checks retSuccess itself.
                    continuation.resumeWithEx(it)
                }))
        }
    }


    /**
     * Coroutine form for responses without data that returns only an int. On transport success
     * this is the inner code mapped through getCode; otherwise it is the outer code mapped. For
     * example, inner code 4 returns -10021 and inner code 0 returns 0.
     */
    protected suspend inline fun <reified S> sendSimpleRequest(serviceType: Int, noinline function: (S) -> ObservableSource<QvCommonOpenApiSimpleResp>): Int {
        return suspendCoroutine {continuation->
            val serviceObservable = QvLocationManager.getInstance().getCurrentService(serviceType)
            val tokenObservable: Observable<String> = QvOAuthManager.getInstance().getAccessToken()

            Observable.zip(
                serviceObservable,
                tokenObservable,
                BiFunction<String, String, S> { serviceAddress: String, token: String ->
                    synchronized(apiMap) {
                        if (this.apiMap[serviceType] != null) {
                            if (serviceAddress != apiMap[serviceType]!!.first) {
                                val api = RetrofitUtil.getTokenRetrofit(serviceAddress).create(S::class.java)
                                apiMap[serviceType] = Pair(serviceAddress, api as Any)
                            }
                        } else {
                            val api = RetrofitUtil.getTokenRetrofit(serviceAddress).create(S::class.java)
                            apiMap[serviceType] = Pair(serviceAddress, api as Any)
                        }
                        OkHttpUtil.setToken(token)
                        return@BiFunction apiMap[serviceType]?.second as (S & Any)
                    }
                }
            ).flatMap(function)
                .flatMap {
                    if (it.code == 5) {
                        Observable.error(Throwable(ORDER_RETRY))
                    } else {
                        Observable.just(it)
                    }
                }
                .retry(
                    1,
                    checkRequestFail(serviceType)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QvOpenComHelper.dealWithResult(LoadListener {
                    // A null inner code becomes -1 through getCode.
                    continuation.resumeWithEx(if(it.retSuccess()) {
                        getCode(it.result.code)
                    } else {
                        getCode(it.code)
                    })
                }))
        }
    }


    /**
     * Coroutine form that also converts the data: the raw response is awaited first, then
     * function1 runs on the data only when the transport succeeded and the inner code is 0.
     */
    protected suspend inline fun<T, K: QvCommonOpenApiResp<T>, reified S, Y> sendRequest(
        serviceType: Int,
        noinline function: (S) -> ObservableSource<K>,
        function1: (T) -> QvResult<Y>): QvResult<Y> {
        // The raw QvResult<K> is awaited through the same pipeline as the two-argument sendRequest
        // before any conversion.
        val result = suspendCoroutine<QvResult<K>> {continuation->
            val serviceObservable = QvLocationManager.getInstance().getCurrentService(serviceType)
            val tokenObservable: Observable<String> = QvOAuthManager.getInstance().getAccessToken()

            Observable.zip(
                serviceObservable,
                tokenObservable,
                BiFunction<String, String, S> { serviceAddress: String, token: String ->
                    synchronized(apiMap) {
                        if (this.apiMap[serviceType] != null) {
                            if (serviceAddress != apiMap[serviceType]!!.first) {
                                val api = RetrofitUtil.getTokenRetrofit(serviceAddress).create(S::class.java)
                                apiMap[serviceType] = Pair(serviceAddress, api as Any)
                            }
                        } else {
                            val api = RetrofitUtil.getTokenRetrofit(serviceAddress).create(S::class.java)
                            apiMap[serviceType] = Pair(serviceAddress, api as Any)
                        }
                        OkHttpUtil.setToken(token)
                        return@BiFunction apiMap[serviceType]?.second as (S & Any)
                    }
                }
            ).flatMap(function)
                .flatMap {
                    if (it.code == 5) {
                        Observable.error(Throwable(ORDER_RETRY))
                    } else {
                        Observable.just(it)
                    }
                }
                .retry(
                    1,
                    checkRequestFail(serviceType)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QvOpenComHelper.dealWithResult(LoadListener {
                    continuation.resumeWithEx(it)
                }))
        }
        // The outer check comes first, so a transport failure returns its own code mapped through
        // getCode, whatever the inner body holds.
        return if (result.retSuccess()) {
            if (result.result.code == 0){
                // Code 0 with null data yields a result built from -1 and never calls function1;
                // non-null data becomes whatever QvResult function1 returns.
                result.result.data?.let { function1(it) }?:QvResult(-1)
            } else {
                QvResult(getCode(result.result.code))
            }
        } else {
            QvResult(getCode(result.code))
        }
    }



    /**
     * Callback form for responses without data; the listener runs on the main thread. On transport
     * success it receives the inner code as sent, with null turned into -1; otherwise it receives
     * the outer code. Neither goes through getCode here, so inner code 3 arrives as 3, not -10020.
     */
    protected inline fun <reified S> sendSimpleRequest(serviceType: Int, noinline block: (S) -> ObservableSource<QvCommonOpenApiSimpleResp>, simpleLoadListener: SimpleLoadListener) {
        val serviceObservable = QvLocationManager.getInstance().getCurrentService(serviceType)
        val tokenObservable: Observable<String> = QvOAuthManager.getInstance().getAccessToken()

        Observable.zip(
            serviceObservable,
            tokenObservable,
            BiFunction<String, String, S> { serviceAddress: String, token: String ->
                synchronized(apiMap) {
                    if (this.apiMap[serviceType] != null) {
                        if (serviceAddress != apiMap[serviceType]!!.first) {
                            val api = RetrofitUtil.getTokenRetrofit(serviceAddress).create(S::class.java)
                            apiMap[serviceType] = Pair(serviceAddress, api as Any)
                        }
                    } else {
                        val api = RetrofitUtil.getTokenRetrofit(serviceAddress).create(S::class.java)
                        apiMap[serviceType] = Pair(serviceAddress, api as Any)
                    }
                    OkHttpUtil.setToken(token)
                    return@BiFunction apiMap[serviceType]?.second as (S & Any)
                }
            }
        ).flatMap(block)
            .flatMap {
                if (it.code == 5) {
                    Observable.error(Throwable(ORDER_RETRY))
                } else {
                    Observable.just(it)
                }
            }
            .retry(
                1,
                checkRequestFail(serviceType)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(LoadListener {
                if (it.retSuccess()) {
                    simpleLoadListener.onResult(it.result.code?:-1)
                } else {
                    simpleLoadListener.onResult(it.code)
                }
            }))
    }


    /**
     * Callback form with data, delivered on the main thread. Inner code 0 gives the data, or a
     * result built from -1 when the data is null. Other inner codes and transport failures arrive
     * mapped through getCode, so inner code 2 reaches the listener as -10004.
     */
    protected inline fun <T, K: QvCommonOpenApiResp<T>, reified S> sendRequest(serviceType: Int, noinline block: (S) -> ObservableSource<K>, listener: LoadListener<T>) {
        val serviceObservable = QvLocationManager.getInstance().getCurrentService(serviceType)
        val tokenObservable: Observable<String> = QvOAuthManager.getInstance().getAccessToken()

        Observable.zip(
            serviceObservable,
            tokenObservable,
            BiFunction<String, String, S> { serviceAddress: String, token: String ->
                synchronized(apiMap) {
                    if (this.apiMap[serviceType] != null) {
                        if (serviceAddress != apiMap[serviceType]!!.first) {
                            val api = RetrofitUtil.getTokenRetrofit(serviceAddress).create(S::class.java)
                            apiMap[serviceType] = Pair(serviceAddress, api as Any)
                        }
                    } else {
                        val api = RetrofitUtil.getTokenRetrofit(serviceAddress).create(S::class.java)
                        apiMap[serviceType] = Pair(serviceAddress, api as Any)
                    }
                    OkHttpUtil.setToken(token)
                    return@BiFunction apiMap[serviceType]?.second as (S & Any)
                }
            }
        ).flatMap(block)
            .flatMap {
                if (it.code == 5) {
                    Observable.error(Throwable(ORDER_RETRY))
                } else {
                    Observable.just(it)
                }
            }
            .retry(
                1,
                checkRequestFail(serviceType)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(LoadListener {
                if (it.retSuccess()) {
                    if (it.result.code == 0) {
                        // The elvis branch handles only null data; a non-null value is always
                        // wrapped and passed on once.
                        it.result.data?.let { data ->
                            listener.onResult(QvResult(data))
                        }?:listener.onResult(QvResult(-1))
                    } else {
                        listener.onResult(QvResult(getCode(it.result.code)))
                    }
                } else {
                    listener.onResult(QvResult(getCode(it.code)))
                }
            }))
    }
}
