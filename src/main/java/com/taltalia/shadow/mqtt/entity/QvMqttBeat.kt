package com.taltalia.shadow.mqtt.entity

/**
 * The client's heartbeat on its update topic; only the request id is set.
 */
data class QvMqttBeat(
    val method: String?,
    val payload: String?,
    val requestId: String
)
