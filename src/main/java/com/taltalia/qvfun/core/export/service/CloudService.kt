/*
 * Router interface that opens the cloud storage plan screen, so the caller gets the result in its
 * onActivityResult under requestCode.
 */
package com.taltalia.qvfun.core.export.service

import android.app.Activity
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Provider for RouterPath.Cloud.S_CLOUD, reached through RouterService.mCloud.
 */
interface CloudService : IProvider {
    fun startCloudStorageManageActivityForResult(activity: Activity, intent: Intent, requestCode: Int)
}
