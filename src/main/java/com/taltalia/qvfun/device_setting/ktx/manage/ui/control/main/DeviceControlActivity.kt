/*
 * Shows and edits the device's control settings. initView wires each row's action and hides every
 * row. initData calls query, and each LiveData the view model posts shows and fills one row, with
 * null hiding it. Switch taps call the toggle methods, and the infrared row opens a three-choice
 * sheet. Three rows open other screens with this device's extras, and reboot asks for confirmation
 * first.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.control.main

import android.os.Bundle
import android.view.View
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceControlBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.soundmessage.list.DeviceSoundMessageListActivity
import com.taltalia.qvfun.device_setting.manage.view.DeviceRoomActivity
import com.taltalia.qvfun.device_setting.manage.view.DeviceTfCardConfigActivity
import com.taltalia.qvfun.publico.widget.MyBottomDialog
import com.taltalia.qvfun.publico.widget.MyDialog2
import com.taltalia.qvfun.publico.widget.item.MyOptionView
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The device control page: video on/off, flip, LED, infrared mode, SD card, smart switches, voice
 * messages and reboot. A row is shown only while its state is not null.
 */
class DeviceControlActivity : BaseDeviceVMActivity<ActivityDeviceControlBinding>() {

    private val viewModel by viewModel<DeviceControlViewModel>()

    override val baseViewModel: BaseDeviceViewModel
        get() = viewModel

    override fun getViewBinding() = ActivityDeviceControlBinding.inflate(layoutInflater)

    /**
     * A null state hides the row and leaves the switch drawn off.
     */
    private fun MyOptionView.showSwitch(state: Boolean?) {
        visibility = if (state == null) View.GONE else View.VISIBLE
        setShowSwitch(true)
        setSwitchStatus(state == true)
    }

    /**
     * Sets visibility only, and the value's content is not shown.
     */
    private fun MyOptionView.showRow(state: Any?) {
        visibility = if (state == null) View.GONE else View.VISIBLE
    }

    /**
     * The array index is the mode number exchanged with the view model: infraredLightState's first
     * selects the label, and the sheet's chosen index is sent back. Lazy so getString runs once
     * the activity is created.
     */
    private val infraredModes by lazy {
        arrayOf(getString(R.string.key_devset_infrared_auto), getString(R.string.key_devset_infrared_on), getString(R.string.key_devset_infrared_off))
    }

    override fun startObserve(): KtxBaseViewModel {
        viewModel.videoSwitchState.observe(this) { binding.ovVideo.showSwitch(it) }
        viewModel.flipSwitchState.observe(this) { binding.ovFlip.showSwitch(it) }
        viewModel.ledSwitchState.observe(this) { binding.ovLed.showSwitch(it) }
        viewModel.infraredLightState.observe(this) {
            binding.ovInfrared.showRow(it)
            // An index out of range still shows the row but keeps its previous end text.
            if (it != null && it.first in infraredModes.indices) binding.ovInfrared.setNameEnd(infraredModes[it.first])
        }
        viewModel.sdCardState.observe(this) {
            binding.ovSdCard.showRow(it)
            // The state's third element is shown as the row's end text.
            it?.let { binding.ovSdCard.setNameEnd(it.third) }
        }
        viewModel.rebootState.observe(this) { binding.ovReboot.showRow(it) }
        viewModel.smartSwitchState.observe(this) { binding.ovSmartSwitch.showRow(it) }
        viewModel.soundMessageState.observe(this) { binding.ovSoundMessage.showRow(it) }
        return viewModel
    }

    override fun initView(bundle: Bundle?) {
        setTitlebar(getString(R.string.key_devset_control))
        binding.ovVideo.setClickListener { viewModel.videoSwitch() }
        binding.ovFlip.setClickListener { viewModel.flipSwitch() }
        binding.ovLed.setClickListener { viewModel.ledSwitch() }
        binding.ovInfrared.setClickListener {
            MyBottomDialog(this).apply {
                setTitleInfo(getString(R.string.key_devset_infrared))
                // Preselects the current mode, or index 0 when no state has arrived.
                setData(infraredModes, viewModel.infraredLightState.value?.first ?: 0)
                // The row is relabelled only when infraredLightState posts again.
                setListener { viewModel.setInfraredLightMode(it) }
            }.show()
        }
        binding.ovSdCard.setClickListener { startActivity(deviceIntent(DeviceTfCardConfigActivity::class.java)) }
        binding.ovSmartSwitch.setClickListener { startActivity(deviceIntent(DeviceRoomActivity::class.java)) }
        binding.ovSoundMessage.setClickListener { startActivity(deviceIntent(DeviceSoundMessageListActivity::class.java)) }
        binding.ovReboot.setClickListener {
            // reboot runs only from the dialog's confirm action.
            MyDialog2.Builder.ShowCommonDialog(this, R.string.key_devset_reboot_hint) { viewModel.reboot() }
        }
        // Every row stays hidden until the device's settings are read.
        listOf(binding.ovVideo, binding.ovFlip, binding.ovLed, binding.ovInfrared, binding.ovSdCard,
            binding.ovSmartSwitch, binding.ovSoundMessage, binding.ovReboot).forEach { it.visibility = View.GONE }
    }

    /**
     * Every child screen gets this device's extras through initIntent.
     */
    private fun deviceIntent(cls: Class<*>) = android.content.Intent(this, cls).also { initIntent(it) }

    override fun initData() {
        // The results arrive through the observers set in startObserve.
        viewModel.query()
    }
}
