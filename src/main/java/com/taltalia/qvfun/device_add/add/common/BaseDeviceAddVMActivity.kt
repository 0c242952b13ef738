/*
 * Base for device-add screens that carry a DeviceAddInfo and an add type from screen to screen.
 * onPreStart reads both from the launching intent and passes them to the view model, and
 * initIntent writes them back into the next screen's intent under the same keys. This keeps the
 * state alive through the whole flow.
 */
package com.taltalia.qvfun.device_add.add.common

import android.content.Intent

import androidx.viewbinding.ViewBinding

import com.taltalia.qvfun.device_add.R
import com.taltalia.qvfun.device_add.add.view.DeviceAddResetActivity
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo
import com.taltalia.qvfun.publico.ktx.mvvm.BaseVMActivity
import com.taltalia.qvfun.publico.widget.MyDialog2

abstract class BaseDeviceAddVMActivity<T : ViewBinding> : BaseVMActivity<T>() {
    interface Interceptor {
        fun onInterceptor(intent: Intent): Intent
    }

    /**
     * Assigned only in onPreStart; reading it before that throws.
     */
    lateinit var deviceAddInfo: DeviceAddInfo
        protected set
    protected var addType: Int = 0
    abstract val baseViewModel: BaseDeviceAddViewModel

    /**
     * Uses the same extra keys that onPreStart reads, so the next screen can restore this state.
     * It must run after onPreStart succeeds, because deviceAddInfo is lateinit.
     */
    override fun initIntent(intent: Intent) {
        super.initIntent(intent)
        intent.putExtra("device_add_info", deviceAddInfo)
        intent.putExtra("intent_device_add_type", addType)
        intent.putExtra("intent_device_uid", deviceAddInfo.uid)
    }

    // add type 2 only configures the device's Wi-Fi
    protected open fun isOnlyConfigWifi(): Boolean = addType == 2

    /**
     * addType falls back to 0 if missing. Returning false when the info extra is absent skips the
     * view model init; the handling of false is left to BaseVMActivity.
     */
    override fun onPreStart(): Boolean {
        val deviceAddInfo = intent.getParcelableExtra<DeviceAddInfo>("device_add_info")
        addType = intent.getIntExtra("intent_device_add_type", 0)
        if (deviceAddInfo == null) return false
        this.deviceAddInfo = deviceAddInfo
        baseViewModel.init(this.deviceAddInfo, addType)
        return true
    }

    /**
     * Passes the current state to the reset screen, then finishes this one so back navigation does
     * not return to it.
     */
    protected open fun reconfigure() {
        val intent = Intent(this, DeviceAddResetActivity::class.java).apply {
            initIntent(this)
        }
        startActivity(intent)
        finish()
    }

    protected open fun showCancelAddDialog() {
        with(MyDialog2(mContext)) {
            setMessage(getString(R.string.key_device_add_cancel))
            // Confirming closes the dialog before leaving the flow through backToMain; cancelling
            // only closes it.
            setPositiveClickListener(getString(R.string.key_confirm)) { dismiss(); backToMain() }
            setNegativeClickListener(getString(R.string.key_cancel)) { dismiss() }
            show()
        }
    }
}
