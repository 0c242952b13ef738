/*
 * The single operation handed out by RouterService.mMe when "/me/Function" resolves.
 */
package com.taltalia.qvfun.core.export.service

import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider

interface MeService : IProvider {
    fun startDeviceLanConnectActivity(context: Context, intent: Intent)
}
