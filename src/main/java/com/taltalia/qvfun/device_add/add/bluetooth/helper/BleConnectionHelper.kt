/*
 * Keeps one BLE GATT link to the device at macAddress, sends framed requests to a single
 * characteristic and reads back a framed reply. GATT callbacks are posted to a background
 * HandlerThread, while reconnects, service discovery, writes and reads are posted to the main
 * looper with short delays. Two flows share one write-then-read pipeline: readQvDeviceQrInfo sends
 * command 2 and decrypts the reply into a QvResult, and sendQvWifiBieData encrypts a JSON Wi-Fi
 * record, sends it as command 1 and reports the device's result code. Callers must call
 * connection, wait for discoveredServices, and then pass in a characteristic.
 */
package com.taltalia.qvfun.device_add.add.bluetooth.helper

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread

import com.taltalia.publico.entity.QvResult
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvplayer.jni.util.QvJniUntil

@SuppressLint("MissingPermission")
class BleConnectionHelper(var mContext: Context, val macAddress: String) {

    private var mBluetoothManager: BluetoothManager? = null
    private lateinit var mBluetoothAdapter: BluetoothAdapter
    private lateinit var mBluetoothDevice: BluetoothDevice
    private lateinit var mBluetoothGatt: BluetoothGatt
    /**
     * Reset to 5 by each connection() call and decremented once per reconnect, so one connect
     * request gets at most five retries.
     */
    private var retryCount = 5
    private var mListener: BleConnectionListener? = null

    private lateinit var needSendQvBleData: List<ByteArray>
    private var sendBleDataIndex = 0
    private lateinit var mHandler: Handler
    /**
     * Reply frame count taken from byte 3 of a header frame; parseOnceBleData keeps reading until
     * more frames than this have been collected.
     */
    private var bleDataCount = 0
    private var bleDataArr = ArrayList<ByteArray>()
    /**
     * Selects which frame list and index the shared write callback advances: the QR-info request
     * when true, the Wi-Fi request when false.
     */
    private var isReadInfoMode = true
    private lateinit var mMainHandler: Handler

    private lateinit var mGattCallback: MyBluetoothGattCallback

    var isConnected = false

    /**
     * Shared by every instance and passed unchanged to both the encrypt and the decrypt call.
     */
    companion object {
        var aesKey2 = "YOUR_AES_KEY"
        var directMode = true
    }

    /**
     * Swapping to the application context keeps the helper from holding a shorter-lived context.
     * The HandlerThread started here serializes all callback handling, and onDestroy quits it.
     */
    init {
        mContext = this.mContext.applicationContext
        val thread = HandlerThread("BleConnection").apply {
            start()
        }
        mHandler = Handler(thread.looper)
        mMainHandler = Handler(this.mContext.mainLooper)
        initBluetooth()
    }

    private fun initBluetooth() {
        // 通过BluetoothManager获取BluetoothAdapter对象
        mBluetoothManager = mContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = mBluetoothManager!!.adapter
        mGattCallback = MyBluetoothGattCallback()
    }

    /**
     * Does nothing while isConnected is true. autoConnect is false, so this is a direct connection
     * attempt, and on M and later TRANSPORT_LE forces an LE link.
     */
    fun connection() {
        if (!isConnected) {
            mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(macAddress)
            LogUtil.i("macAddress:$macAddress  device:$mBluetoothDevice")
            retryCount = 5
            // 1.获取connectGatt,获得gatt client ，不同的重载方法获得的gatt client 的方式不同
            mBluetoothGatt = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mBluetoothDevice.connectGatt(
                    mContext,
                    false,
                    mGattCallback,
                    BluetoothDevice.TRANSPORT_LE
                )
            } else {
                mBluetoothDevice.connectGatt(mContext, false, mGattCallback)
            }
        }
    }

    /**
     * Only requests the disconnect; the GATT client is closed later, when STATE_DISCONNECTED
     * reaches connectionStateChange.
     */
    fun disConnection() {
        LogUtil.i("断开连接 isConnected:$isConnected")
        if (isConnected) {
            isConnected = false
            mBluetoothGatt.disconnect()
        }
    }

    /**
     * The background looper is quit first, so GATT callbacks that arrive afterwards are no longer
     * handled. Pending main-thread writes, reads and reconnects are then dropped before the client
     * is closed.
     */
    fun onDestroy() {
        mHandler.looper.quit()
        mMainHandler.removeCallbacksAndMessages(null)
        closeConnection()
        mGattServiceList.clear()
    }

    /**
     * close() runs even when no link is up, which needs mBluetoothGatt to have been set by
     * connection() first; otherwise the lateinit access throws.
     */
    fun closeConnection() {
        LogUtil.i("关闭连接 isConnected:$isConnected")
        if (isConnected) {
            isConnected = false
            mBluetoothGatt.disconnect()
        }
        mBluetoothGatt.close()
    }

    private lateinit var bleGattCharacteristic: BluetoothGattCharacteristic
    /**
     * Builds a payload such as {"v":1,"s":"Home","p":"pw"}, encrypts it, splits it into frames
     * under command 1, and starts the write chain from index 0.
     */
    fun sendQvWifiBieData(characteristic: BluetoothGattCharacteristic, wifiName: String, wifiPwd: String) {
        isReadInfoMode = false
        this.bleGattCharacteristic = characteristic
        val wifiInfo = "{\"v\":1,\"s\":\"${jsonEscape(wifiName)}\",\"p\":\"${jsonEscape(wifiPwd)}\"}"
        val sendWifiInfo: String = QvJniUntil.sslAes256Encrypt(wifiInfo, aesKey2, directMode)
        needSendQvBleData = BluetoothUtils.createBleData(1, 0, sendWifiInfo)
        sendBleDataIndex = 0
        sendQvBleData()
    }

    /**
     * Backslashes are doubled before quotes are escaped, so the added escape characters are not
     * doubled again; for example, a"b\ becomes a\"b\\.
     */
    private fun jsonEscape(s: String): String = s.replace("\\", "\\\\").replace("\"", "\\\"")

    private lateinit var needSendReadQrInfoData: List<ByteArray>
    private var sendReadQrInfoIndex = 0
    /**
     * Sends command 2 with an empty payload. The reply is read back and delivered through
     * onReadQrCode.
     */
    fun readQvDeviceQrInfo(characteristic: BluetoothGattCharacteristic) {
        isReadInfoMode = true
        this.bleGattCharacteristic = characteristic
        needSendReadQrInfoData = BluetoothUtils.createBleData(2, 0, "")
        sendReadQrInfoIndex = 0
        sendReadQrInfoBleData()
    }


    /**
     * On success it caches the discovered services and tells the listener that a characteristic
     * can now be chosen; on failure it only shows a toast.
     */
    private fun servicesDiscovered(status: Int) {
        when (status) {
            BluetoothGatt.GATT_SUCCESS -> {
                mGattServiceList.clear()
                mGattServiceList.addAll(mBluetoothGatt.services)
                mListener?.discoveredServices()
            }

            else -> {
                QvToastUtil.showS(mContext, "发现服务失败")
            }
        }
    }

    /**
     * A success status with STATE_CONNECTED marks the link up, and service discovery is posted to
     * the main thread 500 ms later. STATE_DISCONNECTED reports the drop and closes the client.
     */
    private fun connectionStateChange(status: Int, newState: Int) {
        LogUtil.i("Client  status = $status  newState = $newState")
        when (status) {
            BluetoothGatt.GATT_SUCCESS -> {
                when (newState) {
                    BluetoothGatt.STATE_CONNECTED -> {
                        isConnected = true


                        mListener?.onConnectionSuccess()

                        // 要让他从 主线程启动service
                        mMainHandler.postDelayed({ mBluetoothGatt.discoverServices() }, 500)
                    }
                    BluetoothGatt.STATE_DISCONNECTED -> {
                        isConnected = false
                        mListener?.disConnection()
                        closeConnection()
                    }
                }
            }
            else -> {
                LogUtil.i("retry count:$retryCount is connected:$isConnected")
                // Captured before closeConnection resets isConnected, so the branch below can tell
                // a failed connect from a dropped link. With retryCount at 5, five failed attempts
                // each retry, and the sixth reports onConnectionFail.
                val wasConnected = isConnected
                closeConnection()
                when {
                    retryCount > 0 && !wasConnected -> tryReConnection()
                    wasConnected -> {
                        LogUtil.i("异常连接断开")
                        mListener?.disConnection()
                    }
                    else -> mListener?.onConnectionFail()
                }
            }
        }
    }


    /**
     * Creates a fresh GATT client after a 500 ms delay, because the previous one was closed in
     * connectionStateChange.
     */
    private fun tryReConnection() {
        LogUtil.i("try re connection")
        retryCount--
        mMainHandler.postDelayed({
            mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(macAddress)
            mBluetoothGatt = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mBluetoothDevice.connectGatt(
                    mContext,
                    false,
                    mGattCallback,
                    BluetoothDevice.TRANSPORT_LE
                )
            } else {
                mBluetoothDevice.connectGatt(mContext, false, mGattCallback)
            }
        }, 500)
    }


    /**
     * Every override hands its work to mHandler, so all state changes and listener calls run one
     * at a time on the BleConnection thread.
     */
    private inner class MyBluetoothGattCallback : BluetoothGattCallback() {
        // 连接状态改变的回调，在这里也就是连接和断开时触发
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)
            mHandler.post { connectionStateChange(status, newState) }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            super.onServicesDiscovered(gatt, status)
            mHandler.post { servicesDiscovered(status) }
        }

        //读取特征的回调
        override fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            super.onCharacteristicRead(gatt, characteristic, status)
            mHandler.post { characteristicRead(status, characteristic) }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
            super.onCharacteristicChanged(gatt, characteristic)
            mHandler.post { characteristicChanged(characteristic) }

        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            super.onCharacteristicWrite(gatt, characteristic, status)
            mHandler.post { characteristicWrite(status, characteristic) }
        }


    }

    /**
     * Each successful write triggers the next frame of the active flow. Once the frames are used
     * up, the same send method posts a read instead.
     */
    private fun characteristicWrite(status: Int, characteristic: BluetoothGattCharacteristic?) {
        when (status) {
            BluetoothGatt.GATT_SUCCESS -> {


                if (characteristic == null) return

                (StringBuilder().append("特征写入 CharacteristicUUID = ").append(characteristic.uuid))
                        .append(" ,写入值 = ").append(BluetoothUtils.bytesToHexString(characteristic.value)).toString().apply {

                            if (isReadInfoMode) {
                                sendReadQrInfoBleData()
                            } else {
                                sendQvBleData()
                            }

                            mListener?.writeCharacteristic(this)
                        }

            }
            else -> {
                LogUtil.i("写入失败了 从新写一次")
                if (isReadInfoMode) {
                    // The index was already advanced when the write was issued, so stepping back
                    // one resends the frame that failed. For example, writing frame 2 leaves the
                    // index at 3, a failure sets it back to 2, and frame 2 is sent again.
                    sendReadQrInfoIndex--
                    sendReadQrInfoBleData()
                } else {
                    sendBleDataIndex--
                    sendQvBleData()
                }

                mListener?.writeCharacteristic("特征写入失败 status = $status")
            }
        }
    }

    /**
     * Only a successful read is parsed into reply frames; failures are just reported as text to
     * the listener.
     */
    private fun characteristicRead(status: Int, characteristic: BluetoothGattCharacteristic?) {
        when (status) {
            BluetoothGatt.GATT_SUCCESS -> {
                if (characteristic == null) return

                (StringBuilder().append("特征读取 CharacteristicUUID = ").append(characteristic.uuid))
                        .append(" ,特征值 = ").append(BluetoothUtils.bytesToHexString(characteristic.value)).toString().apply {
                            mListener?.readCharacteristic(this)
                            parseOnceBleData(characteristic)
                        }


            }
            BluetoothGatt.GATT_READ_NOT_PERMITTED -> mListener?.readCharacteristic("无读取权限")
            else -> mListener?.readCharacteristic("特征读取失败 status = $status")
        }
    }

    private fun characteristicChanged(characteristic: BluetoothGattCharacteristic?) {
        when {
            characteristic == null -> Unit
            else -> {
                (StringBuilder().append("特征改变 CharacteristicUUID = ").append(characteristic.uuid))
                        .append(" ,改变值 = ").append(BluetoothUtils.bytesToHexString(characteristic.value)).toString().apply {
                            mListener?.characteristicChange(this)

                        }
            }
        }
    }

    /**
     * Each write is delayed 100 ms, and the index advances inside the posted block, after the
     * write is issued. When every frame has been sent, the reply is read 500 ms later.
     */
    private fun sendReadQrInfoBleData() {

        if (needSendReadQrInfoData.size > sendReadQrInfoIndex) {
            mMainHandler.postDelayed({
                bleGattCharacteristic.setValue(needSendReadQrInfoData[sendReadQrInfoIndex])
                mBluetoothGatt.writeCharacteristic(bleGattCharacteristic)
                sendReadQrInfoIndex += 1
                LogUtil.i("sendReadQrInfoBleDataIndex= $sendReadQrInfoIndex")
            }, 100)
        } else {
            mMainHandler.postDelayed({
                LogUtil.i("read send ReadQrInfo result")
                mBluetoothGatt.readCharacteristic(bleGattCharacteristic)
            }, 500)

        }


    }

    /**
     * Same pattern as the QR-info sender, but it walks the Wi-Fi frames with sendBleDataIndex.
     */
    private fun sendQvBleData() {
        if (needSendQvBleData.size > sendBleDataIndex) {
            mMainHandler.postDelayed({
                bleGattCharacteristic.setValue(needSendQvBleData[sendBleDataIndex])
                mBluetoothGatt.writeCharacteristic(bleGattCharacteristic)
                sendBleDataIndex += 1
                LogUtil.i("sendBleDataIndex= $sendBleDataIndex ")
            }, 100)
        } else {
            mMainHandler.postDelayed({
                LogUtil.i("read send wifi info result")
                mBluetoothGatt.readCharacteristic(bleGattCharacteristic)
            }, 500)

        }

    }

    /**
     * A frame whose first byte is 0 starts a new reply: byte 3 gives the count, and earlier frames
     * are dropped. Frames are read every 100 ms while count >= size. For example, a count of 2
     * stops after the header plus two more frames, when the size reaches 3.
     */
    private fun parseOnceBleData(characteristic: BluetoothGattCharacteristic) {

        // The non-null assertion throws if the characteristic has no value.
        val value: ByteArray = characteristic.value!!

        if (value.isEmpty()) {
            LogUtil.i("parseOnceBleData is empty")
            return
        }

        if (value[0].toInt() == 0) {
            if (value.size < 4) {
                LogUtil.i("parseOnceBleData header too short: ${value.size}")
                return
            }
            bleDataCount = value[3].toInt()
            bleDataArr = ArrayList()
        }

        bleDataArr.add(value)

        if (bleDataCount >= bleDataArr.size) {
            //还没接收完毕
            mMainHandler.postDelayed({
                mBluetoothGatt.readCharacteristic(bleGattCharacteristic)
            }, 100)
            return
        }

        // The map keys read below are mainCmd, result, aesBleData and dataLength.
        val parseData = BluetoothUtils.parseBleData(bleDataArr)
        val mainCmd = parseData["mainCmd"]
        val result = parseData["result"]

        if (mainCmd == 1) {
            LogUtil.i("发送配网信息ret：" + (if (result == 1) "发送成功" else "发送失败"))
            // Maps the device result to the listener's code: 1 becomes 0, and any other value
            // becomes -1.
            mListener?.onSetWifiResult(if (result == 1) 0 else -1)
        } else {
            val aesBleData = parseData["aesBleData"]

            var resultStr = "读取二维码信息失败"
            val resultObj: QvResult<String> = if (aesBleData != null) {
                // Cast to Short for the decrypt call. If aesBleData is present but dataLength is
                // missing or another type, this cast throws.
                val dataLength = parseData["dataLength"] as Short
                resultStr = QvJniUntil.sslAes256Decrypt(aesBleData as String, dataLength, aesKey2, directMode)
                QvResult(resultStr)
            } else {
                QvResult(-1)
            }

            mListener?.onReadQrCode(resultObj)
            LogUtil.i("二维码信息：$resultStr")
        }
    }


    /**
     * Every method called on this listener from this class runs on the BleConnection background
     * thread, not on the main thread.
     */
    interface BleConnectionListener {

        fun onConnectionSuccess()

        fun onConnectionFail()

        fun onSetWifiResult(result: Int)

        fun onReadQrCode(qrCode: QvResult<String>)

        fun discoveredServices()

        fun disConnection()


        fun writeCharacteristic(message: String)

        fun writeDescriptor(message: String)

        fun readCharacteristic(message: String)

        fun readDescriptor(message: String)

        fun characteristicChange(message: String)

    }

    /**
     * Only one listener is held; setting another replaces it.
     */
    fun setBleConnectionListener(listener: BleConnectionListener) {
        mListener = listener
    }


}
