/*
 * Keeps the Android audio route to a Bluetooth headset's SCO link open while any named caller has
 * asked for it, and closes it otherwise. setBluetoothEnable records each caller's wish in a map.
 * When any wish is true, the helper switches to communication mode, registers two broadcast
 * receivers and starts opening SCO with a small retry budget. When none is true, it unregisters
 * them and closes SCO. Opening goes through startOpenBluetoothSco, which either starts SCO or
 * schedules a one-second retry until the budget drops below zero, while the receivers reopen or
 * close the link on SCO, device and wired-plug events, sharing the flags isChooseOpen and
 * isOpenSuccess.
 */
package com.taltalia.publico.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvplayer.audio.AudioPlayerManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class QvBluetoothHelper {
    /**
     * Holds the pending retry timer; it is cleared before each new retry and on every close call,
     * so at most one timer from retryOpen stays live.
     */
    private final CompositeDisposable disposableBluetooth = new CompositeDisposable();
    /**
     * Set when an open is requested and cleared only by a full close; while set, further open
     * requests are ignored and scheduled retries keep running.
     */
    private boolean isChooseOpen; //target opened param
    /**
     * Set only when a CONNECTED SCO update arrives while an open is requested; with isChooseOpen
     * it decides whether closeBluetoothSco has anything to tear down.
     */
    private boolean isOpenSuccess;//system open cmp
    /**
     * Retries left for the current open; e.g. a budget of 2 allows two scheduled retries (2 to 1,
     * 1 to 0) and the third call goes to -1 and closes.
     */
    private int retryCount;
    private boolean isRecording;
    /**
     * Last SCO state seen by the SCO receiver, used to drop repeated updates.
     */
    private int lastConnectState = AudioManager.SCO_AUDIO_STATE_DISCONNECTED;
    private BroadcastReceiver blueToothScoReceiver;
    private BroadcastReceiver blueToothStateChangeReceiver;
    /**
     * Last speakerphone value applied; null until the first setSpeakState, so that first call
     * always writes to AudioManager.
     */
    private Boolean isOpenSpeak;
    /**
     * Enable requests keyed by caller name; the route is wanted while at least one value is true.
     */
    private final Map<String, Boolean> needEnableMap = new HashMap<>();

    private QvBluetoothHelper() {
    }

    private BroadcastReceiver getBluetoothScoReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra yields -2, which matches no case and is only logged by the
                // default branch.
                int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -2);
                if (state == lastConnectState) {
                    LogUtil.i("connect state filter, value: " + state);
                    return;
                }
                lastConnectState = state;
                switch (state) {
                    case AudioManager.SCO_AUDIO_STATE_CONNECTED: {
                        LogUtil.i("bluetooth soc connect state: connected");
                        // Success is recorded, and the player notified, only for opens this helper
                        // requested.
                        if (isChooseOpen) {
                            isOpenSuccess = true;
                            openBluetoothScoSuccess();
                        }
                    }
                    break;
                    case AudioManager.SCO_AUDIO_STATE_DISCONNECTED: {
                        LogUtil.i("bluetooth soc connect state: disconnected");
                        // A dropped link spends one retry; retryOpen reopens a second later while
                        // an open is still requested, or closes once the budget is spent.
                        retryOpen();
                        isOpenSuccess = false;
                    }
                    break;
                    case AudioManager.SCO_AUDIO_STATE_CONNECTING: {
                        LogUtil.i("bluetooth soc connect state: connecting");
                    }
                    break;
                    case AudioManager.SCO_AUDIO_STATE_ERROR: {
                        LogUtil.i("bluetooth soc connect state: error");
                        closeBluetoothSco();
                    }
                    break;
                    default: {
                        LogUtil.i("bluetooth soc connect state: " + state);
                    }
                    break;
                }
            }
        };
    }

    private BroadcastReceiver getBluetoothStateChangeReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Adapter state changes are registered but reach the default branch and are
                // ignored.
                switch (intent.getAction()) {
                    case BluetoothDevice.ACTION_ACL_CONNECTED:
                        LogUtil.d("sco: A bluetooth device has connected");
                        // Ignored when an open is already requested, so repeated connect events do
                        // not reset the retry budget.
                        openBluetoothSco();
                        break;
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                        LogUtil.d("sco: The bluetooth device" + " has disconnected");
                        // Closes only when no headset-profile device remains connected.
                        if (!isBluetoothHeadsetConnected()) {
                            closeBluetoothSco();
                        }
                        break;
                    case Intent.ACTION_HEADSET_PLUG:
                        // The plug broadcast reports 1 in its state extra when a wired headset is
                        // inserted; the wired headset wins, so SCO is reopened on unplug only if a
                        // Bluetooth headset is still connected.
                        boolean enable = intent.getIntExtra("state", -1) == 1;
                        LogUtil.d("headset enable: " + enable);
                        setSpeakState();
                        if (enable) {
                            closeBluetoothSco();
                        } else if (isBluetoothHeadsetConnected()) {
                            openBluetoothSco();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * The holder class is initialized once by the JVM, on the first call here.
     */
    public static QvBluetoothHelper getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final QvBluetoothHelper instance = new QvBluetoothHelper();
    }

    /**
     * False on devices without a Bluetooth adapter or with Bluetooth turned off.
     */
    private boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()
                && mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)
                == BluetoothHeadset.STATE_CONNECTED;
    }

    private void openBluetoothSco() {
        openBluetoothSco(8);
    }

    /**
     * The flag is set before startOpenBluetoothSco so retries scheduled from there see the open as
     * still requested.
     */
    private void openBluetoothSco(int retryCount) {
        if (isChooseOpen) {
            LogUtil.i("open filter");
            return;
        }
        isChooseOpen = true;
        this.retryCount = retryCount;
        startOpenBluetoothSco();
    }

    private void startOpenBluetoothSco() {
        AudioManager audioManager = getManager();
        // Checks run in priority order: no audio service aborts silently, a wired headset or lack
        // of off-call SCO support closes, and no Bluetooth headset spends a retry to wait for one.
        if (audioManager == null) {
            return;
        } else if (audioManager.isWiredHeadsetOn()) {
            LogUtil.d("headset connected");
            closeBluetoothSco();
            return;
        } else if (!isBluetoothHeadsetConnected()) {
            LogUtil.d("sco: No bluetooth device connected");
            retryOpen();
            return;
        } else if (!audioManager.isBluetoothScoAvailableOffCall()) {
            LogUtil.d("sco: System do not support bluetooth record");
            closeBluetoothSco();
            return;
        }
        // An SCO route that is already on is left alone and no retry is scheduled.
        if (audioManager.isBluetoothScoOn()) {
            LogUtil.i("sco: The sco has opened, dot not repeat");
            return;
        }
        LogUtil.i("sco: Beginning to open the sco");
        audioManager.setBluetoothScoOn(true);
        audioManager.startBluetoothSco();
        setSpeakState();
        // If SCO is on right after the start call, the attempt ends here, closing instead if the
        // request was withdrawn; otherwise a retry checks again a second later.
        if (audioManager.isBluetoothScoOn()) {
            if (!isChooseOpen) {
                closeBluetoothSco();
            }
            return;
        }
        retryOpen();
    }

    private void closeBluetoothSco() {
        AudioManager audioManager = getManager();
        if (audioManager == null) {
            return;
        }
        // Speaker state and pending retries are reset even when nothing is open, so an error or
        // wired plug always cancels queued retries.
        setSpeakState();
        disposableBluetooth.clear();
        // Nothing was requested or opened, so there is no route to stop.
        if (!isChooseOpen && !isOpenSuccess) {
            return;
        }
        LogUtil.i("close");
        isChooseOpen = false;
        isOpenSuccess = false;
        // Resetting the filter lets the next CONNECTED update pass after a reopen.
        lastConnectState = AudioManager.SCO_AUDIO_STATE_DISCONNECTED;
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        LogUtil.i("bluetooth close success");
    }

    private void retryOpen() {
        if (getManager() == null) return;
        retryCount--;
        if (retryCount < 0) {
            LogUtil.i("retry count out");
            closeBluetoothSco();
            return;
        }
        LogUtil.i("retry: " + retryCount);
        disposableBluetooth.clear();
        // Waits one second on the io scheduler, then retries on the main thread only while the
        // open is still requested; the Disposable joins disposableBluetooth so close or a later
        // retry cancels it.
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposableBluetooth.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (isChooseOpen) startOpenBluetoothSco();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public boolean isConnectHeadset() {
        AudioManager manager = getManager();
        // True for either a Bluetooth headset-profile connection or a wired headset.
        boolean con = isBluetoothHeadsetConnected() || (manager != null && manager.isWiredHeadsetOn());
        LogUtil.i("is connect headset: " + con);
        return con;
    }

    /**
     * The audio mode is set on every call, even when the receivers are already in the requested
     * state.
     */
    private void setBluetoothListener(boolean enable) {
        AudioManager audioManager = getManager();
        if (audioManager != null) {
            if (enable) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }

        if (enable) {
            // A repeated enable neither registers twice nor restarts the open.
            if (blueToothScoReceiver != null && blueToothStateChangeReceiver != null) return;
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            blueToothScoReceiver = getBluetoothScoReceiver();
            blueToothStateChangeReceiver = getBluetoothStateChangeReceiver();
            // SCO state updates get their own receiver; the other filter carries adapter, link and
            // wired-plug events.
            SDKVariates.applicationContext.registerReceiver(blueToothScoReceiver,
                    new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
            SDKVariates.applicationContext.registerReceiver(blueToothStateChangeReceiver, filter);
            setSpeakState();
            openBluetoothSco(2);
        } else if (blueToothScoReceiver != null && blueToothStateChangeReceiver != null) {
            // Each unregister is guarded separately so a failure on the first still lets the
            // second run.
            try {
                SDKVariates.applicationContext.unregisterReceiver(blueToothScoReceiver);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            try {
                SDKVariates.applicationContext.unregisterReceiver(blueToothStateChangeReceiver);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            blueToothStateChangeReceiver = null;
            blueToothScoReceiver = null;
            closeBluetoothSco();
        }
    }

    private void setSpeakState() {
        // The speaker is wanted only when no headset of either kind is connected; e.g. plugging in
        // a wired headset gives false and turns the speaker off.
        boolean isOpen = !isConnectHeadset() && !isBluetoothHeadsetConnected();
        // Writes only when the value differs from the last one applied.
        if (isOpenSpeak == null || isOpen != isOpenSpeak) {
            LogUtil.i("setSpeakerphoneOn: " + isOpen);
            AudioManager audioManager = getManager();
            if (audioManager != null) audioManager.setSpeakerphoneOn(isOpen);
            isOpenSpeak = isOpen;
        }
    }

    /**
     * Returns null when the application context is not yet set or the audio service is
     * unavailable; callers here treat null as do nothing.
     */
    public AudioManager getManager() {
        if (SDKVariates.applicationContext == null) {
            LogUtil.e("applicationContext is null!");
            return null;
        }
        Context context = SDKVariates.applicationContext;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            LogUtil.e("audio manger is null");
        }
        return audioManager;
    }

    private void openBluetoothScoSuccess() {
        AudioPlayerManager.getInstance().onBlueToothStateChange();
    }

    /**
     * Entries set to false stay in the map but do not count.
     */
    public boolean isHaveNeedEnable() {
        Set<String> keySet = needEnableMap.keySet();
        for (String key : keySet) {
            Boolean isEnable = needEnableMap.get(key);
            if (isEnable != null && isEnable) {
                return true;
            }
        }
        return false;
    }

    public boolean isEnable() {
        return isHaveNeedEnable();
    }

    public void setRecordStatus(boolean isRecording) {
        this.isRecording = isRecording;
    }

    /**
     * Replaces any earlier request under the same name, then applies the combined state; e.g.
     * A=true then B=false keeps the route on, and A=false afterwards turns it off.
     */
    public void setBluetoothEnable(String name, boolean enable) {
        LogUtil.i("name:" + name + " enable:" + enable);
        needEnableMap.put(name, enable);
        setBluetoothListener(isHaveNeedEnable());
    }
}
