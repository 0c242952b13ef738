package com.taltalia.qvweb.device.entity

/**
 * 球机拓展指令开关信息
 */
data class QvEnhancePtzRangeState(
    var mode: Boolean
)
