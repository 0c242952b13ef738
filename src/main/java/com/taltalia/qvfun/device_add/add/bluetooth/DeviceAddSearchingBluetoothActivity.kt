/*
 * Scans for Bluetooth LE devices, lists them, and sends the chosen one on to Wi-Fi setup. initData
 * hands the system Bluetooth adapter and LE scanner to the view model. Scanning starts in onStart
 * and on the retry button, and stops in onStop. The list adapter reads the view model's
 * mBleDeviceList directly, so rows only redraw when notifyDataSetChanged is called on a
 * notifyLiveData event or in startScan.
 */
package com.taltalia.qvfun.device_add.add.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.taltalia.qvfun.device_add.add.bluetooth.adapter.DeviceAddSearchingBluetoothAdapter
import com.taltalia.qvfun.device_add.add.bluetooth.helper.BleConnectionHelper
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddVMActivity
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddViewModel
import com.taltalia.qvfun.device_add.databinding.DeviceAddActivitySearchingBluetoothBinding
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAddSearchingBluetoothActivity :
    BaseDeviceAddVMActivity<DeviceAddActivitySearchingBluetoothBinding>() {
    private val viewModel by viewModel<DeviceAddSearchingBluetoothViewModel>()
    /**
     * The click callback gets a pair of product id and MAC address. It stores the key and mode on
     * BleConnectionHelper before starting the Wi-Fi screen, so they must be set before
     * startActivity.
     */
    private val adapter: DeviceAddSearchingBluetoothAdapter by lazy {
        //蓝牙模式
        DeviceAddSearchingBluetoothAdapter(viewModel.mBleDeviceList) {
            val productId = it.first
            // Matching ignores case, so "php wl" also selects the new mode. Any other id takes the
            // old path, including an empty one.
            val isNewEncryptMode = productId.equals("PHP View", true)
                    || productId.equals("PHP WL", true)//新模式
            // For example, MAC "AA:BB:CC:DD:EE:FF" in new mode gives "aabbccddeeff". Product "PHP
            // X" in old mode gives "PHPX" followed by the fixed suffix.
            BleConnectionHelper.aesKey2 = if (isNewEncryptMode) {
                //新模式使用的aesKey为"设备的mac地址(全小写,没冒号),其中英文A，B，C，D，E，F，不区分大小写"
                it.second.lowercase().replace(":", "", true)
            } else {
                "${productId.replace(" ", "")}HJKIUHB"
            }
            // directMode is always the opposite of the new-mode flag.
            BleConnectionHelper.directMode = !isNewEncryptMode//设置是否使用新模式
            LogUtil.i("===${productId}===${it.second}===${BleConnectionHelper.directMode}===${BleConnectionHelper.aesKey2}===")
            // The address is kept in deviceAddInfo and initIntent is applied to the intent for the
            // next screen.
            deviceAddInfo.bluetoothAddress = it.second
            startActivity(Intent(this, DeviceAddBluetoothSetWifiActivity::class.java).apply {
                initIntent(this)
            })
        }
    }

    override val baseViewModel: BaseDeviceAddViewModel get() {
        return viewModel
    }

    override fun initData() {
        val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter: BluetoothAdapter = bluetoothManager.adapter
        val bluetoothLeScanner = bluetoothAdapter.bluetoothLeScanner
        viewModel.initBlueTooth(bluetoothAdapter, bluetoothLeScanner)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTransparentTitleBar(true)
        setRightBackBtn()
        binding.btNext.setOnClickListener {
            startScan()
        }
        val layoutManager = LinearLayoutManager(this)
        binding.rvMain.layoutManager = layoutManager
        binding.rvMain.adapter = adapter
        // 关闭默认动画，优化adapter数据刷新性能
        (binding.rvMain.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun onStart() {
        super.onStart()
        // The scan restarts each time the screen becomes visible, matching the stopScanBle call in
        // onStop.
        startScan()
    }

    override fun onStop() {
        super.onStop()
        binding.ivIcon.pauseAnimation()
        viewModel.stopScanBle()
    }

    override fun startObserve(): KtxBaseViewModel {
        viewModel.notifyLiveData.observe(this) {
            when (it.first) {
                // Both finish and fail show btNext again, which restarts the scan through
                // startScan.
                DeviceAddSearchingBluetoothViewModel.SCAN_STATE_FINISH -> {
                    binding.btNext.visibility = View.VISIBLE
                    binding.ivIcon.pauseAnimation()
                }
                DeviceAddSearchingBluetoothViewModel.SCAN_STATE_FAIL -> {
                    binding.ivIcon.pauseAnimation()
                    // showResult receives the state code itself.
                    showResult(it.first)
                    binding.btNext.visibility = View.VISIBLE
                }
                DeviceAddSearchingBluetoothViewModel.SCAN_STATE_SCANNING -> {
                    // The same event comes for an added row and for a row replaced in place.
                    adapter.notifyDataSetChanged()
                }
            }
        }
        return viewModel
    }

    override fun getViewBinding(): DeviceAddActivitySearchingBluetoothBinding {
        return DeviceAddActivitySearchingBluetoothBinding.inflate(layoutInflater)
    }

    /**
     * 开始扫描
     */
    private fun startScan() {
        viewModel.startScanBle()
        // The button stays hidden while a scan runs, so a second scan cannot be started on top of
        // it.
        binding.btNext.visibility = View.GONE
        binding.ivIcon.playAnimation()
        // Redraws the list from mBleDeviceList after startScanBle, whatever that call did to the
        // list.
        adapter.notifyDataSetChanged()
    }
}
