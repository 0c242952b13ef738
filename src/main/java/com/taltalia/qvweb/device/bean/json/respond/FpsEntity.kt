/*
 * Holds one nullable integer mode, compared by value as a data class.
 */
package com.taltalia.qvweb.device.bean.json.respond

data class FpsEntity(var mode: Int?)
