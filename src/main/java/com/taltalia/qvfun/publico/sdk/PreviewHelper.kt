package com.taltalia.qvfun.publico.sdk

import android.content.Context
import android.content.Intent

/**
 * Opens the live view for a device. Every cloud type plays in the preview module's screen.
 */
object PreviewHelper {
    private const val PREVIEW_ACTIVITY = "com.taltalia.qvfun.preview.view.PreviewActivity"

    fun getPreviewClassIntent(cloudType: Int, context: Context): Intent =
        Intent().setClassName(context, PREVIEW_ACTIVITY)

    /** Starts the live view with the caller's extras (device uid, channel). */
    fun startPreviewClass(cloudType: Int, intent: Intent, context: Context) {
        intent.setClassName(context, PREVIEW_ACTIVITY)
        context.startActivity(intent)
    }
}
