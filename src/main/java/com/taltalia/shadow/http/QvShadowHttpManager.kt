/*
 * Reads and subscribes to device shadow state over HTTP with RxJava. Every call first zips an
 * access token with a service URL and builds a shadow API client from that URL. It then flat-maps
 * into the request, runs the work on the IO scheduler and delivers the result to a LoadListener on
 * the main thread. Single-device methods delegate to the list versions. Subscribe and unsubscribe
 * retry once and hand their subscription to the shared disposables, and subscribe also records the
 * client and token it used.
 */
package com.taltalia.shadow.http

import com.taltalia.openapi.QvOpenComHelper
import com.taltalia.publico.common.LoadListener
import com.taltalia.qvweb.oauth.QvOAuthManager
import com.taltalia.qvweb.publico.utils.RetrofitUtil
import com.taltalia.qvweb.userauth.QvLocationManager
import com.taltalia.shadow.http.entity.QvDeviceFieldInfo
import com.taltalia.shadow.http.entity.QvDeviceShadowStatusResponse
import com.taltalia.shadow.http.entity.QvDeviceShadowSubscribeRequest
import com.taltalia.shadow.http.entity.QvDeviceShadowSubscribeResponse
import com.taltalia.shadow.http.entity.QvDeviceShadowUnsubscribeRequest
import com.taltalia.shadow.http.entity.QvDeviceUnsubscribeFieldInfo
import com.taltalia.shadow.http.entity.QvDevicesShadowStatusResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

object QvShadowHttpManager {
     /**
      * Created on first use and shared by both subscribe and unsubscribe paths; the two read
      * methods do not pass their subscriptions here.
      */
     val disposables by lazy {
        CompositeDisposable()
    }

    /**
     * Assigned on each subscribe attempt; being lateinit, reading it before any subscribe has
     * reached its flatMap throws UninitializedPropertyAccessException.
     */
    lateinit var shadowApi: Pair<QvShadowApi, String>

    private fun getShadowApiAndToken(): Observable<Pair<QvShadowApi, String>> {
        // Zip pairs the first token with the first URL, so it emits only once both sources have
        // emitted, and an error from either fails the whole chain.
        return Observable.zip(
            QvOAuthManager.getInstance().accessToken,
            QvLocationManager.getInstance().getCurrentService(8),
            { token, url ->
                Pair(RetrofitUtil.getShadowApi(url), token)
            })
    }

    fun getDeviceShadowInfo(
        uid: String, loadListener: LoadListener<QvDeviceShadowStatusResponse>,
    ) {
        getShadowApiAndToken()
            .flatMap {
                // Only the Device_state field is requested, which is the single field that Fields
                // can hold.
                it.first.getDeviceShadowInfo(it.second, QvDeviceFieldInfo(uid, listOf("Device_state")))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(loadListener))
    }

    fun getDevicesShadowInfo(
        uids: List<String>, loadListener: LoadListener<QvDevicesShadowStatusResponse>,
    ) {
        getShadowApiAndToken()
            .flatMap {
                // Builds one entry per uid, each asking for Device_state; for example, ["a", "b"]
                // sends two entries in one request.
                it.first.getDevicesShadowInfo(it.second, uids.map { uid ->
                    QvDeviceFieldInfo(uid, listOf("Device_state"))
                })
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResult(loadListener))
    }

    fun subscribeDeviceShadow(
        uid: String,
        fields: List<String>,
        loadListener: LoadListener<QvDeviceShadowSubscribeResponse>,
    ) {
        // Wraps the single uid and its fields as a one-element list.
        subscribeDevicesShadow(listOf(Pair(uid, fields)), loadListener)
    }


    fun subscribeDevicesShadow(shadows: List<Pair<String, List<String>>>,
                               loadListener: LoadListener<QvDeviceShadowSubscribeResponse>) {
        // An empty list returns at once, so the listener is never called.
        if (shadows.isEmpty())
            return
        // On failure, retry(1) resubscribes the whole chain once, so the token and URL are fetched
        // again and shadowApi is reassigned.
        getShadowApiAndToken()
            .flatMap {
                // Set on the IO thread before the request is sent, so it holds this pair even if
                // the subscribe request then fails.
                shadowApi = it
                it.first.subscribeDeviceShadow(
                    it.second, QvDeviceShadowSubscribeRequest(subData = shadows.map { shadow ->
                        QvDeviceFieldInfo(shadow.first, shadow.second)
                    })
                )
            }
            .subscribeOn(Schedulers.io())
            .retry(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResultWithCompositeDisposable(disposables,
                loadListener))
    }


    fun unSubscribeDevicesShadow(
        uids: List<String>, i: Int,
        loadListener: LoadListener<QvDeviceShadowSubscribeResponse>,
    ) {
        // The API and token are fetched afresh on every call and on retry, so a token that has
        // expired or been replaced since the last subscribe is not reused.
        getShadowApiAndToken()
            .flatMap {
                // Every uid gets the same i and an empty field list; for example, uids ["a", "b"]
                // with i = 2 give two entries, both carrying 2.
                it.first.unSubscribeDeviceShadow(
                    it.second, QvDeviceShadowUnsubscribeRequest(subData = uids.map { uid ->
                        QvDeviceUnsubscribeFieldInfo(uid, i, emptyList())
                    })
                )
            }
            .subscribeOn(Schedulers.io())
            .retry(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QvOpenComHelper.dealWithResultWithCompositeDisposable(disposables,
                loadListener))
    }

    fun unSubscribeDevicesShadow(
        uid: String, i: Int,
        loadListener: LoadListener<QvDeviceShadowSubscribeResponse>,
    ) {
        unSubscribeDevicesShadow(listOf(uid), i, loadListener)
    }


}
