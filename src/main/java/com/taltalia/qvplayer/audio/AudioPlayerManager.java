/*
 * Runs device audio through one process-wide instance: it plays incoming device audio through one
 * shared AudioTrack, and it captures talk-back audio from one AudioRecord and sends it to native
 * code. Each start method builds or reuses the track and then calls a native toggle to switch the
 * device stream on. Each stop method switches the stream off and stops the track, but only if a
 * track exists. Talk-back capture runs as a loop on a single-thread executor and continues only
 * while the volatile recording flag is set and its recorder is still the current one. A Bluetooth
 * route flag makes the running loop restart capture in the new mode.
 */
package com.taltalia.qvplayer.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder.AudioSource;
import android.text.TextUtils;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvBluetoothHelper;
import com.webrtc.WebrtcAudio;
import com.webrtc.c_2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioPlayerManager {

    /**
     * INSTANCE is created when getInstance first reads it, and class initialization makes that
     * creation happen once across threads.
     */
    private static class SingletonHolder {
        private static final AudioPlayerManager INSTANCE = new AudioPlayerManager();
    }

    public static final AudioPlayerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private onVoiceData onVoiceDataListener;

    public interface onVoiceData {
        void onData(byte[] buffer);
    }

    /**
     * Forwards the buffer to the registered listener; with no listener set, the bytes are dropped.
     */
    public void onVoiceDataCallBack(byte[] bytes) {
        if (onVoiceDataListener != null) {
            onVoiceDataListener.onData(bytes);
        }
    }

    /**
     * Replaces any previous listener; passing null turns forwarding off.
     */
    public void setOnVoiceDataListener(onVoiceData onVoiceDataListener) {
        this.onVoiceDataListener = onVoiceDataListener;
    }

    //监听监控
    public void startListening(int channel) {
        audioTrackCreate();
        audioToggle(channel, true);
    }

    //关闭监听监控
    public void stopListening(int channel) {
        // With no track ever created, the stop methods make no native call at all, so a stop
        // without a prior start does nothing.
        if (audioTrack != null) {
            audioToggle(channel, false);
            trackStop();
        }
    }

    //回播监听
    public void startListeningForPlayBack(int channel) {
        audioTrackCreate();
        playbackAudioToggle(channel, true);
    }

    //回播关闭监听
    public void stopListeningForPlayBack(int channel) {
        if (audioTrack != null) {
            playbackAudioToggle(channel, false);
            trackStop();
        }
    }

    public void startListeningEx(long sessionId, boolean isWAN) {
        audioTrackCreate();
        audioToggleEx(sessionId, true, isWAN);
    }

    public void stopListeningEx(long sessionId, boolean isWAN) {
        if (audioTrack != null) {
            audioToggleEx(sessionId, false, isWAN);
            trackStop();
        }
    }

    public void startListeningForPlayBackEx(long sessionId) {
        audioTrackCreate();
        playbackAudioToggleEx(sessionId, true);
    }

    public void stopListeningForPlayBackEx(long sessionId) {
        if (audioTrack != null) {
            playbackAudioToggleEx(sessionId, false);
            trackStop();
        }
    }

    public void startListeningCompat(long session) {
        audioTrackCreate();
        switchAudioTrackCompat(session, true);
    }

    public void stopListeningCompat(long session) {
        if (audioTrack != null) {
            switchAudioTrackCompat(session, false);
            trackStop();
        }
    }

    public void setVoiceFormat(int sampleRate, int bits, int channelCount) {
        setVoiceDataFormat(sampleRate, bits, channelCount);
    }

    private native int audioToggle(int channel, boolean isEnable);

    private native int playbackAudioToggle(int channel, boolean isEnable);

    private native int playbackAudioToggleEx(long session, boolean isEnable);

    private native int audioToggleEx(long session, boolean isEnable, boolean isWAN);

    private native int switchAudioTrackCompat(long session, boolean isOn);

    private native int setVoiceDataFormat(int samplingRate, int dataBits, int channelCount);

    private native int sendVoiceData(byte[] buffer);

    private native int sendVoiceDataEx(short[] buffer);

    private native int getTalkState(String sDev);

    private native int startTalk(String sDev, String rid);

    private native int stopTalk(String sDev);

    /*
     * 本地监听--兼容老版本
     */
    private AudioTrack audioTrack;
    /**
     * Bluetooth state at the time the current AudioTrack was built; audioTrackCreate compares it
     * with the helper's current state to decide whether to rebuild.
     */
    private boolean trackBlueMode;
    private boolean recordBlueMode;
    //蓝牙通道状态改变
    private boolean bluetoothStateChanged = false;
    /**
     * Created once in the private constructor and shared by the track start, write and stop paths.
     */
    private final c_2 nsProcessor;

    /**
     * True when any of the three SDKVariates audio flags is set; the capture loops call it on
     * every read rather than once per session.
     */
    private boolean isAudioProcess() {
        return SDKVariates.STATE_AUDIO_AECM
                || SDKVariates.STATE_AUDIO_AGC
                || SDKVariates.STATE_AUDIO_NS;
    }

    private void audioTrackCreate() {
        // Rebuilds only when there is no track or the Bluetooth state differs from the one the
        // track was built with; otherwise the existing track is reused, whether or not it was
        // stopped.
        if (audioTrack == null || trackBlueMode != QvBluetoothHelper.getInstance().isEnable()) {
            trackBlueMode = QvBluetoothHelper.getInstance().isEnable();
            if (audioTrack != null) {
                LogUtil.i("audio track release");
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            }
            // The format is fixed at 8000 Hz, mono, 16-bit PCM, with the minimum buffer the
            // platform reports. With Bluetooth on, the voice-call stream is used; otherwise the
            // music stream.
            int samplingRate = 8000;
            final int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
            final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            int minSize = AudioTrack.getMinBufferSize(samplingRate, channelConfig, audioFormat);
            LogUtil.i("init audio track, state: " + trackBlueMode + "  buffer size:" + minSize);
            audioTrack = new AudioTrack(trackBlueMode ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC, samplingRate, channelConfig,
                    audioFormat, minSize, AudioTrack.MODE_STREAM);
        }

        if (SDKConfig.DEVICE_AUDIO_NS_PROCESS) {
            nsProcessor.a();
        }
        // Called on every start, so a track that trackStop only stopped resumes playing here.
        audioTrack.play();
    }

    /**
     * Each write is queued on trackSingleExecutor, so buffers reach the track in call order and
     * off the caller's thread. The offset and size apply to the buffer that nsProcessor.b returns,
     * not to the input.
     */
    private void writeAudioData(byte[] bytes, final int offsetInBytes, final int sizeInBytes) {
        if (audioTrack == null) {
            LogUtil.i("audio track is null:");
            return;
        }
        trackSingleExecutor.execute(() -> {
            byte[] tempBuffer = nsProcessor.b(bytes);
            if (isAudioProcess()) {
                WebrtcAudio.n(tempBuffer);
            }
            // Read into a local inside the task because audioTrackCreate may have released and
            // replaced the field after the task was queued.
            AudioTrack track = audioTrack;
            if (track == null) {
                return;
            }
            track.write(tempBuffer, offsetInBytes, sizeInBytes);
        });
    }

    /**
     * Stops the track but keeps it for reuse; only audioTrackCreate releases a track.
     */
    private void trackStop() {
        if (audioTrack != null) {
            audioTrack.stop();
            nsProcessor.c();
        }
    }

    /*
     * 对讲
     */
    private volatile AudioRecord audioRecord = null;
    /**
     * Bytes per read, set by RecordInit, which also sizes recordData to match.
     */
    private int recordBufSize = 0;
    private byte[] recordData;
    private int RecordSamplingRate = 8000;
    private volatile boolean recording = false;
    private final ExecutorService talkSingleExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService trackSingleExecutor = Executors.newSingleThreadExecutor();

    /**
     * Appends &ap=2 unless the string already contains &ap=; for example "dev?id=7" becomes
     * "dev?id=7&ap=2". Null or empty input comes back unchanged, since TextUtils.isEmpty is true
     * for both.
     */
    private String adapterUrlProtocol(String deviceObj) {
        if (!TextUtils.isEmpty(deviceObj) && !deviceObj.contains("&ap=")) {
            return deviceObj + "&ap=2";
        }
        return deviceObj;
    }

    /**
     * Always returns true. It releases any previous recorder before sizing and building a new one;
     * the new AudioRecord may still fail to initialize, which callers check through getState.
     */
    private boolean RecordInit(boolean isHsCloud) {
        recordBlueMode = QvBluetoothHelper.getInstance().isEnable();
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
        // A positive custom size is used as is and skips both the cap and the 640-byte floor
        // below.
        if (customBufferSize > 0) {
            recordBufSize = customBufferSize;
        } else {
            int temp = AudioRecord.getMinBufferSize(RecordSamplingRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // Examples: a minimum of 640 without hs-cloud becomes 640 × 2 = 1280; a minimum of
            // 2000 is capped to 640 and then doubled to 1280; a minimum of 320 with hs-cloud stays
            // 320 and is then raised to the 640 floor.
            if (temp > 1280) {
                recordBufSize = 640;
                LogUtil.i("record buffer size > 1280:" + temp);
            } else {
                recordBufSize = temp;
            }
            if (!isHsCloud) {
                recordBufSize *= 2;
            }
            if (recordBufSize < 640) {
                LogUtil.i("record buffer too small:" + recordBufSize);
                recordBufSize = 640;
            }
        }
        LogUtil.i("init record, state: " + recordBlueMode + ",recordBufSize = " + recordBufSize);
        audioRecord = new AudioRecord((recordBlueMode ? AudioSource.VOICE_COMMUNICATION : AudioSource.MIC),
                RecordSamplingRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, recordBufSize);
        recordData = new byte[recordBufSize];
        return true;
    }

    /**
     * Read at the next RecordInit; zero or a negative value means the computed size is used.
     */
    private int customBufferSize = 0;

    public void setCustomRecordBufferSize(int bufferSize) {
        customBufferSize = bufferSize;
    }


    private AudioPlayerManager() {
        this.nsProcessor = new c_2();
    }

    //开启对讲
    public void startTalking(String deviceObj, String session) {
        String device = adapterUrlProtocol(deviceObj);
        talkSingleExecutor.execute(() -> {
            LogUtil.i("talk start");
            startTalk(device, session);
        });
    }

    //停止对讲
    public void stopTalking(String deviceObj) {
        String device = adapterUrlProtocol(deviceObj);
        // Cleared before stopTalk is queued. A running capture loop holds the single talk thread,
        // so stopTalk can only run after that loop sees recording false and exits.
        recording = false;
        talkSingleExecutor.execute(() -> {
            LogUtil.i("talk stop");
            stopTalk(device);
        });

    }

    /**
     * Runs synchronously on the caller's thread, not through the executor.
     */
    public int getTalkStatus(String url) {
        String realUrl = adapterUrlProtocol(url);
        return getTalkState(realUrl);
    }

    /**
     * Flags a change only while capturing. The running loop reads and clears the flag, so a change
     * reported while idle is ignored.
     */
    public void onBlueToothStateChange() {
        if (recording) {
            bluetoothStateChanged = true;
        }
    }

    public void startSendVoice(String deviceObj) {
        startSendVoice(deviceObj, false, false);
    }

    /**
     * Gathers hs-cloud capture so that it goes out in fixed 480-byte chunks; the buffer is kept
     * across sessions.
     */
    private ByteBuffer recordBuffer;

    /**
     * Builds a recorder, switches the audio manager to communication mode when Bluetooth is on,
     * starts recording and then queues the capture loop. isCompat skips the requestAudio calls,
     * and isHsCloud changes buffer sizing and turns on chunked sending.
     */
    public void startSendVoice(String deviceObj, boolean isCompat, boolean isHsCloud) {
        String device = adapterUrlProtocol(deviceObj);
        if (!RecordInit(isHsCloud)) {
            return;
        }

        if (QvBluetoothHelper.getInstance().isEnable()) {
            AudioManager audioManager = QvBluetoothHelper.getInstance().getManager();
            if (audioManager != null && audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                LogUtil.i("reset audio mode, old: " + audioManager.getMode());
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        }
        // If the recorder failed to initialize, it is released, nothing is started and recording
        // stays false.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            return;
        }
        recording = true;
        QvBluetoothHelper.getInstance().setRecordStatus(true);
        audioRecord.startRecording();
        // The loop reads through this reference and ends once audioRecord points to another
        // recorder, so this task never reads or releases a newer session's recorder.
        final AudioRecord record = audioRecord;
        talkSingleExecutor.execute(() -> {
            if (isAudioProcess()) {
                WebrtcAudio.i(SDKVariates.STATE_AUDIO_AECM,
                        SDKVariates.STATE_AUDIO_AGC,
                        SDKVariates.STATE_AUDIO_NS);
                WebrtcAudio.h();
            }
            if (!isCompat) {
                // requestAudio(device, false) is sent before the first read; requestAudio(device,
                // true) is sent after the loop ends.
                requestAudio(device, false);
            }

            byte[] hsRecordData = null;
            if (isHsCloud) {
                hsRecordData = new byte[HS_CLOUD_DEV_BUFFER_SIZE];
            }

            while (recording && audioRecord == record) {
                if (audioRecord == null) {
                    break;
                }
                // On a Bluetooth route change, this task restarts capture through startSendVoice,
                // whose RecordInit releases the old recorder and builds one in the new mode. It
                // then returns without the cleanup below, closing the session itself if the new
                // recorder fails, and the new loop starts once this one exits.
                if (bluetoothStateChanged) {
                    LogUtil.i("bluetoothStateChanged");
                    bluetoothStateChanged = false;
                    if (isAudioProcess()) {
                        WebrtcAudio.o();
                    }
                    // Cleared before the restart so that the check below sees true only if the new
                    // recorder actually started.
                    recording = false;
                    startSendVoice(deviceObj, isCompat, isHsCloud);
                    if (!recording && !isCompat) {
                        requestAudio(device, true);
                    }
                    return;
                }

                // Zero or negative results are logged and skipped, and the loop then re-checks its
                // conditions.
                int len = record.read(recordData, 0, recordBufSize);
                if (len <= 0) {
                    LogUtil.i("audio record length:" + len);
                    continue;
                }
                if (isAudioProcess()) {
                    try {
                        WebrtcAudio.m(recordData);
                    } catch (IOException e) {
                        LogUtil.printStackTrace(e);
                    }

                }

                if (isHsCloud) {
                    if (recordBuffer == null || recordBuffer.capacity() < recordBufSize + HS_CLOUD_DEV_BUFFER_SIZE) {
                        // Sized for one read plus a leftover chunk, and reused by later sessions
                        // while large enough.
                        recordBuffer = ByteBuffer.allocate(recordBufSize + Math.max(recordBufSize, HS_CLOUD_DEV_BUFFER_SIZE));
                    }
                    // Example with 640-byte reads: 640 bytes are queued, one 480-byte chunk is
                    // sent and 160 are kept; next 800, one sent, 320 kept; next 960, one sent, 480
                    // kept, since only more than 480 triggers a send; next 1120, two sent, 160
                    // kept.
                    recordBuffer.put(recordData, 0, len);
                    recordBuffer.flip();

                    // 返回当前位置与限制之间的元素数
                    while (recordBuffer.remaining() > HS_CLOUD_DEV_BUFFER_SIZE) {
                        // 从recordBuffer缓冲区中读取hsRecordData.length个字节到hsRecordData中
                        recordBuffer.get(hsRecordData, 0, hsRecordData.length);
                        sendVoiceData(hsRecordData);
                    }
                    // 通过从当前位置到缓冲区头的元素的复制，压缩这个缓冲区
                    // 先把这个缓冲区已经读过的数据清空，然后把所有未读的数据移到缓冲区的头部，
                    // 位置（position）设置为最后一个未读元素的后面，
                    // 限制（limit）被设置为容量（capacity），
                    // 标记（mark）被丢弃
                    recordBuffer.compact();
                } else {
                    // A short read is copied down to its length. A full read sends recordData
                    // itself, and the next read overwrites that array.
                    sendVoiceData(len < recordData.length ? Arrays.copyOf(recordData, len) : recordData);
                }
            }
            // compact left the limit at capacity, so moving the position back to 0 lets the next
            // session's first put overwrite this session's leftover bytes.
            if (recordBuffer != null) {
                // 重绕此缓冲区。相对get和put操作的该此缓冲区的位置将被重置为0，并且标记将被丢弃。
                recordBuffer.rewind();
            }
            if (isAudioProcess()) {
                WebrtcAudio.o();
            }
            if (!isCompat) {
                requestAudio(device, true);
            }
            // Releases the recorder only if no newer session has replaced it.
            if (audioRecord == record) {
                LogUtil.i("release audio record");
                record.release();
                audioRecord = null;
            }
        });
    }

    /**
     * Queues nothing itself: it clears recording and stops the current recorder, and the loop task
     * does the release and the closing requestAudio. That release can happen between the state
     * check and stop(), which the catch absorbs.
     */
    public void stopSendVoice() {
        // 上层蓝牙状态修改
        QvBluetoothHelper.getInstance().setRecordStatus(false);

        recording = false;
        AudioRecord record = audioRecord;
        if (record != null && record.getState() != AudioRecord.STATE_UNINITIALIZED) {
            try {
                record.stop();
            } catch (IllegalStateException e) {
                LogUtil.i("audio record released by the loop meanwhile");
            }
        }
    }

    // 对讲-兼容老版本
    public void startTalkCompat() {
        // Capture path for the old protocol. It always sizes the buffer as for hs-cloud and sends
        // every read through sendVoiceDataCompat with no chunking or requestAudio. It reads
        // audioRecord directly rather than through a captured reference.
        LogUtil.i("start talk compat");
        if (!RecordInit(true)) {
            return;
        }

        if (QvBluetoothHelper.getInstance().isEnable()) {
            AudioManager audioManager = QvBluetoothHelper.getInstance().getManager();
            if (audioManager != null && audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                LogUtil.i("reset audio mode, old: " + audioManager.getMode());
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        }

        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            LogUtil.i("audio record not init");
            audioRecord.release();
            audioRecord = null;
            return;
        }
        recording = true;
        QvBluetoothHelper.getInstance().setRecordStatus(true);
        audioRecord.startRecording();
        talkSingleExecutor.execute(() -> {

            if (isAudioProcess()) {
                WebrtcAudio.i(SDKVariates.STATE_AUDIO_AECM,
                        SDKVariates.STATE_AUDIO_AGC,
                        SDKVariates.STATE_AUDIO_NS);
                WebrtcAudio.h();
            }
            while (recording) {
                if (audioRecord == null) {
                    break;
                }
                // Calls itself on the talk thread. The new loop is queued behind this task and
                // starts once this return frees the thread.
                if (bluetoothStateChanged) {
                    bluetoothStateChanged = false;
                    if (isAudioProcess()) {
                        WebrtcAudio.o();
                    }
                    startTalkCompat();
                    LogUtil.i("bluetoothStateChanged");
                    return;
                }
                int len = audioRecord.read(recordData, 0, recordBufSize);
                if (len <= 0) {
                    LogUtil.i("audio record length:" + len);
                    continue;
                }
                if (isAudioProcess()) {
                    try {
                        WebrtcAudio.m(recordData);
                    } catch (IOException e) {
                        LogUtil.printStackTrace(e);
                    }
                }
                sendVoiceDataCompat(len < recordData.length ? Arrays.copyOf(recordData, len) : recordData);
            }
            if (recordBuffer != null) {
                recordBuffer.rewind();
            }
            if (isAudioProcess()) {
                WebrtcAudio.o();
            }
            if (audioRecord != null) {
                LogUtil.i("release audio record");
                audioRecord.release();
                audioRecord = null;
            }
        });
    }

    private native int sendVoiceDataCompat(byte[] data);

    private native int requestAudio(String obj, boolean isStop);

    /**
     * Chunk size in bytes for hs-cloud sending. The amount queued must exceed it before a chunk is
     * sent.
     */
    private static final int HS_CLOUD_DEV_BUFFER_SIZE = 480;
}
