/*
 * Bridges device shadows to the app through two replaceable callbacks, one fed by MQTT state
 * changes and one handed the states read after a batch subscribe. init must run once to wire up
 * the device-list fetch, MQTT and login listeners. After that, each successful list fetch
 * subscribes the cloud devices over HTTP and then reads each one's Device_state, while login and
 * logout start and stop the MQTT client.
 */
package com.taltalia.shadow

import com.taltalia.openapi.QvUserHelper
import com.taltalia.openapi.QvVariates
import com.taltalia.publico.QvDeviceListHelper
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.entity.QvDevice
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvweb.publico.entity.QvUser
import com.taltalia.shadow.http.QvShadowHttpManager
import com.taltalia.shadow.http.entity.QvDeviceShadowUnsubscribeRequest
import com.taltalia.shadow.mqtt.QvMqttManager

/**
 * Device shadows: the account's cloud devices are subscribed whenever the device list is fetched
 * (their states are then read and handed on together), changes arrive over MQTT while the account
 * is signed in.
 */
object QvShadowHelper {
    /**
     * The only shadow field subscribed; getDeviceShadowInfo reads the same field back as
     * fields.Device_state.
     */
    private const val FIELD_DEVICE_STATE = "Device_state"

    /**
     * Single slots: setting a callback again replaces the earlier one, and nothing is delivered
     * while it is null.
     */
    private var onDeviceShadowStateChange: ((QvMqttDeviceShadowMessage) -> Unit)? = null
    private var onDeviceShadowSubscribe: ((List<QvMqttDeviceShadowMessage>) -> Unit)? = null

    fun setOnDeviceShadowStateChange(block: (QvMqttDeviceShadowMessage) -> Unit) {
        onDeviceShadowStateChange = block
    }

    fun setOnDeviceShadowSubscribe(block: (List<QvMqttDeviceShadowMessage>) -> Unit) {
        onDeviceShadowSubscribe = block
    }

    fun init() {
        // Reads the field at call time, so a callback set after init still receives MQTT changes.
        QvMqttManager.setOnDeviceShadowStateChange { onDeviceShadowStateChange?.invoke(it) }
        QvDeviceListHelper.getInstance().setShadowListener { result ->
            if (result.retSuccess()) subscribeDevicesShadow(result.result)
        }
        QvUserHelper.getInstance().addUserLoginInterface(object : QvUserHelper.QvUserLoginListener {
            override fun onLogin(user: QvUser) {
                QvMqttManager.initMqttClient()
            }

            override fun onLogout() {
                QvMqttManager.unInitMqtt()
            }
        })
    }

    fun getDeviceShadowInfo(uid: String, listener: LoadListener<QvMqttDeviceShadowMessage>) {
        QvShadowHttpManager.getDeviceShadowInfo(uid, LoadListener { result ->
            val response = result.result
            // Two failure sources: if the call itself failed, its code is passed on; otherwise the
            // server's code is, so a reply with code 5 yields QvResult(5).
            if (!result.retSuccess() || response.code != 0) {
                listener.onResult(QvResult(if (result.retSuccess()) response.code else result.code))
                return@LoadListener
            }
            // The message's uid comes from the reply's thingId, and a missing Device_state gives
            // all three states null.
            val state = response.data.fields.Device_state
            listener.onResult(QvResult(QvMqttDeviceShadowMessage(response.data.thingId, state?.f1_state,
                state?.switch_state, state?.private_mode_state)))
        })
    }

    fun subscribeDeviceShadow(device: QvDevice) {
        subscribeDevicesShadow(listOf(device))
    }

    /**
     * Cloud devices of the account only: local ones have no shadow.
     */
    private fun subscribeDevicesShadow(devices: List<QvDevice>) {
        val uids = devices.filter { !it.isLocalMode && it.cloudType == 1 }.map { it.umid }
        QvShadowHttpManager.subscribeDevicesShadow(uids.map { Pair(it, listOf(FIELD_DEVICE_STATE)) }, LoadListener { result ->
            if (!result.retSuccess() || result.result.code != 0) return@LoadListener
            val messages = mutableListOf<QvMqttDeviceShadowMessage>()
            // Counts down once per fetch, success or not, so the callback fires after the last
            // reply. Failed fetches are left out, so 3 uids with 1 failure deliver 2 messages.
            // With no uids nothing is fetched and the callback does not fire.
            var waiting = uids.size
            uids.forEach { uid ->
                getDeviceShadowInfo(uid, LoadListener {
                    if (it.retSuccess()) messages.add(it.result)
                    if (--waiting == 0) onDeviceShadowSubscribe?.invoke(messages)
                })
            }
        })
    }

    fun unSubscribeDeviceShadow(device: QvDevice) {
        // Sends the unbind type for this one device and ignores the result.
        QvShadowHttpManager.unSubscribeDevicesShadow(device.umid, QvDeviceShadowUnsubscribeRequest.DO_TYPE_UNBIND_DEVICE, LoadListener { })
    }

    /**
     * The account signs out or is gone: its devices are unsubscribed and MQTT stops.
     */
    fun stopDeviceShadow() {
        // Filters on local mode only, not cloud type, so every non-local device in the shared list
        // is included.
        val uids = QvVariates.getDeviceList().filter { !it.isLocalMode }.map { it.umid }
        if (uids.isNotEmpty()) {
            QvShadowHttpManager.unSubscribeDevicesShadow(uids, QvDeviceShadowUnsubscribeRequest.DO_TYPE_ACCOUNT_LOGOUT, LoadListener { })
        }
        // Runs even when there was nothing to unsubscribe, and does not wait for that request.
        QvMqttManager.unInitMqtt()
    }
}
