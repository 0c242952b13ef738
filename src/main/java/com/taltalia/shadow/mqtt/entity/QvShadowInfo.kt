package com.taltalia.shadow.mqtt.entity

/**
 * Payload of "device_status_update": the device (thingId) and its changed fields, the device state
 * being JSON text itself.
 */
data class QvShadowInfo(
    val thingId: String,
    val filed: Filed
) {
    data class Filed(
        val device_state: String
    )
}
