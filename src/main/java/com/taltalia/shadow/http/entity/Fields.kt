/*
 * Shadow fields of a device; Device_state is null when absent.
 */
package com.taltalia.shadow.http.entity

import com.taltalia.shadow.mqtt.entity.QvShadowDeviceStateInfo

data class Fields(
    var Device_state: QvShadowDeviceStateInfo?
)
