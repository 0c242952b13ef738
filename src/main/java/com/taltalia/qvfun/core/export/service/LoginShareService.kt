/*
 * Opens the friends' device-share screen from an activity, and hands the caller its Intent through
 * onIntentCreate to add what it needs.
 */
package com.taltalia.qvfun.core.export.service

import android.app.Activity
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Provider for RouterPath.LoginShare.S_LOGIN_SHARE, reached through RouterService.mLoginShare.
 */
interface LoginShareService : IProvider {
    fun startFriendsDeviceShareActivity(activity: Activity, onIntentCreate: (Intent) -> Unit)
}
