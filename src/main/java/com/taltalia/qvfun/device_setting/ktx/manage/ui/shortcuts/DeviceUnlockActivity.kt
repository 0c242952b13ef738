/*
 * initData passes the shortcut's string to checkUnlock, or closes the screen when the extra is
 * absent. The view model answers in one of two ways. A message resource id is shown as a toast and
 * ends the screen. A (uid, channel, lock) triple opens the password dialog, and the entered
 * password goes to startUnlocking. Cancelling the dialog closes the screen.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts

import android.os.Bundle
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceUnlockBinding
import com.taltalia.qvfun.publico.ktx.mvvm.BaseVMActivity
import com.taltalia.qvfun.publico.widget.MyUnlockDialog
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Opened by a launcher unlock shortcut (extra intent_unlock_shortcut_info): checks and unlocks
 * with the saved password, asks for the password when the device wants one, shows the outcome and
 * closes.
 */
class DeviceUnlockActivity : BaseVMActivity<ActivityDeviceUnlockBinding>() {

    private val viewModel by viewModel<DeviceUnlockViewModel>()

    override fun getViewBinding() = ActivityDeviceUnlockBinding.inflate(layoutInflater)

    override fun startObserve(): KtxBaseViewModel {
        // Every message ends the screen, so each path finishes here.
        viewModel.messageLiveData.observe(this) {
            QvToastUtil.showS(getString(it))
            finish()
        }
        // The destructuring order has to match the triple the view model posts.
        viewModel.enterPwdLiveData.observe(this) { (uid, channel, lock) ->
            MyUnlockDialog(this).apply {
                setOnUnlockListener { viewModel.startUnlocking(uid, channel, lock, it) }
                setOnCancelListener { finish() }
            }.show()
        }
        return viewModel
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        val info = intent.getStringExtra("intent_unlock_shortcut_info")
        if (info == null) {
            finish()
            return
        }
        viewModel.checkUnlock(info)
    }
}
