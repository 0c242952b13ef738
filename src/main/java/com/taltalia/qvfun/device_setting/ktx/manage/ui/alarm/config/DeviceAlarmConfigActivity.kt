/*
 * Lists the alarm kinds the current device supports by reading its ability flags in initData, and
 * sends a tap on a row to DeviceAlarmDetailActivity with that alarm's source number. This screen
 * keeps no state of its own. A plain BaseDeviceViewModel supplies the device, and the detail
 * screen does all reading and writing of the alarm config.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.config

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAlarmConfigBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.detail.DeviceAlarmDetailActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.widget.item.MyOptionView
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel

/**
 * The device's alarms (call, cry, human, motion, PIR), each opening its settings. A row is shown
 * when the device has that alarm.
 */
class DeviceAlarmConfigActivity : BaseDeviceVMActivity<ActivityDeviceAlarmConfigBinding>() {

    /**
     * The numbers are not contiguous, so they cannot serve as row indices.
     * DeviceAlarmDetailViewModel passes whichever arrives straight to repository.getAlarmConfig.
     */
    companion object {
        /** Alarm source numbers, as the alarm switches and messages number them. */
        const val TYPE_MOTION = 2
        const val TYPE_PIR = 6
        const val TYPE_CALL = 19
        const val TYPE_CRY = 21
        const val TYPE_HUMAN = 23
    }

    /**
     * Created directly rather than through Koin, and the screen only reads device from it.
     */
    private val viewModel = BaseDeviceViewModel()

    override val baseViewModel: BaseDeviceViewModel
        get() = viewModel

    override fun startObserve(): KtxBaseViewModel = viewModel

    override fun getViewBinding() = ActivityDeviceAlarmConfigBinding.inflate(layoutInflater)

    override fun initView(bundle: Bundle?) {
        setTitlebar(getString(R.string.lbl_alarm_settings))
    }

    override fun initData() {
        // The flags are read only here, and this screen does not update the rows later.
        val ability = viewModel.device.deviceAbility
        row(binding.ovCall, ability.isSupportCall, TYPE_CALL)
        row(binding.ovCryDetection, ability.isSupportCryDetection, TYPE_CRY)
        row(binding.ovHumanDetection, ability.isSupportHumanDetection, TYPE_HUMAN)
        row(binding.ovMotionDetection, ability.isSupportMotion, TYPE_MOTION)
        row(binding.ovPirDetection, ability.isSupportPir, TYPE_PIR)
    }

    /**
     * A GONE row takes no taps, so only alarms the device supports can be opened.
     */
    private fun row(view: MyOptionView, shown: Boolean, type: Int) {
        view.visibility = if (shown) View.VISIBLE else View.GONE
        view.setClickListener {
            startActivity(Intent(this, DeviceAlarmDetailActivity::class.java).also {
                // initIntent runs first, so the detail screen gets the same device extras as this
                // one, and the alarm number is added on top.
                initIntent(it)
                it.putExtra("intent_alarm_type", type)
            })
        }
    }
}
