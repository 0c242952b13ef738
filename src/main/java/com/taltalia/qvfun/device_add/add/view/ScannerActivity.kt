/*
 * Scans a QR code, either through the camera handled by BaseScanQrActivity or from a gallery
 * picture, and routes the decoded text into the device-add flow. addType comes from the launching
 * intent. It sets the title, hides the LAN search entry in mode 2 and decides the next screen.
 * createIntent copies addType into every screen started from here, so the mode carries forward.
 * Decoded text goes to DeviceHelper, whose callback opens an add screen, hands a share record to
 * DeviceShareManager, or restarts the preview.
 */
package com.taltalia.qvfun.device_add.add.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.common.helper.RouterCenter
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device_add.databinding.ActivityScannerBinding
import com.taltalia.qvfun.publico.activity.BaseScanQrActivity
import com.taltalia.qvfun.publico.base.SimpleIPresenter
import com.taltalia.qvfun.publico.common.AppConfig
import com.taltalia.qvfun.publico.entity.DeviceShareInfo
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo
import com.taltalia.qvfun.publico.sdk.DeviceHelper
import com.taltalia.qvfun.publico.sdk.DeviceShareManager
import com.taltalia.qvfun.publico.util.DeviceTypeUtil
import com.taltalia.qvfun.publico.util.QrCodeUtil
import com.taltalia.qvfun.publico.widget.MyDialog2
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvToastUtil

@Route(path = "/deviceAdd/ScannerActivity")
class ScannerActivity : BaseScanQrActivity<ActivityScannerBinding, SimpleIPresenter>() {
    /**
     * Mode read from "intent_device_add_type": 0 means adding a device and 2 means configuring
     * device Wi-Fi; any other value keeps the plain scan title.
     */
    private var addType = 0
    /**
     * Set in onPause and cleared in onResume, so a gallery decode that finishes while the screen
     * is paused is ignored.
     */
    private var isPausing = false

    /**
     * Every intent built here carries addType, so the next screens run in the same mode as this
     * one.
     */
    override fun createIntent(c: Class<*>): Intent {
        val intent = super.createIntent(c)
        intent.putExtra("intent_device_add_type", addType)
        return intent
    }

    override fun getFrameLayout(): FrameLayout {
        return binding.flBackground
    }

    override fun getTargetView(): View {
        return binding.ivTarget
    }

    override fun initView(bundle: Bundle?) {
        addType = intent.getIntExtra("intent_device_add_type", 0)
        binding.publicoTitlebar.publicoTitlebar.let {
            it.setBackgroundColor(resources.getColor(R.color.transparent)) //设置Background颜色
            it.centerTextView.setTextColor(resources.getColor(R.color.white))
            it.centerTextView.text = getString(R.string.key_scan_qr_code)
            it.leftImageButton.setImageResource(R.drawable.publico_selector_btn_white)
            it.leftImageButton.setOnClickListener { finish() }
            // Mode 2 hides the LAN search link, so Wi-Fi configuration can only go on by scanning,
            // picking a picture or manual entry.
            when (addType) {
                0 -> it.centerTextView.text = getString(R.string.key_add_device)
                2 -> {
                    it.centerTextView.text = getString(R.string.key_config_device_wifi)
                    binding.tvLan.visibility = View.GONE
                }

                else -> it.centerTextView.text = getString(R.string.key_scan_qr_code)
            }
        }

        binding.ivLight.setOnClickListener {
            switchLightShow()
            showLightStatus()
        }
        binding.tvLan.setOnClickListener {
            RouterCenter.navigationActivity(this, "/commonActivity/DeviceSearchActivity")
        }
        binding.ivPicture.setOnClickListener {
            choosePhoto()
        }
        binding.tvManual.setOnClickListener {
            // With exactly one supported device configuration, the type selection screen is
            // skipped and that configuration goes straight to DeviceInfoInputActivity.
            var list = AppConfig.APP_DEVICE_CONFIG_SUPPORT
            if(list.size == 1){
                var intent = createIntent(DeviceInfoInputActivity::class.java)
                intent.putExtra("device_config_info",DeviceTypeUtil.getInstance().getDeviceConfigInfo(list[0]))
                startActivity(intent)
            }else{
                startActivity(createIntent(DeviceAddTypeSelectActivity::class.java))
            }
        }
        // Refreshes the device configuration list in the background; only the result code is
        // logged.
        DeviceTypeUtil.getInstance().getDeviceConfigListInfo {
            LogUtil.i("update ret: ${it.code}")
        }
    }

    private fun choosePhoto() {
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        // Request code 2 is matched in onActivityResult to tell this pick apart from other
        // results.
        startActivityForResult(intent, 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A missing result intent, such as after the picker is cancelled, is ignored.
        if (intent == null) {
            return
        }
        when (requestCode) {
            2 -> {
                val uri = intent.data
                scanResult(uri)
            }
        }
    }

    private fun scanResult(uri: Uri?) {
        uri ?: return
        showLoading()
        // Decodes the chosen picture and feeds the text into onDecode, the same path a camera scan
        // takes.
        QrCodeUtil.scanLocalPicture(this, uri) {
            if (isPausing) return@scanLocalPicture
            hideLoading()
            if (it.retSuccess())
                onDecode(it.result)
            else
                showMessage(R.string.key_scan_fail)
        }
    }

    override fun onDecode(resultString: String) {
        LogUtil.i("onDecode: $resultString")
        // An empty decode shows a failure toast and restarts the preview after a delay of 1000
        // instead of looking up the text.
        if (TextUtils.isEmpty(resultString)) {
            QvToastUtil.showS(R.string.key_scan_fail)
            restartPreviewAfterDelay(1000)
            return
        }
        DeviceHelper.getInstance().dealWithQrInfo(resultString, object : DeviceHelper.QrInfoCallBack {
            override fun findDeviceAddInfo(deviceAddInfo: DeviceAddInfo) {
                startTargetActivity(deviceAddInfo)

            }

            // A share record is handed to DeviceShareManager, and the scanner closes because this
            // path does not go on with device adding.
            override fun findDeviceShareInfo(deviceShareInfo: DeviceShareInfo) {
                DeviceShareManager.getInstance().dealWithDeviceShareInfo(this@ScannerActivity, deviceShareInfo)
                finish()
            }

            override fun noFind(isNotDevice: Boolean) {
                // When the code is not a device code, a dialog is shown and the preview only
                // restarts after it is confirmed; otherwise the preview restarts after a delay of
                // 1000.
                if (isNotDevice) showNotDeviceDialog()
                else restartPreviewAfterDelay(1000)
            }
        })
    }

    private fun showLightStatus() {
        binding.ivLight.setImageResource(if (isLightShow()) R.drawable.icon_light_open
        else R.drawable.icon_light_close)
    }

    private fun showNotDeviceDialog() {
        val dialog = MyDialog2(this)
        dialog.setTitle(getString(R.string.key_add_device_qr_error))
        dialog.setMessage(getString(R.string.key_add_device_qr_error_prompt))
        // Not cancelable, so the confirm button is the only way back to scanning.
        dialog.setCancelable(false)
        dialog.setPositiveClickListener(getString(R.string.key_confirm)) {
            dialog.dismiss()
            restartPreviewAfterDelay(0)
        }
        dialog.show()
    }

    override fun onPause() {
        super.onPause()
        isPausing = true
        // Redraws the flashlight icon from isLightShow() so it matches the light state when the
        // screen pauses.
        showLightStatus()
    }

    override fun onResume() {
        super.onResume()
        isPausing = false
    }

    override val viewBinding: ActivityScannerBinding
        get() = ActivityScannerBinding.inflate(layoutInflater)

    override fun createPresenter(): SimpleIPresenter {
        return SimpleIPresenter
    }

    protected fun startTargetActivity(info: DeviceAddInfo?) {
        // Mode 2 (Wi-Fi configuration) goes to the reset screen; every other mode goes to status
        // query. Either way the scanner then finishes.
        var startClass = if(addType == 2)DeviceAddResetActivity::class.java
        else DeviceAddStatusQueryActivity::class.java
        var intent = createIntent(startClass)
        intent.putExtra("device_add_info", info)
        startActivity(intent)
        finish()
    }
}
