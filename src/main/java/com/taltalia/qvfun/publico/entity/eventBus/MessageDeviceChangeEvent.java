package com.taltalia.qvfun.publico.entity.eventBus;

/** EventBus message: a device's information changed on the server. */
public class MessageDeviceChangeEvent {
    private final String uid;
    private final boolean bind;

    public MessageDeviceChangeEvent(String uid, boolean bind) {
        this.uid = uid;
        this.bind = bind;
    }

    public String getUid() {
        return uid;
    }

    public boolean isBind() {
        return bind;
    }
}
