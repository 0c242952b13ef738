/*
 * Shows two volume bars, ringtone and call, filled from ringtoneState and callState. Each
 * SeekBarInfo sets a bar's range and position. When the finger lifts, setLevel gets true for the
 * ringtone bar or false for the call bar, together with the position. initData asks the view model
 * to load both levels.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.soundsetting

import android.os.Bundle
import android.widget.SeekBar
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceSoundBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.entity.MotionDetectionSensitivitySeekbar
import com.taltalia.qvfun.publico.ktx.entity.SeekBarInfo
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Ringtone and call volume of the device; a level is sent when the finger leaves the bar.
 */
class DeviceSoundActivity : BaseDeviceVMActivity<ActivityDeviceSoundBinding>() {

    private val viewModel by viewModel<DeviceSoundViewModel>()

    override val baseViewModel: BaseDeviceViewModel
        get() = viewModel

    override fun startObserve(): KtxBaseViewModel {
        viewModel.ringtoneState.observe(this) { show(binding.sbRingtone, it) }
        viewModel.callState.observe(this) { show(binding.sbCall, it) }
        return viewModel
    }

    override fun getViewBinding() = ActivityDeviceSoundBinding.inflate(layoutInflater)

    /**
     * The range is set before the position, so the position is checked against the new range. For
     * example, min 1, max 10 and current 5 places the thumb at 5.
     */
    private fun show(bar: MotionDetectionSensitivitySeekbar, info: SeekBarInfo) {
        bar.min = info.min
        bar.max = info.max
        bar.progress = info.current
    }

    override fun initView(bundle: Bundle?) {
        setTitlebar(getString(R.string.key_devset_sound_setting))
        listen(binding.sbRingtone, true)
        listen(binding.sbCall, false)
    }

    private fun listen(bar: MotionDetectionSensitivitySeekbar, ringtone: Boolean) {
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // Sends one request per drag. Positions set by show do not reach this callback, so
            // drawing a level sends nothing.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                viewModel.setLevel(ringtone, seekBar.progress)
            }
        })
    }

    override fun initData() {
        viewModel.getInfo()
    }
}
