package com.taltalia.common.base

import android.view.View
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvClickFilter

private const val TAG = "QvApp"

fun logD(msg: String, tag: String = TAG) = LogUtil.d(tag, msg)

fun logI(msg: String, tag: String = TAG) = LogUtil.i(tag, msg)

fun logE(msg: String, tag: String = TAG) = LogUtil.e(tag, msg)

fun Throwable.logE(tag: String = TAG) = LogUtil.e(tag, toString())

/** An SDK result code: 0 is success. */
fun retSuccess(code: Int): Boolean = code == 0

@JvmName("intRetSuccess")
fun Int.retSuccess(): Boolean = retSuccess(this)

/** Runs the action on a click, dropping the clicks that follow within half a second. */
fun View.singleClick(action: (View) -> Unit) {
    val filter = QvClickFilter(500)
    setOnClickListener {
        if (!filter.filter()) action(it)
    }
}
