/*
 * Loads a device's voice-message info and publishes the file list, the selected file id and
 * whether another file may be added as LiveData, and plays entries on request. Playback reuses a
 * file already downloaded by this view model when it can. Otherwise it downloads the file into a
 * cache folder that is emptied at construction, then plays it through a lazily created audio
 * helper. Rename, delete and selection go through setInfo, and the local info is changed only in
 * its callback before showInfo republishes everything. onCleared cancels any pending download and
 * releases the player only if it was ever built.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.soundmessage.list

import androidx.lifecycle.MutableLiveData

import com.taltalia.common.base.App
import com.taltalia.common.base.logD
import com.taltalia.common.base.logI
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.util.AudioPlayerHelper
import com.taltalia.qvfun.publico.util.FileDownloadManger
import com.taltalia.qvlib.util.QvFileUtils
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo

import java.io.File

import com.downloader.Error
import com.downloader.OnDownloadListener

class DeviceSoundMessageListViewModel(private val repository: DeviceConfigRepository) : BaseDeviceViewModel() {
    val listState = MutableLiveData<List<QvDeviceVoiceInfo.File>>()
    val currentIdState = MutableLiveData<Int>()
    val addAbleState = MutableLiveData<Boolean>()
    val playState = MutableLiveData<PlayFile>()

    // Kept separately so onCleared can tell whether the player was ever created
    private val audioPlayerDelegate = lazy {
        AudioPlayerHelper {
            playState.postValue(PlayFile(STATUS_PLAY_COMPLETE))
        }
    }
    private val audioPlayer by audioPlayerDelegate
    private var fileDownloadManger: FileDownloadManger? = null

    private var info: QvDeviceVoiceInfo? = null
    private var voiceFile: File? = null
    private var filePath = App.instance.cacheDir.toString() + File.separator + "soundMessage" + File.separator

    /**
     * Keyed by "cache_play_file_<id>", so each file id is downloaded at most once per view model.
     */
    private val fileMap = HashMap<String, File>()

    /**
     * The folder is emptied so that files from earlier sessions are never played in place of fresh
     * downloads, which keeps the disk in step with the empty fileMap.
     */
    init {
        QvFileUtils.mkdir(filePath)
        QvFileUtils.delAllFile(filePath)
    }

    private fun showInfo() {
        info?.let {
            listState.postValue(it.fileList)
            currentIdState.postValue(it.currentFileId)
            // Adding stays allowed only below three entries: two files give true and three give
            // false.
            addAbleState.postValue(it.fileList.size < 3)
        }
    }

    fun getInfo() {
        getDeviceInfo({ repository.getVoiceInfo(uid) }) {
            info = it
            showInfo()
        }
    }

    fun fileModifyName(file: QvDeviceVoiceInfo.File, name: String) {
        setInfo({ repository.modifyVoiceName(uid, file, name) }) {
            file.name = name
            showInfo()
        }
    }

    fun fileDelete(file: QvDeviceVoiceInfo.File) {
        setInfo({ repository.deleteVoiceInfo(uid, listOf(file)) }) {
            // Removes the entry from the cached info so the list shrinks without refetching from
            // the device.
            info?.fileList?.remove(file)
            showInfo()
        }
    }

    /**
     * Stops any current clip first so a new file never overlaps the old one, and posts REPLAY
     * before playing; if no file is set yet, only the stop and the post happen.
     */
    fun fileReplay() {
        fileStop()
        playState.postValue(PlayFile(STATUS_PLAY_REPLAY))
        voiceFile?.let {
            audioPlayer.setFile(it)
            audioPlayer.play()
        }
    }

    fun filePlay(file: QvDeviceVoiceInfo.File) {
        // Cancels an earlier download so its completion cannot start a different file after this
        // request.
        fileDownloadManger?.cancel()
        val fileName = "cache_play_file_${file.id}"
        if (fileMap.containsKey(fileName)) {
            voiceFile = fileMap[fileName]
            fileReplay()
            // Posted after fileReplay's REPLAY so observers end on the playing state that carries
            // the name.
            playState.postValue(PlayFile(STATUS_PLAYING, file.name))
        } else {
            showOrHideLoading(true)
            launch(false) {
                fileDownloadManger = FileDownloadManger()
                fileDownloadManger?.run {
                    setDownloadRetryTimeout(10 * 1000L)

                    val localFile = File(filePath + fileName)
                    // Removes a leftover file of the same name before downloading again.
                    if (localFile.exists()) {
                        logI("delete old file")
                        localFile.delete()
                    }
                    setFile("", filePath, fileName)
                        .setCustomUrlCallback {
                            repository.getVoiceFileUrl(uid, file, it)
                        }
                        .setOnProgressListener {
                            logD("$it", tag = "Download")
                        }
                        .setDownloadRetryTimeout(0)
                        .setOnDownloadListener(object : OnDownloadListener {
                            override fun onDownloadComplete() {
                                showOrHideLoading(false)
                                val f = File(filePath + fileName)
                                // Caching the file here lets the next play of the same id skip the
                                // download.
                                fileMap[fileName] = f
                                voiceFile = f
                                fileReplay()
                                playState.postValue(PlayFile(STATUS_PLAYING, file.name))
                            }

                            override fun onError(error: Error?) {
                                showOrHideLoading(false)
                                showResult(-1)
                            }
                        })
                        .start()
                }
            }
        }
    }

    fun fileStop() {
        audioPlayer.stop()
    }

    fun setCurrentFile(file: QvDeviceVoiceInfo.File) {
        setInfo({ repository.setVoiceInfo(uid, 0, file.id) }) {
            info?.currentFileId = file.id
            showInfo()
        }
    }

    fun selectNone() {
        // -1 is sent and stored as the "no file selected" id.
        setInfo({ repository.setVoiceInfo(uid, 0, -1) }) {
            info?.currentFileId = -1
            showInfo()
        }
    }

    override fun onCleared() {
        super.onCleared()
        fileDownloadManger?.cancel()
        // Checking the delegate avoids creating a player just to release it.
        if (audioPlayerDelegate.isInitialized()) {
            fileStop()
            audioPlayer.release()
        }
    }

    override fun retry() {
        getInfo()
    }

    /**
     * fileName is filled only for STATUS_PLAYING; the other statuses leave it null.
     */
    data class PlayFile(val status: Int, val fileName: String? = null)

    companion object {
        const val STATUS_PLAYING = 0
        const val STATUS_PLAY_COMPLETE = 1
        const val STATUS_PLAY_REPLAY = 2
    }
}
