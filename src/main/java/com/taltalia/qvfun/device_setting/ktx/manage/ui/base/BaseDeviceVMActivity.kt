/*
 * Base activity for device-setting screens. In onPreStart it finds the target device and channel,
 * taking the LAN device in local mode or the uid and channel extras otherwise, and passes them to
 * the view model. In onCreate it ties the connection-failure overlay and retry button to that view
 * model's load state. initIntent forwards the same identity to any screen started from here, so a
 * chain of screens keeps pointing at one device.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.taltalia.common.base.logI
import com.taltalia.common.base.retSuccess
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvfun.publico.entity.Channel
import com.taltalia.qvfun.publico.entity.Device
import com.taltalia.qvfun.publico.entity.DeviceList
import com.taltalia.qvfun.publico.ktx.mvvm.BaseVMActivity
import com.taltalia.qvfun.publico.sdk.DeviceHelper

abstract class BaseDeviceVMActivity<T: ViewBinding>: BaseVMActivity<T>() {

    /**
     * Set in onPreStart, either from the intent or from the LAN device's cid.
     */
    private var uid = ""
    private var channelNo = 1
    /**
     * Overwritten in onPreStart, where a missing extra gives 0. Only 1 counts as local mode.
     */
    private var connectMode = 1

    abstract val baseViewModel: BaseDeviceViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A back button is added on the right only when no right-hand image is already set.
        if (mTitleBar.rightImageButton.drawable == null) {
            setRightBackBtn()
        }
        initVM(baseViewModel)
    }

    /**
     * 初始化连接失败VM
     */
    private fun initVM(vm: BaseDeviceViewModel) {
        // Lookups may return null in layouts without the failure overlay, so every use below is
        // null-safe.
        val connectFailCl = binding.root.findViewById<ConstraintLayout>(R.id.cl_connect_fail)
        val retry = binding.root.findViewById<Button>(R.id.bt_retry)
        val tipInfo = binding.root.findViewById<TextView>(R.id.tv_connect_device_fail)

        retry?.setOnClickListener {
            vm.retry()
        }

        vm.loadSuccessState.observe(this) {
            // Any code that is not a success shows the overlay. -1, which is also loadRet's
            // initial value, gets the generic connect-fail text. Other codes get the SDK's text
            // for that code.
            connectFailCl?.visibility = if (retSuccess(it)) View.GONE else View.VISIBLE
            tipInfo?.apply {
                text = if (it == -1) {
                    getString(R.string.key_ret_connect_device_fail)
                } else {
                    DeviceHelper.getInstance().getSdkResult(it)
                }
            }
        }
    }

    override fun onPreStart(): Boolean {
        connectMode = intent.getIntExtra("intent_device_connect_mode", 0)
        val device: Device?
        if (isLocalMode()) {
            // Local mode always uses channel 1, and the uid comes from the LAN device, not from
            // the intent.
            channelNo = 1
            device = AppVariates.lanDevice?.apply {
                uid = cid
            }
        } else {
            uid = intent.getStringExtra("intent_device_uid") ?: ""
            channelNo = intent.getIntExtra("intent_device_channel_num", 1)//多通道时标识通道编号：1；2
            logI("uid: $uid ,channel: $channelNo")
            device = DeviceList.getDevice(uid)
        }
        // On this path the view model is never initialised, so its lateinit device and channel
        // stay unset.
        if (device == null) {
            logI("device is null!")
            return false
        }
        val channel: Channel? =
            device.run { if (isHaveMultiChannel) channelList.find { it.channelNum == channelNo } else onlyChannel }
        if (channel == null) {
            logI("channel is null!")
            return false
        }
        logI("uid: $uid ,channel: $channelNo ,channel name: ${channel.name}")
        // Must run before the view model issues any request, because its device and channel are
        // lateinit.
        baseViewModel.init(device, channel, connectMode)
        return true
    }

    override fun initIntent(intent: Intent) {
        super.initIntent(intent)
        intent.putExtra("intent_device_uid", this.uid)
        intent.putExtra("intent_device_channel_num", channelNo)
        intent.putExtra("intent_device_connect_mode", connectMode)
    }

    /**
     * Open so subclasses can decide for themselves what counts as local mode.
     */
    protected open fun isLocalMode() = connectMode == 1

}
