/*
 * Coroutine helpers that run calls in viewModelScope with an optional loading indicator. Failures
 * are routed to showResult for status codes or to showMessage for exceptions. getInfo and setInfo
 * both go through launch, so each call gets the same show/hide loading pair and exception
 * catching.
 */
package com.taltalia.qvfun.publico.ktx.mvvm

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope

import com.taltalia.common.base.App
import com.taltalia.common.base.logE
import com.taltalia.common.base.retSuccess
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : KtxBaseViewModel() {

    /**
     * Always shows loading. onSuccess receives the result only when retSuccess holds; otherwise
     * the code goes to showResult.
     */
    protected open fun <T> getInfo(
        function: suspend () -> QvResult<T>,
        onSuccess: (data: T) -> Unit
    ): Job {
        return launch {
            function().let {
                if (it.retSuccess()) onSuccess(it.result)
                else showResult(it.code)
            }
        }
    }

    /**
     * Resolves through the application instance, so it works without an attached activity.
     */
    protected fun getString(@StringRes resId: Int): String = App.getInstance().getString(resId)

    fun launch(showLoading: Boolean = true, block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch {
            if (showLoading) {
                showOrHideLoading(true)
            }
            // Any Exception is logged and shown as a "Fail:" message instead of crashing the
            // scope. Because the hide step follows the try, the loading indicator is still
            // dismissed.
            try {
                block()
            } catch (e: Exception) {
                e.logE()
                showMessage("Fail: $e")
            }
            if (showLoading) {
                showOrHideLoading(false)
            }
        }
    }

    /**
     * The function returns a bare status code. A successful code triggers onSuccess, and any other
     * code is passed to showResult.
     */
    protected open fun setInfo(
        function: suspend () -> Int,
        showLoading: Boolean = true,
        onSuccess: () -> Unit
    ): Job {
        return launch(showLoading) {
            function().let {
                if (it.retSuccess()) {
                    onSuccess()
                } else showResult(it)
            }
        }
    }

    /** setInfo with the loading shown, for callers that pass the two functions by position. */
    protected fun setInfo(onMain: suspend () -> Int, onSuccess: () -> Unit): Job =
        setInfo(onMain, true, onSuccess)

}
