package com.taltalia.common.helper

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The app's routes by path (RouterPath): screens, the main tabs' fragments and the modules'
 * services. A path with no class behind it gives null (and starts nothing).
 */
object RouterCenter {

    fun navigationActivity(context: Context, path: String) {
        ARouter.getInstance().build(path).navigation(context)
    }

    fun navigationFragment(path: String): Any? = ARouter.getInstance().build(path).navigation()

    inline fun <reified T> navigationService(path: String): T? =
        ARouter.getInstance().build(path).navigation() as? T
}
