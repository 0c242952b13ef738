/*
 * Drives Bluetooth Wi-Fi provisioning of a device and then its binding, reporting progress through
 * LiveData. initData must run first: it starts a 150-second countdown, opens the BLE connection
 * and widens the LAN search. The listener then picks a readable and writable characteristic, reads
 * the device's QR payload, replaces deviceAddInfo with the parsed info and writes the Wi-Fi name
 * and password. After a successful write the BLE link is closed, and merged bind-state and
 * online-status queries feed codes into dealWithDeviceBindAndOnlineState, which ends in LAN
 * binding, P2P binding or a bound-elsewhere state. Failure paths end in configFailed, which stops
 * the timer, the queries and the LAN search and posts CONFIG_STATUS_FAIL.
 */
package com.taltalia.qvfun.device_add.add.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.taltalia.common.base.retSuccess
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.publico.entity.QvDeviceBindInfo
import com.taltalia.publico.entity.QvObservable
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvfun.device_add.R
import com.taltalia.qvfun.device_add.add.bluetooth.helper.BleConnectionHelper
import com.taltalia.qvfun.device_add.add.bluetooth.helper.mGattServiceList
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddViewModel
import com.taltalia.qvfun.publico.entity.DeviceList
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo
import com.taltalia.qvfun.publico.sdk.DeviceAddHelper
import com.taltalia.qvfun.publico.sdk.DeviceHelper
import com.taltalia.qvfun.publico.util.MyObserver
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvnet.device.QvOnlineDeviceHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceAddBluetoothSetWifiViewModel : BaseDeviceAddViewModel() {

    /**
     * Created only in initData, so destroy, readQrCode and setWifi need initData to have run
     * first.
     */
    lateinit var bleConnectionHelper: BleConnectionHelper

    /**
     * Chosen once by discoveredServices, which ignores later discoveries while this is non-null;
     * all QR reads and Wi-Fi writes go through it.
     */
    var characteristic: BluetoothGattCharacteristic? = null
    /**
     * Set once a Wi-Fi write succeeds or the device turns out to be added already, so that the
     * deliberate disconnect that follows is not reported as a failure.
     */
    private var isSetWifiSuccess = false
    /**
     * Last bind info from the bind-state query; reset to null at each queryDeviceStateSwitch call,
     * and read by the countdown and by isSupportWeakBind.
     */
    private var bindState: QvDeviceBindInfo? = null
    /**
     * Holds the current state-query subscription; clear() disposes it while letting the container
     * be reused by the next query.
     */
    private val compositeDisposableQueryState = CompositeDisposable()

    private var qvObservable: QvObservable? = null
    val configStateLiveData = MutableLiveData<Int>()
    val countDownLiveData = MutableLiveData<Int>()
    val configNewDeviceLiveData = MutableLiveData<Boolean>() //用于标识是否配置的是新设备
    val deviceAddInfoLiveData = MutableLiveData<DeviceAddInfo>()

    /**
     * Extra attempts after a failed QR read or Wi-Fi write, so each step is tried at most four
     * times; neither counter is reset in this class.
     */
    var retryReadCount = 3
    var retrySetWifiCount = 3


    /**
     * Wraps the callback-based P2P bind in suspendCoroutine so the coroutine resumes with the
     * listener's result code; any earlier bind observable is stopped first, so only one bind is in
     * flight.
     */
    private fun bindDevice() {
        LogUtil.i("bindDevice")
        qvObservable?.stop()
        qvObservable = QvObservable()
        viewModelScope.launch {
            suspendCoroutine<Int> { continuation ->
                DeviceAddHelper.getInstance().bindDeviceWithP2P(
                    deviceAddInfo, qvObservable, object : SimpleLoadListener {
                        override fun onResult(result: Int) {
                            // Checks the launching coroutine's scope; once it is cancelled, the
                            // callback leaves all LiveData and timer state untouched.
                            if (!isActive) {
                                LogUtil.i("coroutine scope is not active")
                                return
                            }
                            // The countdown and LAN search are stopped on success and on failure
                            // alike; 0 marks success and any other code is shown and ends the
                            // flow.
                            setTimeout(false)
                            QvOnlineDeviceHelper.getInstance().setLanSearchTime(0)
                            if (result == 0) {
                                configNewDeviceLiveData.value = true
                            } else {
                                showResult(result)
                                configFailed()
                            }
                            continuation.resume(result)
                        }
                    }
                )
            }
        }
    }


    /**
     * Uses postValue because it is also reached from the countdown coroutine on Dispatchers.IO.
     */
    private fun configFailed() {
        stopConfig()
        configStateLiveData.postValue(CONFIG_STATUS_FAIL)
    }

    /**
     * 根据设备的绑定和在线状态处理下一步操作.
     *
     * @param code 设备的绑定和在线状态码.
     */
    private fun dealWithDeviceBindAndOnlineState(code: Int) {
        LogUtil.i("dealWithDeviceBindAndOnlineState:$code")
        // CAN_BIND needs no action here, because the map step in queryDeviceStateSwitch has
        // already stored bindState; every other code is treated as an online-status code.
        when (code) {
            DeviceAddHelper.STATE_DEVICE_HAS_BEEN_BOUND -> {
                LogUtil.i("device has been bound")
                stopConfig()
                configStateLiveData.value = CONFIG_STATUS_DEVICE_HAS_BEEN_BOUND
            }

            DeviceAddHelper.STATE_DEVICE_CAN_BIND -> {
            }

            else -> dealWithDeviceOnline(code)
        }
    }

    private fun dealWithDeviceOnline(code: Int) {
        LogUtil.i("dealWithDeviceOnline: $code")
        // With addType 2 the flow ends as soon as any online code arrives: success is shown and
        // the timer stops, but the state query is not switched off here.
        if (addType == 2) {
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(0)
            showMessage(R.string.key_ret_success)
            configNewDeviceLiveData.value = false
            setTimeout(false)
            return
        }

        //如果在设备在线，停止查询
        if (code != DeviceAddHelper.STATUS_LAN_ONLINE) {
            queryDeviceStateSwitch(false)
        }
        when (code) {
            DeviceAddHelper.ADD_LAN -> {
                QvOnlineDeviceHelper.getInstance().setLanSearchTime(0)
                DeviceAddHelper.getInstance().bindDeviceWithLan(deviceAddInfo)
                configNewDeviceLiveData.setValue(true)
                setTimeout(false)
            }

            // Intentionally empty: wait for the next code from the still-running query.
            DeviceAddHelper.STATUS_LAN_ONLINE -> {
            }

            DeviceAddHelper.ADD_ONLINE -> {
                configStateLiveData.value = CONFIG_STATUS_BIND_DEVICE
                bindDevice()
            }

            else -> {
                configStateLiveData.value = CONFIG_STATUS_BIND_DEVICE
                bindDevice()
            }
        }
    }


    /**
     * 开关查询设备绑定、在线状态
     *
     * @param queryOnlineStatus true-查询在线状态 false-停止查询
     */
    private fun queryDeviceStateSwitch(queryOnlineStatus: Boolean) {
        LogUtil.i("queryDeviceStateSwitch: $queryOnlineStatus")
        // Disposes any previous query before building a new one, so that at most one pair of state
        // streams is subscribed; called with false, it only stops.
        compositeDisposableQueryState.clear()
        bindState = null
        val relDeviceState = DeviceHelper.getInstance().queryDeviceBindState(deviceAddInfo)
            .retry(3).map<Int> {
                bindState = it
                LogUtil.i("state = SupportWeakBind: ${it.supportWeakBind} is bind: ${it.isUpperLimit} ")
                if (it.supportWeakBind == true || !it.isUpperLimit) {
                    DeviceAddHelper.STATE_DEVICE_CAN_BIND
                } else {
                    DeviceAddHelper.STATE_DEVICE_HAS_BEEN_BOUND
                }
            }
        if (queryOnlineStatus) {
            // Both streams deliver on the main thread, so the dispatch methods can set LiveData
            // values directly; an error in either one fails the whole configuration.
            Observable.merge(
                relDeviceState,
                DeviceAddHelper.getInstance().queryDeviceOnlineStatus(deviceAddInfo)
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MyObserver<Int>(compositeDisposableQueryState) {

                    override fun onNext(statusCode: Int) {
                        super.onNext(statusCode)
                        dealWithDeviceBindAndOnlineState(statusCode)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        configFailed()
                    }
                })
        }
    }

    /**
     * 开启或关闭设备的计时器
     * @param enable 是否启用计时器，true表示启用，false表示关闭
     */
    private fun setTimeout(enable: Boolean) {
        // Example: counting starts at 150 and posts 150, 149 and so on once a second; after the
        // 89th tick countDown is 61, which is the single point for the always-online check, and
        // when 0 is reached the loop ends and configFailed runs.
        if (enable) {
            var countDown = 150
            countDownJob = viewModelScope.launch(Dispatchers.IO) {
                while (countDown > 0 && isActive) {
                    countDownLiveData.postValue(countDown)
                    LogUtil.i("countDown time:$countDown")
                    delay(1000)
                    countDown--
                    if (countDown == 61 && DeviceAddHelper.getInstance().isAlwaysOnline()) {
                        bindState?. also {
                            if (it.supportWeakBind == true || !it.isUpperLimit) {
                                withContext(Dispatchers.Main) {
                                    dealWithDeviceBindAndOnlineState(0)
                                }
                            }
                        }
                    }
                }
                // Cancelling through setTimeout(false) makes isActive false, so a stopped timer
                // never reports failure.
                if (isActive) {
                    configFailed()
                }
            }
        } else {
            // countDownJob is lateinit, so this line, and with it stopConfig and destroy, needs an
            // earlier setTimeout(true).
            countDownJob.cancel()
        }
    }


    /**
     * Shared teardown for success and failure paths: timer, state queries and the widened LAN
     * search.
     */
    private fun stopConfig() {
        setTimeout(false)
        queryDeviceStateSwitch(false)
        QvOnlineDeviceHelper.getInstance().setLanSearchTime(0)
    }

    fun destroy() {
        LogUtil.i("destroy")
        bleConnectionHelper.onDestroy()
        qvObservable?. stop()
        stopConfig()
    }

    fun initCharacteristic(characteristic: BluetoothGattCharacteristic) {
        this.characteristic = characteristic
        readQrCode()
    }

    fun initData(mContext: Context) {
        configStateLiveData.value = CONFIG_STATUS_CONNECT_DEVICE
        setTimeout(true)
        bleConnectionHelper = BleConnectionHelper(
            mContext,
            deviceAddInfo.bluetoothAddress
        )
        bleConnectionHelper.setBleConnectionListener(MyBleConnectionListener())
        bleConnectionHelper.connection()
        // Widens the LAN search window to 150, matching the countdown; every end path resets it to
        // 0.
        QvOnlineDeviceHelper.getInstance()
            .setLanSearchTime(150)
    }

    lateinit var countDownJob: Job

    fun isSupportWeakBind(): Boolean {
        // True only after a bind-state result has been stored and its supportWeakBind is exactly
        // true; null counts as false.
        return bindState?.supportWeakBind != null && bindState?.supportWeakBind == true
    }

    fun readQrCode() {
        characteristic?.let { bleConnectionHelper.readQvDeviceQrInfo(it) }
    }

    fun setWifi() {
        // Registers deviceAddInfo with DeviceHelper before the credentials are sent, and does so
        // again on each retry; nothing is sent while no characteristic has been chosen.
        DeviceHelper.getInstance().addQuery(deviceAddInfo)
        characteristic?.let {
            bleConnectionHelper.sendQvWifiBieData(
                it,
                deviceAddInfo.targetName,
                deviceAddInfo.targetPassword
            )
        }
    }

    companion object {
        const val CONFIG_STATUS_FAIL = -0X1 //配置失败

        const val CONFIG_STATUS_CONNECT_DEVICE = 1 //连接蓝牙

        const val CONFIG_STATUS_SEND_DATA = 2 //发送数据

        const val CONFIG_STATUS_WAIT_DEVICE_ONLINE = 3 //等待设备上线

        const val CONFIG_STATUS_BIND_DEVICE = 4 //绑定设备

        const val CONFIG_STATUS_DEVICE_EXIST = 5 //设备已添加

        const val CONFIG_STATUS_DEVICE_HAS_BEEN_BOUND = 6 //设备已经绑定
    }


    private inner class MyBleConnectionListener: BleConnectionHelper.BleConnectionListener {
        override fun onConnectionSuccess() {
            LogUtil.i("连接成功")
        }

        override fun disConnection() {
            LogUtil.i("断开连接")
            // After a successful Wi-Fi set, or once the device is found to exist, the connection
            // is closed on purpose, so only earlier disconnects fail.
            if (!isSetWifiSuccess) {
                configFailed()
            }
        }

        override fun onConnectionFail() {
            LogUtil.i("连接失败")
            configFailed()
        }

        override fun discoveredServices() {
            LogUtil.i("发现服务")
            if (characteristic != null) {
                LogUtil.i("already set characteristic")
                return
            }
            // Takes the first characteristic, across all services, whose property string includes
            // READ together with a write property; the checks match substrings, so SIGNED WRITE
            // also counts as WRITE.
            outer@ for (gattService in mGattServiceList) {
                if (gattService.characteristics == null) {
                    continue
                }
                for (currentCharacteristic in gattService.characteristics) {
                    val uuidCharacteristic = currentCharacteristic.uuid.toString()
                    val propertiesStr = getProperties(currentCharacteristic.properties)
                    LogUtil.i(" uuid: $uuidCharacteristic  propertiesStr: $propertiesStr")
                    if (propertiesStr.contains("READ") &&
                        (propertiesStr.contains("WRITE") || propertiesStr.contains("WRITE NO RESPONSE"))
                    ) {
                        initCharacteristic(currentCharacteristic)
                        break@outer
                    }
                }
            }
        }

        override fun characteristicChange(data: String) {
            LogUtil.i("characteristicChange $data")
        }

        override fun readCharacteristic(data: String) {
        }

        override fun writeCharacteristic(data: String) {
        }

        override fun readDescriptor(data: String) {
            LogUtil.i("readDescriptor $data")

        }

        override fun writeDescriptor(data: String) {
            LogUtil.i("writeDescriptor $data")
        }

        override fun onReadQrCode(qvResult: QvResult<String>) {
            // A decoded QR payload replaces deviceAddInfo, but the config info, Wi-Fi name, Wi-Fi
            // password and config flag typed in earlier are copied over first so they are not
            // lost.
            if (qvResult.retSuccess()) {
                configStateLiveData.postValue(CONFIG_STATUS_SEND_DATA)
                //获取设备信息
                val deviceInfo = DeviceHelper.getInstance()
                    .getDeviceQrCodeInfoV2(qvResult.result)
                if (deviceInfo != null) {
                    deviceInfo.deviceConfigInfo = deviceAddInfo.deviceConfigInfo
                    deviceInfo.targetName = deviceAddInfo.targetName
                    deviceInfo.targetPassword = deviceAddInfo.targetPassword
                    deviceInfo.isConfigDevice = deviceAddInfo.isConfigDevice

                    deviceAddInfo = deviceInfo
                    deviceAddInfoLiveData.postValue(deviceAddInfo)
                    // A device already in DeviceList needs no Wi-Fi write: the flow stops with
                    // CONFIG_STATUS_DEVICE_EXIST and closes the link, with isSetWifiSuccess set
                    // beforehand so the disconnect is not a failure.
                    if (DeviceList.getDevice(deviceAddInfo.uid) != null) {
                        configStateLiveData.postValue(CONFIG_STATUS_DEVICE_EXIST)
                        isSetWifiSuccess = true
                        bleConnectionHelper.closeConnection()
                        stopConfig()
                    } else {
                        setWifi()
                    }
                } else {
                    onConfigFailed()
                }
            } else {
                // A failed read is retried until retryReadCount runs out; a payload that cannot be
                // decoded fails at once, without retrying.
                if (retryReadCount > 0) {
                    retryReadCount--
                    readQrCode()
                } else {
                    onConfigFailed()
                }
            }
        }

        override fun onSetWifiResult(result: Int) {
            // On success, polling starts before the BLE link is closed, and the isSetWifiSuccess
            // flag keeps the closing disconnect from failing the flow.
            if (retSuccess(result)) {
                isSetWifiSuccess = true
                configStateLiveData.postValue(CONFIG_STATUS_WAIT_DEVICE_ONLINE)
                //设置wifi配网成功，开始查询是否绑定
                queryDeviceStateSwitch(true)
                LogUtil.i("set wifi complete close bluetooth connection")
                bleConnectionHelper.closeConnection()
            } else {
                if (retrySetWifiCount > 0) {
                    retrySetWifiCount--
                    setWifi()
                } else {
                    onConfigFailed()
                }
            }
        }

        /**
         * Closes the BLE link before the shared failure handling; disConnection may then call
         * configFailed again, which only repeats the same teardown and FAIL post.
         */
        private fun onConfigFailed() {
            bleConnectionHelper.closeConnection()
            configFailed()
        }

        /**
         * Builds a comma-separated list of the set GATT property flags in a fixed order and drops
         * the trailing comma; for example 0x0A (READ plus WRITE) yields "READ,WRITE", and 0 yields
         * an empty string.
         */
        private fun getProperties(propertiesInt: Int): String {
            val properties = StringBuffer()
            for (i in 1..8) {
                when (i) {
                    1 -> {
                        if ((propertiesInt and BluetoothGattCharacteristic.PROPERTY_BROADCAST) != 0) {
                            properties.append("BROADCAST,")
                        }
                    }

                    2 -> {
                        if ((propertiesInt and BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                            properties.append("READ,")
                        }
                    }

                    3 -> {
                        if ((propertiesInt and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                            properties.append("WRITE NO RESPONSE,")
                        }
                    }

                    4 -> {
                        if ((propertiesInt and BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
                            properties.append("WRITE,")
                        }
                    }

                    5 -> {
                        if ((propertiesInt and BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                            properties.append("NOTIFY,")
                        }
                    }

                    6 -> {
                        if ((propertiesInt and BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                            properties.append("INDICATE,")
                        }
                    }

                    7 -> {
                        if ((propertiesInt and BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE) != 0) {
                            properties.append("SIGNED WRITE,")
                        }
                    }

                    8 -> {
                        if ((propertiesInt and BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS) != 0) {
                            properties.append("EXTENDED PROPS,")
                        }
                    }
                }
            }
            if (properties.isNotEmpty()) {
                return properties.substring(0, properties.length - 1)
            }
            return ""
        }
    }
}
