/*
 * Runs repeated Bluetooth LE scans for a device-add screen and reports named devices through
 * notifyLiveData. initBlueTooth must run first, since it sets the adapter, scanner and scan
 * settings that later calls use. startScanBle resets the session, and scanBle then starts a scan
 * on the IO dispatcher plus a timer that calls stopScanBleAndReScan after SCAN_TIME. Each finished
 * cycle lowers maxScanCount and either rescans after a pause or posts SCAN_STATE_FINISH. The
 * mScanning flag keeps scans from overlapping, and stopScanBle ends a session early.
 */
package com.taltalia.qvfun.device_add.add.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvfun.device_add.add.bluetooth.bean.BleDevice
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddViewModel
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
class DeviceAddSearchingBluetoothViewModel : BaseDeviceAddViewModel() {

    /**
     * The first value is a state code: 0 means a list entry changed, otherwise SCAN_STATE_FAIL or
     * SCAN_STATE_FINISH. The second value is that entry's index, or 0 for a state code.
     */
    val notifyLiveData = MutableLiveData<Pair<Int, Int>>()

    /**
     * Holds one entry per address, kept in the order first seen, so published indices stay valid
     * until startScanBle clears it.
     */
    val mBleDeviceList = ArrayList<BleDevice>()
    /**
     * True from the start of scanBle until stopScan, so a second scanBle call returns early
     * instead of starting another scan.
     */
    private var mScanning = false
    private lateinit var mBluetoothAdapter: BluetoothAdapter
    private lateinit var mBleScanner: BluetoothLeScanner
    private lateinit var mScanSettings: ScanSettings
    /**
     * Cycles left in the session; startScanBle resets it to 10.
     */
    private var maxScanCount = 10
    private lateinit var intervalJob: Job
    private lateinit var stopJob: Job

    private fun initmScanSettings() {
        val builder = ScanSettings.Builder().apply {
            setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
            }
            // A report delay of 0 delivers each result at once instead of in batches.
            if (mBluetoothAdapter.isOffloadedScanBatchingSupported) {
                setReportDelay(0L)
            }
        }
        mScanSettings = builder.build()
    }

    /**
     * Example: with [A, B], a new result for B replaces index 1 and posts (0, 1), while a new C is
     * appended and posts (0, 2). Results with an empty address are ignored.
     */
    private fun refreshBleDeviceList(device: BleDevice) {
        if (!TextUtils.isEmpty(device.device.address)) {
            var isExist = false
            for (i in mBleDeviceList.indices) {
                if (mBleDeviceList[i].device.address == device.device.address) {
                    mBleDeviceList[i] = device
                    isExist = true
                    notifyLiveData.value = Pair(0, i)
                    break
                }
            }
            if (!isExist) {
                mBleDeviceList.add(device)
                notifyLiveData.value = Pair(0, mBleDeviceList.size - 1)
            }
        }
    }

    /**
     * Rescans pass true: the start waits SCAN_INTERVAL and the stop timer adds the same wait, so
     * the scan itself still lasts SCAN_TIME (3000 + 12000 = 15000 ms to the stop).
     */
    private fun scanBle(needDelay: Boolean = false) {
        LogUtil.i("start scan ble count:$maxScanCount")
        if (!mBluetoothAdapter.isEnabled) {
            LogUtil.i("mBluetoothAdapter.isEnabled is not enable")
            // Posted: a retry tap hides the button and starts the animation after this returns.
            notifyLiveData.postValue(Pair(SCAN_STATE_FAIL, 0))
            return
        }
        if (mScanning) {
            LogUtil.i("already scanning")
            return
        }

        // Set before launching, so a repeat call is rejected even while the delayed start is still
        // pending.
        mScanning = true
        intervalJob = viewModelScope.launch(Dispatchers.IO) {
            if (needDelay) {
                delay(SCAN_INTERVAL)
            }
            mBleScanner.startScan(null, mScanSettings, mScanCallback)
        }

        stopJob = viewModelScope.launch {
            delay(SCAN_TIME + if (needDelay) SCAN_INTERVAL else 0)
            stopScanBleAndReScan()
        }
    }

    /**
     * Returns true when no scan was running.
     */
    private fun stopScan(): Boolean {
        // Returning true tells stopScanBleAndReScan that stopScanBle or onScanFailed already ended
        // the scan, so no countdown or rescan follows.
        if (!mScanning) {
            return true
        }
        mScanning = false
        LogUtil.i("stop scan start")
        mBleScanner.stopScan(mScanCallback)
        LogUtil.i("stop scan end")
        return false
    }

    private val mScanCallback = object : ScanCallback() {
        override fun onBatchScanResults(results: List<ScanResult?>?) {
            super.onBatchScanResults(results)
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            // Cancels the stop timer so a failure does not trigger a rescan.
            stopScanBle()
            if (errorCode == SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                LogUtil.e("扫描太频繁")
            }
            notifyLiveData.value = Pair(SCAN_STATE_FAIL, 0)
            LogUtil.i(" scan failed: $errorCode")
        }

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            if (result == null) {
                return
            }
            // isConnectable is only read on API 26 and above; older versions record false.
            val device = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BleDevice(
                    result.device,
                    result.rssi,
                    result.scanRecord?.bytes,
                    result.isConnectable,
                    result.scanRecord
                )
            } else {
                BleDevice(
                    result.device,
                    result.rssi,
                    result.scanRecord?.bytes,
                    false,
                    result.scanRecord
                )
            }

            // Devices without a name are not added to the list.
            if (!TextUtils.isEmpty(device.device.name)) {
                LogUtil.i("name:${device.device.name} address:${device.device.address}")
                refreshBleDeviceList(device)
            }
        }
    }

    private fun stopScanBleAndReScan() {
        LogUtil.i("stopScanBleAndReScan mScanning:$mScanning maxCount:$maxScanCount")
        if (stopScan()) {
            return
        }
        // Pre-decrement: the first scan leaves 9, and the tenth stop reaches 0, so a session runs
        // ten scans before FINISH.
        if (--maxScanCount > 0) {
            scanBle(true)
        } else {
            notifyLiveData.value = Pair(SCAN_STATE_FINISH, 0)
        }
    }

    fun initBlueTooth(adapter: BluetoothAdapter, scanner: BluetoothLeScanner) {
        this.mBluetoothAdapter = adapter
        this.mBleScanner = scanner
        initmScanSettings()
    }


    fun startScanBle() {
        mBleDeviceList.clear()
        maxScanCount = 10
        scanBle()
    }

    fun stopScanBle() {
        LogUtil.i("stop scan ble  mScanning:$mScanning")
        // Both jobs are cancelled first, so a pending delayed start or stop timer cannot restart
        // scanning after stopScan.
        stopJob.cancel(CancellationException("stop scan ble"))
        intervalJob.cancel(CancellationException("stop interval scan ble"))
        stopScan()
    }


    companion object {

        const val SCAN_STATE_SCANNING = 0

        const val SCAN_STATE_FINISH = -1

        const val SCAN_STATE_FAIL = -2

        /**
         * Each scan lasts 12 seconds, with a 3 second pause before each rescan.
         */
        const val SCAN_TIME = 12 * 1000L
        const val SCAN_INTERVAL = 3 * 1000L
    }
}
