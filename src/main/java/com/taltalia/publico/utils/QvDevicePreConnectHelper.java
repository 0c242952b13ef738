package com.taltalia.publico.utils;

import com.taltalia.qvweb.publico.utils.QvPreConnectSpUtil;

import java.util.List;

/**
 * Remembers the cloud devices last played over P2P and, when the SDK starts, opens their P2P
 * stream ports ahead, so the next preview of them starts sooner.
 */
public class QvDevicePreConnectHelper {

    private static final int MAX_RECORD = 5;

    private static class SingletonHolder {
        private static final QvDevicePreConnectHelper instance = new QvDevicePreConnectHelper();
    }

    public static QvDevicePreConnectHelper getInstance() {
        return SingletonHolder.instance;
    }

    public void init() {
        for (String uid : QvPreConnectSpUtil.getInstance().getData()) {
            ThreadPoolExecutorUtil.getInstance().referThread(() -> {
                LogUtil.i("pre connect " + uid);
                NetworkPortUtil.getDevicePort(uid, false);
            });
        }
    }

    /**
     * Puts uid first in the list, which keeps the last MAX_RECORD devices.
     */
    public synchronized void saveConnectRecord(String uid) {
        List<String> data = QvPreConnectSpUtil.getInstance().getData();
        data.remove(uid);
        data.add(0, uid);
        while (data.size() > MAX_RECORD) {
            data.remove(data.size() - 1);
        }
        QvPreConnectSpUtil.getInstance().saveData(data);
    }
}
