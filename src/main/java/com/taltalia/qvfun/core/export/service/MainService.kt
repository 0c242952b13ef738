package com.taltalia.qvfun.core.export.service

import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Provider for RouterPath.Main.S_MAIN, reached through RouterService.mMain.
 */
interface MainService : IProvider {
    /**
     * Opens the main tabs; the caller adds its extras through onIntentCreate.
     */
    fun backMain(context: Context, onIntentCreate: (Intent) -> Unit)
}
