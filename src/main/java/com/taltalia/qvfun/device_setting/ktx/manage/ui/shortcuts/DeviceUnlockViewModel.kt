/*
 * Handles an unlock request from a shortcut. checkUnlock parses the shortcut's JSON and runs a
 * chain of guard checks: network, login, device present, no-password switch, binding, and channel
 * and lock enabled. A failing check posts a string resource id to messageLiveData and stops. When
 * every check passes, startUnlock checks the device's unlock ability and permission, then
 * directUnlocking calls the repository with the device's stored password. A -10028 result goes to
 * enterPwdLiveData so the screen can collect a password and call startUnlocking. setTimeout runs
 * separately and raises the timeout flag after ten seconds.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltalia.common.base.App
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device.ktx.manage.model.entity.UnlockShortcutBean
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvfun.publico.entity.AppInfo
import com.taltalia.qvfun.publico.entity.Device
import com.taltalia.qvfun.publico.entity.DeviceList
import com.taltalia.qvfun.publico.ktx.mvvm.BaseViewModel
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvGsonUtil
import com.taltalia.qvlib.util.QvNetUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceUnlockViewModel(
    private val repository: DeviceConfigRepository
) : BaseViewModel() {
    /**
     * Carries R.string ids for every user-facing outcome, except the password prompt and codes
     * handed to showResult.
     */
    val messageLiveData = MutableLiveData<Int>()
    /**
     * Holds a target and its channel and lock numbers. directUnlocking fills the first element
     * with device.cid, while startUnlocking fills it with the uid.
     */
    val enterPwdLiveData = MutableLiveData<Triple<String, Int, Int>>()
    val loginTimeOutLiveData = MutableLiveData<Boolean>()
    /**
     * Set to true only by setTimeout and never reset in this class.
     */
    var loginTimeOut = false
    var isUnlocking = true

    /**
     * 直接开锁（使用设备保存的开锁密码）
     */
    private fun directUnlocking(uid: String, channelNum: Int, lockNum: Int, device: Device) {
        launch {
            val pwd = device.unlockPassword
            when (val result = repository.shortcutUnlock(uid, channelNum, lockNum, pwd)) {
                //开锁成功
                0 -> messageLiveData.value = R.string.key_unlock_success
                //需要输入开锁密码
                -10028 -> enterPwdLiveData.value =
                    Triple(device.cid, channelNum, lockNum)

                //设备忙
                -10029 -> messageLiveData.value = R.string.key_device_busy_hint
                else -> showResult(result)
            }
        }
    }

    /**
     * 开门前的判定
     */
    private fun startUnlock(uid: String, channelNum: Int, lockNum: Int) {
        // checkUnlock has already confirmed that the device exists before it reaches this call.
        val device = DeviceList.getDevice(uid)
        //判定用户权限
        if (!device.deviceAbility.isSupportUnlock || !device.devicePermissionInfo.allowUnlock()) {
            messageLiveData.value = R.string.key_device_feature_not_support
            return
        }
        // Permission passed, so the first attempt uses the password already stored on the device
        // rather than asking the user.
        directUnlocking(uid, channelNum, lockNum, device)
    }

    /**
     * Expects JSON with u as the device uid and c and i as numeric strings for the channel and
     * lock. If parsing yields null or u is empty, nothing is posted at all.
     */
    fun checkUnlock(unlockShortInfo: String) {
        val unlockInfo =
            QvGsonUtil.getInstance().fromJson(unlockShortInfo, UnlockShortcutBean::class.java)
        unlockInfo?.let {
            //uid为空，不进行后续操作
            if (!TextUtils.isEmpty(it.u)) {
                //判定网络
                if (!QvNetUtil.isNetworkConnected(App.getInstance())) {
                    messageLiveData.value = R.string.key_general_network_unavailable
                    return
                }
                //判定用户是否处于登录状态，若不处于登录状态，则不进行开门
                val username = AppInfo.getInstance().username
                val password = AppInfo.getInstance().password
                // In no-login mode the credential check is skipped entirely, so missing
                // credentials do not block the unlock.
                if (!AppVariates.isNoLoginMode() && (TextUtils.isEmpty(username) || TextUtils.isEmpty(
                        password
                    ))
                ) {
                    messageLiveData.value = R.string.key_not_login_int
                    return
                }
                //判定快捷方式对应的设备是否存在
                val device = DeviceList.getDevice(it.u) ?: run {
                    messageLiveData.value = R.string.key_shortcut_device_was_deleted
                    return
                }
                //判定设备是否是免密开锁
                if (!device.isDeviceSwitchStateNoPasswordUnlock) {
                    messageLiveData.value = R.string.key_open_quickly_unlock
                    return
                }
                //判定是否为绑定设备或分享设备，若为分享设备提示分享取消。若为非分享设备和绑定设备，则提示用户验证不正确
                if (!device.isBindDevice) {
                    if (device.isShareDevice) {
                        messageLiveData.value = R.string.key_share_cancel
                    } else {
                        messageLiveData.value = R.string.key_ret_auth_device_auth_incorrect
                    }
                    return
                }

                // May be null, in which case the channel and lock checks below are skipped and the
                // unlock proceeds.
                val attachmentInfo = device.deviceAttachmentInfoServerFirst

                try {
                    // A non-numeric value such as "a" throws NumberFormatException. The catch
                    // below only logs it, so no message reaches the UI.
                    val channelNumInt = it.c.toInt()
                    val lockNumInt = it.i.toInt()

                    // Checks run only for a channel the attachment info knows about. An unknown
                    // channel number goes straight to startUnlock.
                    if (attachmentInfo?.getChannel(channelNumInt) != null) {
                        //判定通道是否关闭，通道关闭不允许开锁
                        if (!attachmentInfo.isChannelEnable(channelNumInt)) {
                            messageLiveData.value = R.string.key_channel_disable
                            return
                        }
                        //判定锁是否关闭，锁关闭不允许开锁
                        if (!attachmentInfo.getChannel(channelNumInt).isLockEnable(lockNumInt)) {
                            messageLiveData.value = R.string.key_lock_disable
                            return
                        }
                    }
                    startUnlock(it.u, channelNumInt, lockNumInt)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
            }
        }
    }

    fun setTimeout() {
        // Runs on the IO dispatcher, which is why it uses postValue rather than assigning value
        // directly.
        viewModelScope.launch(Dispatchers.IO) {
            delay(10000)
            loginTimeOut = true
            loginTimeOutLiveData.postValue(true)
        }
    }

    /**
     * 直接调用开锁接口
     */
    fun startUnlocking(uid: String, channelNum: Int, lockNum: Int, password: String) {
        // The password here is the one the user entered after an enterPwdLiveData prompt.
        launch {
            when (val result = repository.shortcutUnlock(uid, channelNum, lockNum, password)) {
                //开锁成功，保存开锁密码
                0 -> {
                    messageLiveData.value = R.string.key_unlock_success
                    // If the device was removed meanwhile, this is null and the password is not
                    // saved, although success is still reported.
                    val device = DeviceList.getDevice(uid)
                    device?.unlockPassword = password
                    // Persisting the password lets the next shortcut unlock succeed through
                    // directUnlocking without prompting.
                    device?.save()
                }

                //需要输入开锁密码
                -10028 -> enterPwdLiveData.value = Triple(uid, channelNum, lockNum)

                //设备忙
                -10029 -> messageLiveData.value = R.string.key_device_busy_hint
                else -> showResult(result)
            }
        }
    }
}
