/*
 * Opens the share-management screen from an activity; the caller sets up its Intent in the
 * onIntentCreate callback, which returns nothing.
 */
package com.taltalia.qvfun.core.export.service

import android.app.Activity
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Provider for RouterPath.NoLoginShare.S_NO_LOGIN_SHARE, reached through
 * RouterService.mNoLoginShare.
 */
interface NoLoginShareService : IProvider {
    fun startShareManageActivity(activity: Activity, onIntentCreate: (Intent) -> Unit)
}
