/*
 * Edits an alarm's detection zone over live video. initData binds the view model to the player
 * view and starts playback. onPause stops it, and after that the play button restarts it. The grid
 * view draws the zone from regionState, and save hands the grid's current data to the view model.
 * A saveState value shows a toast and closes the screen.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region

import android.os.Bundle
import android.view.View
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAlarmRegionBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The motion zone over the live picture: cells are tapped on or off; "default" watches every
 * cell, "save" sends the zone.
 */
class DeviceAlarmRegionActivity : BaseDeviceVMActivity<ActivityDeviceAlarmRegionBinding>() {

    private val viewModel by viewModel<DeviceAlarmRegionViewModel>()

    override val baseViewModel: BaseDeviceViewModel
        get() = viewModel

    override fun getViewBinding() = ActivityDeviceAlarmRegionBinding.inflate(layoutInflater)

    override fun startObserve(): KtxBaseViewModel {
        viewModel.regionState.observe(this) { binding.rsvMain.setData(it) }
        viewModel.playState.observe(this) {
            // Shows the spinner while loading and the play button only when stopped. Any other
            // state hides both.
            binding.pbLoad.visibility = if (it == DeviceAlarmRegionViewModel.PLAY_STATE_LOADING) View.VISIBLE else View.GONE
            binding.ivPlay.visibility = if (it == DeviceAlarmRegionViewModel.PLAY_STATE_STOP) View.VISIBLE else View.GONE
        }
        viewModel.previewState.observe(this) {
            // The label is hidden for negative values and for 4, and any other value is shown as
            // its digits.
            binding.tvStatus.visibility = if (it < 0 || it == 4) View.GONE else View.VISIBLE
            binding.tvStatus.text = it.toString()
        }
        // Any value posted counts as success, and the value itself is ignored.
        viewModel.saveState.observe(this) {
            showMessage(R.string.key_save_success)
            finish()
        }
        return viewModel
    }

    override fun initView(bundle: Bundle?) {
        setTitlebar(getString(R.string.key_devset_zone))
        binding.ivPlay.setOnClickListener { viewModel.play(true) }
        // The grid changes only when the view model posts to regionState.
        binding.btDefault.setOnClickListener { viewModel.default() }
        // Sends the grid's own data rather than the last regionState value, so cells tapped on the
        // grid are included.
        binding.btSave.setOnClickListener { viewModel.save(binding.rsvMain.data) }
    }

    override fun initData() {
        viewModel.initData(binding.msvMain)
        // Playback starts right away. After onPause it restarts only through the play button.
        viewModel.play(true)
    }

    override fun onPause() {
        super.onPause()
        // Stops the stream whenever the screen leaves the foreground.
        viewModel.play(false)
    }
}
