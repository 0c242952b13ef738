/*
 * Makes sure Bluetooth is on before the device search screen opens. Tapping Next checks the
 * adapter: if it is already enabled, the device info is forwarded through initIntent to
 * DeviceAddSearchingBluetoothActivity and this screen finishes. If it is off, the system enable
 * request is started through the launcher that initView registers before any click can use it. A
 * RESULT_OK reply takes the same forward path, while a refusal only logs, so the user stays here
 * and can tap Next again.
 */
package com.taltalia.qvfun.device_add.add.bluetooth

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.taltalia.qvfun.device_add.R
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddVMActivity
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddViewModel
import com.taltalia.qvfun.device_add.databinding.DeviceAddActivityOpenBluetoothBinding
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAddOpenBluetoothActivity : BaseDeviceAddVMActivity<DeviceAddActivityOpenBluetoothBinding>() {

    private val viewModel by viewModel<DeviceAddOpenBluetoothViewModel>()
    /**
     * Fetched from the system on the first click and reused for later ones.
     */
    private lateinit var bluetoothManager: BluetoothManager
    private fun checkBluetoothState(launcher: ActivityResultLauncher<Intent>) {
        if (!this::bluetoothManager.isInitialized) {
            bluetoothManager = this.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        }
        // When Bluetooth is off, the system is asked to turn it on; the result comes back to the
        // callback registered in initView.
        if (!bluetoothManager.adapter.isEnabled) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            launcher.launch(enableBtIntent)
        } else {
            val intent = Intent(this, DeviceAddSearchingBluetoothActivity::class.java)
            initIntent(intent)
            startActivity(intent)
            this.finish()
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_bluetooth))
        setRightBackBtn()

        // Registered during initView because an ActivityResult launcher must exist before the
        // activity starts; it is then passed to every Next click.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = Intent(this, DeviceAddSearchingBluetoothActivity::class.java)
                initIntent(intent)
                startActivity(intent)
                this.finish()
            } else {
                LogUtil.i("open bluetooth cancel")
            }
        }

        binding.btNext.setOnClickListener { checkBluetoothState(launcher) }

    }

    override fun startObserve(): KtxBaseViewModel = viewModel

    override fun getViewBinding() = DeviceAddActivityOpenBluetoothBinding.inflate(layoutInflater)

    override val baseViewModel get() = viewModel
}
