/*
 * Holds the device and channel that a settings screen works on, runs load requests as coroutines
 * and publishes each result code through loadSuccessState. init must be called first, because
 * device and channel are lateinit.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.base

import androidx.lifecycle.MutableLiveData
import com.taltalia.common.base.logI
import com.taltalia.common.base.retSuccess
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvfun.publico.entity.Channel
import com.taltalia.qvfun.publico.entity.Device
import com.taltalia.qvfun.publico.ktx.mvvm.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive

open class BaseDeviceViewModel: BaseViewModel() {

    /**
     * 设备加载结果
     * */
    val loadSuccessState = MutableLiveData<Int>()

    /**
     * 加载是否成功
     * */
    fun isLoadSuccess() = retSuccess(loadRet)

    /** The result code of the last load; setting it tells the observers. */
    var loadRet = -1
        set(code) {
            // postValue lets loadRet be set from any thread. Every assignment notifies the
            // observers, even when the code is unchanged.
            field = code
            loadSuccessState.postValue(code)
        }

    protected var uid = ""

    lateinit var device: Device
        protected set

    protected lateinit var channel: Channel

    protected var deviceConnectMode = 0

    fun init(device: Device, channel: Channel, deviceConnectMode: Int) {
        this.device = device
        this.channel = channel
        this.deviceConnectMode = deviceConnectMode
        this.uid = device.cid
    }

    protected fun <T> getDeviceInfo(function: suspend () -> QvResult<T>, onSuccess: (T) -> Unit): Job {
        return launch {
            val ret = function()
            // If the job was cancelled while function ran, the result is dropped and loadRet keeps
            // its old value.
            if(!isActive) {
                logI(function.toString(), "Cancel")
                return@launch
            }
            // Only a success reaches onSuccess. A failure shows its code instead. In both cases
            // loadRet is set afterwards, which updates the failure overlay.
            if (ret.retSuccess())  {
                onSuccess(ret.result)
            }else{
                showResult(ret.code)
            }
            loadRet = ret.code
        }
    }

    /**
     * The default only shows a message; subclasses override it to load again.
     */
    open fun retry() {
        showMessage("retry")
    }
}
