/*
 * Payment operations handed out by RouterService.mPay; results come back through LoadListener
 * callbacks, and both listener parameters accept null.
 */
package com.taltalia.qvfun.core.export.service

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.util.Pair

import com.alibaba.android.arouter.facade.template.IProvider
import com.taltalia.publico.common.LoadListener

interface PayService : IProvider {
    fun initPay(application: Application)

    fun checkUri(activity: Activity, uri: Uri): Boolean

    fun setPayCallback(listener: LoadListener<Pair<String, String>>?)

    fun getPayResultUrl(urlParam: String, sign: String, listener: LoadListener<String>?)
}
