package com.taltalia.qvfun.core.export.service

import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Provider for RouterPath.Alarm.S_ALARM, reached through RouterService.mAlarm.
 */
interface AlarmService : IProvider {
    /** The intent that opens the incoming-call screen; the caller adds its extras and starts it. */
    fun getPushCallActivityIntent(context: Context): Intent?

    fun startPushCallActivity(context: Context, intent: Intent)
}
