package com.taltalia.qvmvvm.core.base

import androidx.lifecycle.LifecycleOwner
import com.taltalia.qvlib.util.QvToastUtil

/**
 * Common operation interface for Activity or Framgent base class
 */
interface KtxBaseView {

    /**
     * Initialize the corresponding viewModel and observe the event (the method must be called in initialization, otherwise the baseViewModel cannot complete the corresponding method)
     * @param viewModel
     * @param owner LifecycleOwner Fragment的话 是viewLifecycleOwner Activity的话 则使用this
     * @receiver KtxBaseView
     */
    fun initViewModel(viewModel: KtxBaseViewModel, owner: LifecycleOwner) {
        //Monitor loading box display
        viewModel.showLoadingState.observe(owner) { show->
            show?.let { showOrHideLoading(it) }
        }
        //Monitor refresh Ui
        viewModel.showRefreshState.observe(owner) { show->
            show?.let { onShowRefresh(it) }
        }
        //Monitor Toast pop-up
        viewModel.messageState.observe(owner) { msg->
            msg?.let { showMessage(it) }
        }
        // Both message streams end in showMessage; the overload used depends on the value type.
        viewModel.messageState2.observe(owner) { msg->
            msg?.let { showMessage(it) }
        }
        // Null values are skipped on every stream, so no handler ever sees null.
        viewModel.resultState.observe(owner) { resultCode->
            resultCode?.let { showResult(it) }
        }


    }

    /**
     * Has no default; every view must implement it.
     */
    fun showOrHideLoading(show: Boolean)

    fun onShowRefresh(show: Boolean)

    /**
     * Error Toast
     * @param info
     */
    fun showMessage(info: String) {
        // Short toast; override to show messages differently.
        QvToastUtil.showS(info)
    }

    /**
     * Error Toast
     * @param msgId
     */
    fun showMessage(msgId: Int) {
        QvToastUtil.showS(msgId)
    }

    /**
     * Common return code default logic processing
     * @param resultCode
     */
    fun showResult(resultCode: Int)
}
