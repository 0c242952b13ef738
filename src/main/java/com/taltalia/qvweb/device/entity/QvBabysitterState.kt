/*
 * Holds one boolean mode flag, compared by value as a data class.
 */
package com.taltalia.qvweb.device.entity

data class QvBabysitterState(var mode: Boolean)
