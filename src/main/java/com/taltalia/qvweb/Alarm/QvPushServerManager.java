package com.taltalia.qvweb.Alarm;

import com.taltalia.qvweb.userauth.QvLocationManager;

/**
 * Registers the push server (service type 9) among the services whose address is looked up.
 */
public class QvPushServerManager {
    private static final int SERVICE_TYPE_PUSH = 9;

    private static class SingletonHolder {
        private static final QvPushServerManager instance = new QvPushServerManager();
    }

    public static QvPushServerManager getInstance() {
        return SingletonHolder.instance;
    }

    private QvPushServerManager() {
    }

    public void init() {
        QvLocationManager.getInstance().addQueryServiceType(SERVICE_TYPE_PUSH, true);
    }
}
