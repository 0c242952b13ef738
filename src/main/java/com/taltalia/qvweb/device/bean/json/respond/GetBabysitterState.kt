/*
 * Carries a single boolean mode flag, with data-class equality and copy.
 */
package com.taltalia.qvweb.device.bean.json.respond

data class GetBabysitterState(var mode: Boolean)
