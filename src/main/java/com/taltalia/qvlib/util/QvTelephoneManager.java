/*
 * Watches the phone's call state through `TelephonyManager` and reports a boolean to one callback.
 * Call `start` to listen, `end` to stop, and `release` to stop and drop the callback.
 */
package com.taltalia.qvlib.util;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Tells whether a phone call is going on (ringing or off hook), between start and end.
 */
public class QvTelephoneManager {

    private CallBack callBack;
    private TelephonyManager telephonyManager;

    @SuppressWarnings("deprecation")
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (callBack != null) {
                // Ringing and off hook both give true, and only idle gives false.
                callBack.onCallStateChanged(state != TelephonyManager.CALL_STATE_IDLE);
            }
        }
    };

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Without the phone-state permission no call is reported.
     */
    @SuppressWarnings("deprecation")
    public void start(Context context) {
        // The application context is used here, so the manager keeps no activity. The manager is
        // stored so `end` can unregister the same listener.
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            LogUtil.e("call state: " + e.getMessage());
        }
    }

    @SuppressWarnings("deprecation")
    public void end(Context context) {
        if (telephonyManager != null) {
            // `LISTEN_NONE` unregisters the listener. Before any `start` the manager is null, and
            // nothing happens.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    public void release() {
        end(null);
        // After this, any state change that still arrives is ignored by the null check.
        callBack = null;
    }

    public interface CallBack {
        void onCallStateChanged(boolean inTalking);
    }
}
