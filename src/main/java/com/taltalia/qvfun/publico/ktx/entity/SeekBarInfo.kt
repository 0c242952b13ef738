/*
 * Mutable holder for a minimum, maximum and current value, optionally flagged for display.
 */
package com.taltalia.qvfun.publico.ktx.entity

data class SeekBarInfo(
    var min: Int,
    var max: Int,
    var current: Int,
    var isShowValue: Boolean = false
)
