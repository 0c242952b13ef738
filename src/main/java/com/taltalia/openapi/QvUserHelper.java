package com.taltalia.openapi;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.publico.entity.QvUser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The account side of the SDK: which login mode is in use (0 account, 1 no-login, 2 third party,
 * 3 account to delete) and who hears of logins and logouts.
 */
public class QvUserHelper {

    private final List<QvUserLoginListener> mLoginListeners = new CopyOnWriteArrayList<>();

    public interface QvUserLoginListener {
        void onLogin(QvUser user);

        void onLogout();
    }

    private static class SingletonHolder {
        private static final QvUserHelper instance = new QvUserHelper();
    }

    public static QvUserHelper getInstance() {
        return SingletonHolder.instance;
    }

    private QvUserHelper() {
    }

    /**
     * Each login mode has its own user service: the P2P client asks for the one of the mode in
     * force when it queries.
     */
    public void setAuthMode(int authMode, SimpleLoadListener listener) {
        SDKConfig.loginMode = authMode;
        if (listener != null) {
            listener.onResult(0);
        }
    }

    public void addUserLoginInterface(QvUserLoginListener listener) {
        mLoginListeners.add(listener);
    }

    public void setLoginRet(String account, QvResult<QvUser> result) {
        if (result.retSuccess()) {
            for (QvUserLoginListener listener : mLoginListeners) {
                listener.onLogin(result.getResult());
            }
        }
    }

    public void setLogoutRet() {
        for (QvUserLoginListener listener : mLoginListeners) {
            listener.onLogout();
        }
    }
}
