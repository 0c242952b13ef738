/*
 * Shows the progress of setting up Wi-Fi on a device over Bluetooth, and the screen is driven
 * entirely by the view model's LiveData streams. initData closes the screen at once when
 * deviceAddInfo has no Bluetooth address; otherwise it hands the activity to the view model.
 * startObserve maps status codes, countdown seconds, updated device info and the "configure
 * another device" decision onto the views. Status text builds up in sbConfigInfo, and isConfig
 * records which animation phase was last started so repeated codes don't replay it. The
 * device-exists and bound-by-others codes replace the progress layout with a can't-add hint and a
 * confirm button back to main.
 */
package com.taltalia.qvfun.device_add.add.bluetooth

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.StringRes
import com.bumptech.glide.Glide
import com.taltalia.qvfun.device_add.R
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddVMActivity
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddViewModel
import com.taltalia.qvfun.device_add.add.view.DeviceAddConfigActivity
import com.taltalia.qvfun.device_add.databinding.DeviceAddActivityBluetoothSetWifiBinding
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo
import com.taltalia.qvfun.publico.sdk.DeviceHelper
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAddBluetoothSetWifiActivity : BaseDeviceAddVMActivity<DeviceAddActivityBluetoothSetWifiBinding>() {

    private val viewModel by viewModel<DeviceAddBluetoothSetWifiViewModel>()
    /**
     * Backs tvStatus; it is cleared for every code except CONFIG_STATUS_FAIL, so a failure is
     * appended to the last step's line instead of replacing it.
     */
    private val sbConfigInfo = StringBuilder()
    /**
     * Set to true by setConfigIcon and to false by setQueryIcon; paired with isAnimating, it stops
     * a repeated code of the same phase from restarting the animation.
     */
    private var isConfig = false

    /**
     * 初始化数据
     */
    override fun initData() {
        // An empty or null address shows a message and finishes before viewModel.initData runs.
        if (TextUtils.isEmpty(deviceAddInfo.bluetoothAddress)) {
            showMessage("bluetooth address is null")
            finish()
            return
        }
        viewModel.initData(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTransparentTitleBar(false)
        setRightBackBtn()
        mTitleBar.rightImageButton.setOnClickListener { showCancelAddDialog() }
        binding.btNext.setOnClickListener { reconfigure() }
        // Next starts unclickable and displays countdown seconds; only resetNext, on failure,
        // turns it into a working reconfigure button.
        binding.btNext.isClickable = false
        binding.btConfirm.setOnClickListener { backToMain() }
    }

    /**
     * 重写父类方法，添加取消添加提示对话框
     */
    override fun onBackPressed() {
        // super is not called, so back never closes the screen directly; it goes through the same
        // cancel dialog as the title bar's right button.
        showCancelAddDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without an address initData returned before the view model was set up.
        if (!TextUtils.isEmpty(deviceAddInfo.bluetoothAddress)) viewModel.destroy()
    }

    override fun startObserve(): KtxBaseViewModel {
        viewModel.run {

            //配置设备状态
            configStateLiveData.observe(this@DeviceAddBluetoothSetWifiActivity) {
                // The exist and bound codes end the flow on the can't-add layout, and every other
                // code, unknown ones included, goes to showConfigStatus; the bound message has a
                // second wording when isSupportWeakBind() is true.
                when(it) {
                    DeviceAddBluetoothSetWifiViewModel.CONFIG_STATUS_DEVICE_EXIST -> { showDeviceAddedFail(R.string.key_device_exist) }
                    DeviceAddBluetoothSetWifiViewModel.CONFIG_STATUS_DEVICE_HAS_BEEN_BOUND -> { showDeviceAddedFail(if (isSupportWeakBind()) R.string.key_sdk_device_bind_by_others2 else R.string.key_sdk_device_bind_by_others) }
                    else -> { showConfigStatus(it) }
                }
            }

            // Keeps the activity's deviceAddInfo in step with the view model, so the icon
            // category, status image and next intent use the latest info.
            deviceAddInfoLiveData.observe(this@DeviceAddBluetoothSetWifiActivity) { this@DeviceAddBluetoothSetWifiActivity.deviceAddInfo = it }

            //是否可以配置下一个设备
            configNewDeviceLiveData.observe(this@DeviceAddBluetoothSetWifiActivity) { configNewDevice ->
                if (configNewDevice) {
                    // true forwards the current device info through initIntent to
                    // DeviceAddConfigActivity to add another device and closes this screen; false
                    // returns to main instead.
                    val intent = Intent(this@DeviceAddBluetoothSetWifiActivity, DeviceAddConfigActivity::class.java)
                    initIntent(intent)
                    startActivity(intent)
                    finish()
                } else {
                    backToMain()
                }
            }

            //倒计时时间
            countDownLiveData.observe(this@DeviceAddBluetoothSetWifiActivity) { showCountdownInfo(it) }
        }

        return viewModel
    }

    /**
     * 显示配置倒计时信息
     *
     * @param second 倒计时
     */
    fun showCountdownInfo(second: Int) {
        binding.btNext.text = second.toString()
    }

    /**
     * 显示配置信息
     *
     * @param infoCode 配置信息状态码
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun showConfigStatus(infoCode: Int) {
        // Example: SEND_DATA clears the buffer and leaves "\n" plus the send-data text; a
        // following FAIL skips the clear and gives "\n" + send-data text + "  " + fail text.
        if (infoCode != DeviceAddBluetoothSetWifiViewModel.CONFIG_STATUS_FAIL) {
            sbConfigInfo.delete(0, sbConfigInfo.length)
        }
        when (infoCode) {
            DeviceAddBluetoothSetWifiViewModel.CONFIG_STATUS_CONNECT_DEVICE -> {
                sbConfigInfo.append(getString(R.string.key_device_config_status_connect))
                setConfigIcon()
            }

            DeviceAddBluetoothSetWifiViewModel.CONFIG_STATUS_SEND_DATA -> {
                sbConfigInfo.append("\n").append(getString(R.string.key_device_config_status_send_data))
                setConfigIcon()
            }

            DeviceAddBluetoothSetWifiViewModel.CONFIG_STATUS_WAIT_DEVICE_ONLINE -> {
                sbConfigInfo.append("\n").append(getString(R.string.key_device_add_wait_device_online))
                setQueryIcon()
            }

            DeviceAddBluetoothSetWifiViewModel.CONFIG_STATUS_BIND_DEVICE -> {
                sbConfigInfo.append("\n").append(getString(R.string.key_binding))
                setQueryIcon()
            }

            DeviceAddBluetoothSetWifiViewModel.CONFIG_STATUS_FAIL -> {
                sbConfigInfo.append("  ").append(getString(R.string.key_fail))
                resetNext()
                setFailIcon()
            }

            else -> {

            }
        }
        // Codes not matched above still clear the buffer, because they are not FAIL, so they blank
        // tvStatus.
        binding.tvStatus.text = sbConfigInfo.toString()
    }

    private fun resetNext() {
        binding.btNext.isClickable = true
        binding.btNext.setText(R.string.key_reconfigure)
    }

    /**
     * 设备配置中
     */
    private fun setConfigIcon() {
        // The same phase arriving again while its animation plays is a no-op; otherwise the Lottie
        // file is chosen by device category.
        if (isConfig && binding.ivIcon.isAnimating) return
        isConfig = true
        // Categories -100 and 2 share one file, while 0, 1 and any unlisted category fall back to
        // the same IoT file.
        when (deviceAddInfo.deviceConfigInfo.category) {
            -100, 2 -> {
                binding.ivIcon.setAnimation(R.raw.lottie_ids_bluetooth_config)
            }
            0, 1 -> {
                binding.ivIcon.setAnimation(R.raw.lottie_iot_bluetooth_config)
            }
            13 -> {
                binding.ivIcon.setAnimation(R.raw.lottie_ods_bluetooth_config)
            }
            12 -> {
                binding.ivIcon.setAnimation(R.raw.lottie_box_bluetooth_config)
            }
            else -> {
                binding.ivIcon.setAnimation(R.raw.lottie_iot_bluetooth_config)
            }
        }
        binding.llAddFailHint.root.visibility = View.GONE
        binding.tvStatus.visibility = View.VISIBLE
        binding.ivIcon.visibility = View.VISIBLE
        binding.ivIcon.playAnimation()

    }

    /**
     * 设备查找中
     */
    private fun setQueryIcon() {
        // No animation file is set here, so this replays whichever file setConfigIcon last loaded.
        if (!isConfig && binding.ivIcon.isAnimating) return
        isConfig = false
        binding.llAddFailHint.root.visibility = View.GONE
        binding.tvStatus.visibility = View.VISIBLE
        binding.ivIcon.visibility = View.VISIBLE
        binding.ivIcon.playAnimation()
    }

    /**
     * 设备配置失败
     */
    private fun setFailIcon() {
        // The failure hint replaces the animation and status line; resetNext, called just before,
        // has already made Next clickable for a retry.
        binding.llAddFailHint.root.visibility = View.VISIBLE
        binding.ivIcon.pauseAnimation()
        binding.ivIcon.visibility = View.GONE
        binding.tvStatus.visibility = View.GONE
    }

    /**
     * 设备配置流程显示无法继续添加相关局部UI
     */
    private fun showCantAddHint() {
        binding.run {
            btConfirm.visibility = View.VISIBLE
            tvHint.visibility = View.VISIBLE
            ivStatus.visibility = View.VISIBLE
        }
    }

    /**
     * 显示设备已添加失败提示信息布局UI
     *
     * @param hintRes 提示信息
     */
    private fun showDeviceAddedFail(@StringRes hintRes: Int) {
        binding.run {
            tvHint.setText(hintRes)
            ivIcon.pauseAnimation()
            // DeviceHelper picks the image from the device's config info, and Glide loads it into
            // ivStatus asynchronously.
            Glide.with(this@DeviceAddBluetoothSetWifiActivity)
                .load(DeviceHelper.getDeviceAddTypeIcon(deviceAddInfo.deviceConfigInfo)).into(ivStatus)
            ivIcon.visibility = View.GONE
            // With Next hidden, the confirm button shown by showCantAddHint is the only way
            // forward apart from back or cancel.
            btNext.visibility = View.GONE
            tvStatus.visibility = View.GONE
            showCantAddHint()
        }
    }

    override fun getViewBinding() = DeviceAddActivityBluetoothSetWifiBinding.inflate(layoutInflater)

    override val baseViewModel get() = viewModel
}
