package com.taltalia.qvfun.device.ktx.manage.model.entity

/**
 * The launcher unlock shortcut's extra, as JSON: u the device uid, c the channel, i the lock.
 */
data class UnlockShortcutBean(val u: String, val c: String, val i: String)
