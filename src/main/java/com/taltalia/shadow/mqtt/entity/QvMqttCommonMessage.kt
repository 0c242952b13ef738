package com.taltalia.shadow.mqtt.entity

/**
 * A message on the client topics: what happened (method) and its JSON payload.
 */
data class QvMqttCommonMessage(
    val method: String?,
    val payload: String
)
