/*
 * Runs the checks before an SDK call and lets the call go on only through a callback, so a call's
 * body runs only after its checks pass. checkUser gets one code from getCheckUserCode and either
 * hands the current QvVariates user to the callback or reports the code. checkUserAndDevice runs a
 * device lookup by uid after the user check. Each check has a LoadListener<T> form and a
 * SimpleLoadListener form, which differ only in how the failure code is wrapped.
 */
package com.taltalia.openapi.base;

import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.publico.entity.QvUser;

/**
 * The checks before an SDK call: a signed-in user (unless the call says otherwise; -10005, or
 * -10014 in no-login mode while no account exists yet), a login mode the call supports (-10013
 * otherwise), and a device the list holds. A failed check goes to the call's listener.
 */
public class QvBaseSDK {

    public interface CheckUserCallBack {
        void onCheck(QvUser user);
    }

    public interface CheckUserAndDeviceCallBack {
        void onCheck(QvDevice device, QvUser user);
    }

    /**
     * The short forms pass needLogin true, so they require a signed-in user.
     */
    protected <T> void checkUser(LoadListener<T> listener, CheckUserCallBack callBack, int... loginModes) {
        checkUser(listener, callBack, true, loginModes);
    }

    protected <T> void checkUser(LoadListener<T> listener, CheckUserCallBack callBack, boolean needLogin, int... loginModes) {
        int code = getCheckUserCode(needLogin, loginModes);
        if (code == 0) {
            callBack.onCheck(QvVariates.getUser());
        } else {
            listener.onResult(new QvResult<>(code));
        }
    }

    protected void checkUser(SimpleLoadListener listener, CheckUserCallBack callBack, int... loginModes) {
        checkUser(listener, callBack, true, loginModes);
    }

    protected void checkUser(SimpleLoadListener listener, CheckUserCallBack callBack, boolean needLogin, int... loginModes) {
        int code = getCheckUserCode(needLogin, loginModes);
        if (code == 0) {
            callBack.onCheck(QvVariates.getUser());
        } else {
            listener.onResult(code);
        }
    }

    /**
     * The mode check comes before the login check, so a call made in an unsupported mode gets the
     * mode code even when no one is signed in. An empty loginModes accepts any mode. Example:
     * loginModes {0, 2} while the login mode is 1 gives FAIL_MODE_NOT_SUPPORT.
     */
    private int getCheckUserCode(boolean needLogin, int... loginModes) {
        if (loginModes.length > 0) {
            boolean supported = false;
            for (int mode : loginModes) {
                supported |= mode == SDKConfig.getLoginMode();
            }
            if (!supported) {
                return SDKStatus.FAIL_MODE_NOT_SUPPORT;
            }
        }
        // With needLogin false this check is skipped, and the callback receives whatever
        // QvVariates.getUser() returns, which may be null.
        if (needLogin && QvVariates.getUser() == null) {
            return SDKConfig.isNoLoginMode() ? -10014 : SDKStatus.FAIL_NO_LOGIN;
        }
        return 0;
    }

    protected void checkDevice(String uid, LoadListener<QvDevice> listener) {
        QvVariates.getDevice(uid, listener);
    }

    protected <T> void checkUserAndDevice(String uid, LoadListener<T> listener, CheckUserAndDeviceCallBack callBack) {
        // The device lookup starts only after the user check passes, and a failed lookup forwards
        // only its code to the listener.
        checkUser(listener, user -> checkDevice(uid, result -> {
            if (result.retSuccess()) {
                callBack.onCheck(result.getResult(), user);
            } else {
                listener.onResult(new QvResult<>(result.getCode()));
            }
        }));
    }

    protected void checkUserAndDevice(String uid, SimpleLoadListener listener, CheckUserAndDeviceCallBack callBack) {
        checkUser(listener, user -> checkDevice(uid, result -> {
            if (result.retSuccess()) {
                callBack.onCheck(result.getResult(), user);
            } else {
                listener.onResult(result.getCode());
            }
        }));
    }

    protected <T> void dealWithCallback(LoadListener<T> listener, QvResult<T> result) {
        listener.onResult(result);
    }
}
