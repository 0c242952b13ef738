/*
 * Starts the loading screen from an intent the caller has ready, or the share-more screen from an
 * intent the caller fills in onIntentCreate.
 */
package com.taltalia.qvfun.core.export.service

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Provider for RouterPath.CommonActivity.S_COMMON_ACTIVITY, reached through
 * RouterService.mCommonActivity.
 */
interface CommonActivityService : IProvider {
    fun startLoadingActivity(context: Context, intent: Intent)

    fun startShareMoreActivity(activity: Activity, onIntentCreate: (Intent) -> Unit)
}
