/*
 * Shows and edits one alarm's config. initData asks the view model for the alarm number from the
 * intent, and each value posted to configState is stored in config and drawn by show. Switch,
 * sensitivity and schedule-mode changes go straight to the view model. Zone and schedule edits
 * happen on child screens and are sent by saveChanges when this screen restarts. The form stays
 * hidden until the first config arrives.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device.ktx.manage.model.entity.AlarmConfigInfo
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAlarmDetailBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region.DeviceAlarmRegionActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.schedule.list.DeviceAlarmScheduleListActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One alarm (extra intent_alarm_type): on or off, its sensitivity, its detection zone and its
 * armed times (all day, or the custom weekly schedule).
 */
class DeviceAlarmDetailActivity : BaseDeviceVMActivity<ActivityDeviceAlarmDetailBinding>() {

    private val viewModel by viewModel<DeviceAlarmDetailViewModel>()
    /**
     * Null until the first load, so the switch does nothing before then.
     */
    private var config: AlarmConfigInfo? = null

    override val baseViewModel: BaseDeviceViewModel
        get() = viewModel

    override fun getViewBinding() = ActivityDeviceAlarmDetailBinding.inflate(layoutInflater)

    override fun startObserve(): KtxBaseViewModel {
        viewModel.configState.observe(this) { show(it) }
        return viewModel
    }

    private fun show(info: AlarmConfigInfo) {
        config = info
        // Reveals the form that initView hid, now that real data exists.
        binding.svMain.visibility = View.VISIBLE
        binding.movEnable.setSwitchStatus(info.enable)
        // A null sensitivity hides the card, and the bar is then set to 0.
        binding.cvSensitivity.visibility = if (info.sensitivity == null) View.GONE else View.VISIBLE
        // max is set before progress because SeekBar clamps progress to max. For example, with max
        // 100 and sensitivity 80 the bar shows 80, even if the old max was lower.
        binding.ssSensitivity.max = info.maxSensitivity
        binding.ssSensitivity.progress = info.sensitivity ?: 0
        binding.movZone.visibility = if (info.region == null) View.GONE else View.VISIBLE
        // Any mode other than custom is shown as all day.
        binding.tvDateSubName.setText(if (info.scheduleMode == AlarmConfigInfo.SCHEDULE_MODE_CUSTOM) R.string.key_schedule_mode_custom else R.string.key_devset_all_day)
    }

    override fun initView(bundle: Bundle?) {
        setTitlebar(getString(R.string.lbl_alarm_settings))
        binding.svMain.visibility = View.GONE
        // This screen never uses these rows or the day list, so they stay hidden.
        listOf(binding.movTrack, binding.movPeds, binding.movVehc, binding.movInterval, binding.cvRecordTime, binding.rvDateList)
            .forEach { it.visibility = View.GONE }
        binding.movEnable.setShowSwitch(true)
        // Sends the opposite of the last drawn state. The switch is redrawn only when the save
        // posts the new config.
        binding.movEnable.setClickListener { config?.let { viewModel.setEnable(!it.enable) } }
        binding.ssSensitivity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // Sends only when the finger lifts, so one drag makes one request rather than one per
            // step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                viewModel.setSensitivity(seekBar.progress)
            }
        })
        binding.movZone.setClickListener { open(DeviceAlarmRegionActivity::class.java) }
        binding.clDate.setOnClickListener {
            // Switches the alarm to custom mode first, so the list edits a schedule that is in
            // effect. The list opens at once, without waiting for that save.
            if (config?.scheduleMode != AlarmConfigInfo.SCHEDULE_MODE_CUSTOM) viewModel.setScheduleMode(AlarmConfigInfo.SCHEDULE_MODE_CUSTOM)
            open(DeviceAlarmScheduleListActivity::class.java)
        }
    }

    /**
     * Forwards the device extras so child screens work on the same device.
     */
    private fun open(cls: Class<*>) = startActivity(Intent(this, cls).also { initIntent(it) })

    /**
     * Runs when the screen comes back to the front, for example from a child screen, so edits made
     * there to the shared alarm config are sent now. saveChanges does nothing when the config
     * equals the last saved copy.
     */
    override fun onRestart() {
        super.onRestart()
        viewModel.saveChanges()
    }

    override fun initData() {
        // A missing extra gives 0, which matches none of DeviceAlarmConfigActivity's types.
        viewModel.getInfo(intent.getIntExtra("intent_alarm_type", 0))
    }
}
