/*
 * Router interface that starts the playback screen from an intent the caller builds with its own
 * extras.
 */
package com.taltalia.qvfun.core.export.service

import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Provider for RouterPath.Playback.S_PLAYBACK, reached through RouterService.mPlayback.
 */
interface PlaybackService : IProvider {
    fun startPlaybackActivity(context: Context, intent: Intent)
}
