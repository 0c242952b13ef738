package com.taltalia.iotcontrol;

/**
 * Which protocol smart-home (IoT) device control goes over: 0 MQTT, 1 HTTP (the debug screen's
 * choice).
 */
public class QvIotControlManager {
    private static final QvIotControlManager instance = new QvIotControlManager();
    private int currentType;

    public static QvIotControlManager getInstance() {
        return instance;
    }

    public void setCurrentType(int type) {
        currentType = type;
    }
}
