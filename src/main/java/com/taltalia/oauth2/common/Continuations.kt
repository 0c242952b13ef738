package com.taltalia.oauth2.common

import com.taltalia.publico.utils.LogUtil
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes with the value unless the continuation was already resumed (a second answer is dropped).
 */
fun <T> Continuation<T>.resumeWithEx(value: T) {
    try {
        resume(value)
    } catch (e: IllegalStateException) {
        LogUtil.printStackTrace(e)
    }
}
