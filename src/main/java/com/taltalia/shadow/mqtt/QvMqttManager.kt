/*
 * Keeps one MQTT session open to the device-shadow service and passes device state changes to a
 * registered callback. initMqttClient turns the P2P manager address into a tcp or ssl URL.
 * initMqtt then sets up the shared client, subscribes to two account/client topics and connects.
 * Each attempt in realConnect first cancels the previous one, waits a delay, fetches an OAuth
 * token and uses it as the password. Connect-status callbacks drive reconnects with delays that
 * grow toward a cap, and a successful connect starts a heartbeat. isRun gates every automatic
 * reconnect and is cleared by unInitMqtt.
 */
package com.taltalia.shadow.mqtt

import com.google.gson.Gson
import com.taltalia.publico.common.SDKStatus
import com.taltalia.publico.common.SDKVariates
import com.taltalia.publico.entity.QvObservable
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.oauth.QvOAuthManager
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RxJavaUtils
import com.taltalia.qvweb.userauth.QvLocationManager
import com.taltalia.shadow.QvMqttDeviceShadowMessage
import com.taltalia.shadow.mqtt.entity.QvMqttBeat
import com.taltalia.shadow.mqtt.entity.QvMqttCommonMessage
import com.taltalia.shadow.mqtt.entity.QvShadowDeviceStateInfo
import com.taltalia.shadow.mqtt.entity.QvShadowInfo
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object QvMqttManager {
    private var onDeviceShadowStateChange: ((QvMqttDeviceShadowMessage)->Unit)? = null
    private val gson by lazy { Gson() }

    val mClient by lazy { QvMqttClient() }
    private val currentRequestId = AtomicInteger(0)

    var isRun = false

    /**
     * Delay in seconds for the next reconnect after a connect failure. It also counts repeated
     * failures until a server re-lookup is done.
     */
    private var currentWaitTime = 0
    /**
     * Time in milliseconds when the connection-lost backoff was last reset.
     */
    private var lastLostRestTime = 0L
    private var currentLostWaitTime = 0
    const val LAST_RESET_TIME = 3001000L

    private val compositeDisposable = CompositeDisposable()
    private var observableConnect: QvObservable? = null
    private var observableMqttBeat: QvObservable? = null

    fun getOnDeviceShadowStateChange(): ((QvMqttDeviceShadowMessage)->Unit)? {
        return this.onDeviceShadowStateChange
    }

    fun  setOnDeviceShadowStateChange(block: ((QvMqttDeviceShadowMessage)->Unit)?) {
        this.onDeviceShadowStateChange = block
    }

    /**
     * Returns the incremented value even when it passes 65530; only the counter resets to 0. So
     * after 65531 the next id is 1.
     */
    private fun getRequestId(): Int {
        val requestId = currentRequestId.incrementAndGet()
        if (requestId > 65530) currentRequestId.set(0)
        return requestId
    }

    /**
     * The message is JSON whose payload, and then filed.device_state, are themselves JSON strings,
     * parsed in three steps. Methods other than "device_status_update" are ignored. Any exception
     * from parsing is logged, so a malformed message never reaches the callback.
     */
    private fun handleMessage(topic: String, message: String) {
        try {
            val baseMessage = gson.fromJson(message, QvMqttCommonMessage::class.java)
            when(baseMessage.method) {
                "device_status_update" -> {
                    val shadowMessage = gson.fromJson(baseMessage.payload, QvShadowInfo::class.java)
                    val state = gson.fromJson(shadowMessage.filed.device_state, QvShadowDeviceStateInfo::class.java)
                    LogUtil.i("topic:$topic \n content:$baseMessage \n $shadowMessage \n $state")
                    onDeviceShadowStateChange?.invoke(QvMqttDeviceShadowMessage(
                        shadowMessage.thingId,
                        state.f1_state,
                        state.switch_state,
                        state.private_mode_state
                    ))
                }
            }

        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    private fun initMqtt(serviceUrl: String) {
        mClient.setClientId(getMqttClientId())
        // A socket factory is set only for URLs containing "ssl", which is the scheme
        // initMqttClient builds for mqtts addresses.
        mClient.setSslSocketFactory(if (serviceUrl.contains("ssl")) OkHttpUtil.getSslSocketFactory() else null)
        mClient.setServiceUrl(serviceUrl)
        mClient.setConnectStatusListener(object : QvMqttClient.ConnectStatusListener {
            override fun onConnectComplete() {
                // A successful connect restarts the failure backoff from zero.
                currentWaitTime = 0
                startMqttBeat()
            }

            override fun onConnectFail(resultCode: Int) {
                observableMqttBeat?.stop()
                // On authentication failure the current token is cleared. The failure count is
                // reset and a new attempt follows after 5 seconds, unless unInitMqtt has cleared
                // isRun.
                if (resultCode == SDKStatus.FAIL_AUTHENTICATION_FAIL) {
                    QvOAuthManager.getInstance().clearCurrentToken()
                    currentWaitTime = 0
                    if (!isRun) return
                    realConnect(5)
                } else {
                    // Once the failure delay has reached 10, the server address is looked up again
                    // instead of making another attempt.
                    if (currentWaitTime >= 10) {
                        researchP2PLocal()
                        currentWaitTime = 0
                    } else
                        setFailReconnect()
                }
            }

            override fun onConnectLost() {
                val currentTime = System.currentTimeMillis()
                // The lost-connection backoff restarts from 0 only if LAST_RESET_TIME ms have
                // passed since the last reset. Losses closer together keep lengthening the delay,
                // up to 10 seconds.
                if (currentTime - lastLostRestTime >= LAST_RESET_TIME) {
                    lastLostRestTime = currentTime
                    currentLostWaitTime = 0
                }
                observableMqttBeat?.stop()
                setLostReconnect()
            }

        })
        mClient.setMessageListener(object : QvMqttClient.MessageListener {
            override fun onMessageArrived(topic: String, message: String) {
                handleMessage(topic, message)
            }

            override fun onMessageSend(messageId: Int) {
            }
        })
        mClient.init()
        mClient.subscribe("tdk/client_api/users/get/${SDKVariates.ACCOUNT_ID}/${SDKVariates.ALARM_CLIENT_ID}/#", QvMqttClient.QOS_AT_LEAST_ONCE)
        mClient.subscribe("tdk/client_api/sys/get/${SDKVariates.ALARM_CLIENT_ID}/#", QvMqttClient.QOS_AT_LEAST_ONCE)
        connect()
    }

    fun connect() {
        // isRun must be true, or the failure and loss callbacks will not reconnect.
        isRun = true
        realConnect(0)
    }

    private fun realConnect(timeDelay: Int) {
        LogUtil.i("realConnect: $timeDelay")
        // Cancels any attempt still waiting, so only one attempt is ever pending.
        realDisconnect()
        val obs = QvObservable()
        Observable.timer(timeDelay.toLong(), TimeUnit.SECONDS)
            .flatMap {
                // If the attempt was stopped during the delay, an empty value is emitted instead
                // of fetching a token, and onNext discards it.
                if (!obs.isStop()) {
                    QvOAuthManager.getInstance().getAccessToken()
                } else {
                    Observable.just("")
                }
            }
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    // Keeping the disposable lets stop() cancel the timer or the token request.
                    obs.setDisposable(d)
                }

                override fun onNext(token: String) {
                    if (obs.isStop()) {
                        LogUtil.i("stop")
                        return
                    }
                    mClient.setUserName(getMqttClientId())
                    mClient.setPassword(token)
                    mClient.connect()
                }

                override fun onError(e: Throwable) {
                    LogUtil.printStackTrace(e)
                    // A failed token fetch goes through the same growing failure delay as a failed
                    // connect.
                    setFailReconnect()
                }

                override fun onComplete() {
                }
            })
        // The next realConnect or unInitMqtt cancels this attempt through observableConnect.
        observableConnect = obs
    }

    private fun realDisconnect() {
        LogUtil.i("realDisconnect")
        observableConnect?.stop()
        mClient.disconnect()
    }

    private fun researchP2PLocal() {
        LogUtil.i("researchP2PLocal")
        // Clearing first drops any earlier pending re-initialisation, so only the latest one runs.
        // After the wait, initMqttClient rebuilds the whole client.
        compositeDisposable.clear()
        QvLocationManager.getInstance().researchCurrentService(2)
        RxJavaUtils.WaitEx2(3000) {
            LogUtil.i("researchP2PLocal, start")
            initMqttClient()
        }.attachCompositeDisposable(compositeDisposable)
    }

    private fun setFailReconnect() {
        if (!isRun) return
        realConnect(currentWaitTime)
        // The delay is used first and then increased. Successive failures wait 0, 1, 2, … seconds,
        // and at 10 onConnectFail switches to a re-lookup.
        currentWaitTime = (currentWaitTime + 1).coerceAtMost(10)
    }

    private fun setLostReconnect() {
        if (!isRun) return
        realConnect(currentLostWaitTime)
        // Same stepping as setFailReconnect, but with its own counter, which onConnectLost resets.
        currentLostWaitTime = (currentLostWaitTime + 1).coerceAtMost(10)
    }

    fun unInitMqtt() {
        LogUtil.i("unInit mqtt")
        observableConnect?.stop()
        observableMqttBeat?.stop()
        compositeDisposable.clear()
        mClient.release()
        // Clearing isRun last means callbacks that arrive after release do not schedule
        // reconnects.
        isRun = false
    }

    fun initMqttClient() {
        // The full teardown runs first. A null address therefore leaves the client stopped, with
        // no re-lookup.
        unInitMqtt()
        LogUtil.i("init Mqtt Client")
        val address = SDKVariates.getP2PManager().address ?: return
        // An address without "/?" makes indexOf return -1, so substring throws and a server
        // re-lookup is started.
        try {
            // host part between the scheme and the query, re-prefixed with the MQTT transport scheme
            val hostPort = address.substring(address.indexOf("://")+3, address.indexOf("/?"))
            val serviceUrl = if (address.contains("mqtts")) "ssl://$hostPort" else "tcp://$hostPort"
            initMqtt(serviceUrl)
        } catch (e: Exception) {
            researchP2PLocal()
            LogUtil.printStackTrace(e)
        }
    }

    private fun getMqttClientId(): String {
        // The same string serves as both the MQTT client id and the username.
        return "C_${SDKVariates.ACCOUNT_ID}_${SDKVariates.ALARM_CLIENT_ID}"
    }

    private fun startMqttBeat() {
        LogUtil.i("start mqtt beat")
        observableMqttBeat?.stop()
        val obs = QvObservable()
        // The initial delay is 0, so the first beat goes out right after connecting, then one
        // every 300 seconds until stopped.
        Observable.interval(0, 300, TimeUnit.SECONDS).subscribe(object : Observer<Long> {
            override fun onSubscribe(d: Disposable) {
                obs.setDisposable(d)
            }

            override fun onNext(t: Long) {
                if (obs.isStop()) return
                val topic = "tdk/client_api/sys/update/${SDKVariates.ALARM_CLIENT_ID}"
                // Each beat carries a fresh request id from getRequestId.
                val message = gson.toJson(QvMqttBeat(null, null, getRequestId().toString()))
                mClient.publish(topic, message)
            }

            override fun onError(e: Throwable) {
                LogUtil.printStackTrace(e)
            }

            override fun onComplete() {
            }
        })
        observableMqttBeat = obs
    }
}
