/*
 * Runs a live camera preview and edits the alarm-region grid for one device. initData must run
 * first: it creates the player core bound to the surface view, turns player statuses and hang-up
 * events into playState and previewState, and posts the stored region grid to regionState. play
 * starts or stops streaming, and the isShow flag it sets decides which statuses reach
 * previewState. save sends a copy of the alarm config holding the new grid and updates the cached
 * config only on success.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region

import androidx.lifecycle.MutableLiveData

import com.taltalia.common.base.logI
import com.taltalia.core.QvPlayerCore
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.qvfun.device.ktx.manage.model.DeviceManageVariates
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.common.VideoConst
import com.taltalia.qvplayer.view.MyGLSurfaceView

import kotlinx.coroutines.delay

class DeviceAlarmRegionViewModel(private val repository: DeviceConfigRepository) : BaseDeviceViewModel() {

    companion object {
        const val PLAY_STATE_LOADING = 0
        const val PLAY_STATE_PLAYING = 1
        const val PLAY_STATE_STOP = 2
    }

    /**
     * Set only in initData; play and onCleared use it, so calling either before initData throws.
     */
    lateinit var core: QvPlayerCore

    /**
     * True while streaming is requested; only play changes it.
     */
    var isShow = false

    val playState = MutableLiveData<Int>()
    val previewState = MutableLiveData<Int>()
    val regionState = MutableLiveData<Array<IntArray>>()
    val saveState = MutableLiveData<Boolean>()

    private fun showPreviewStatus(state: Int) {
        logI(state.toString(), "show status")
        // While stopped, routine statuses (connecting, buffer, playing, stop) are dropped, so only
        // info show/hide and error statuses update previewState.
        if (!isShow)
            if (state == VideoConst.PLAY_STATE_CONNECTING || state == VideoConst.PLAY_STATE_BUFFER ||
                    state == VideoConst.PLAY_STATE_PLAYING || state == VideoConst.PLAY_STATE_STOP)
                return
        previewState.postValue(state)
    }

    fun default() {
        // Builds a 4x4 grid with every cell set to 1.
        val array = Array(4) { IntArray(4) }
        for (i in array.indices) {
            for (j in array[i].indices) {
                array[i][j] = 1
            }
        }
        regionState.postValue(array)
    }

    fun initData(view: MyGLSurfaceView) {
        core = QvOpenSDK.getInstance().createPlayCore(uid)
        core.setPlayView(view)
        core.setPreConnectTalkConnect(false)
        // PLAY_STATE_INIT skips previewState but still falls into the else branch, posting STOP
        // and calling play(false).
        core.setPlayStatusListener({
            logI(it.toString(), "preview status")
            if (it != VideoConst.PLAY_STATE_INIT) {
                showPreviewStatus(it)
            }
            when (it) {
                VideoConst.PLAY_STATE_CONNECTING, VideoConst.PLAY_STATE_BUFFER -> {
                    playState.postValue(PLAY_STATE_LOADING)
                }
                VideoConst.PLAY_STATE_PLAYING -> {
                    playState.postValue(PLAY_STATE_PLAYING)
                }
                else -> {
                    playState.postValue(PLAY_STATE_STOP)
                    // Stopping first clears isShow, so a raw STOP status with the device online is
                    // then filtered out by showPreviewStatus, while error statuses still post.
                    play(false)
                    if (it == VideoConst.PLAY_STATE_CAMERA_CLOSE) {
                        showPreviewStatus(VideoConst.PLAY_STATE_CAMERA_CLOSE)
                    } else if (it == -27) {
                        showPreviewStatus(VideoConst.PLAY_STATE_CHANNEL_BUSY)
                    } else {
                        if (device.isShowOnline()) showPreviewStatus(it) else showPreviewStatus(VideoConst.PLAY_STATE_DEVICE_OFFLINE)
                    }
                }
            }
        }, true)
        core.setDeviceCallBack(object : QvPlayerCore.DeviceCallBackImp() {
            //设备主动挂断，通知APP
            override fun onDeviceHangUp(i: Int) {
                super.onDeviceHangUp(i)
                logI("type: $i", "onDeviceHangUp")
                play(false)
                // Hang-up types other than 0, 1 and 6 stop playback without posting a status.
                when (i) {
                    0 -> showPreviewStatus(VideoConst.PLAY_STATE_HANG_UP)
                    1 -> {
                        showPreviewStatus(VideoConst.PLAY_STATE_CHANNEL_BUSY)
                    }
                    6 -> showPreviewStatus(VideoConst.PLAY_STATE_PREVIEW_TIMEOUT)
                }
            }
        })
        core.setDeviceInfoChangeListener {
            logI("info change")
            // Restarts the stream after a one-second delay whenever device info changes.
            play(false)
            launch {
                delay(1000)
                play(true)
            }
        }
        DeviceManageVariates.alarmConfig?.also {
            it.region?.also { region ->
                val array = Array(region.data.size) {IntArray(0)}
                for (i in array.indices) {
                    array[i] = IntArray(region.data[0].size) {j -> region.data[i][j]}
                }
                regionState.postValue(array)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        core.stop()
        core.release()
    }

    fun play(isShow: Boolean) {
        // Repeated calls with the same value return early, so startPlay and stop each run once per
        // change.
        if (isShow == this.isShow) return
        this.isShow = isShow
        logI("is start: $isShow")
        showPreviewStatus(if (this.isShow) VideoConst.PLAY_STATE_INFO_SHOW else VideoConst.PLAY_STATE_INFO_HIDE)
        if (isShow) {
            core.startPlay()
        } else {
            core.stop()
        }
    }

    override fun retry() {

    }

    fun save(data: Array<IntArray>) {
        val config = DeviceManageVariates.alarmConfig
        // Does nothing when no alarm config is cached.
        if (config != null) {
            setInfo(
                onMain = { repository.setAlarmConfig(uid, config.newInstance().also {
                    it.region?.data = data
                })},
                onSuccess = {
                    config.region?.data = data
                    saveState.postValue(true)
                }
            )
        }
    }
}
