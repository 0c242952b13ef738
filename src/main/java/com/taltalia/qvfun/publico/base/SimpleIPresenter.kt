package com.taltalia.qvfun.publico.base

import com.qing.mvpart.mvp.IPresenter

/** The presenter of screens that have no presenter logic of their own. */
object SimpleIPresenter : IPresenter {
    override fun onStart() {}

    override fun onDestroy() {}
}
