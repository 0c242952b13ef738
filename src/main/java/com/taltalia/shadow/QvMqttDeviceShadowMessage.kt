package com.taltalia.shadow

/**
 * A device's shadow state: its F1 state, switch state and private mode, each null when unknown.
 */
data class QvMqttDeviceShadowMessage(
    val uid: String,
    val f1State: String?,
    val switchState: String?,
    val privateModeState: String?
)
