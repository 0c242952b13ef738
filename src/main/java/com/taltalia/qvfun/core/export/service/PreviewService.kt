/*
 * Router interface that starts the live preview screen from an intent the caller builds with its
 * own extras.
 */
package com.taltalia.qvfun.core.export.service

import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Provider for RouterPath.Preview.S_PREVIEW, reached through RouterService.mPreview.
 */
interface PreviewService : IProvider {
    fun startPreviewActivity(context: Context, intent: Intent)
}
