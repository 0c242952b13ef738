package com.taltalia.shadow.mqtt.entity

/**
 * The "Device_state" shadow field.
 */
data class QvShadowDeviceStateInfo(
    val f1_state: String?,
    val switch_state: String?,
    val private_mode_state: String?
)
