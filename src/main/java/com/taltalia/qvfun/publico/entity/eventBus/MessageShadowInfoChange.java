package com.taltalia.qvfun.publico.entity.eventBus;

import com.taltalia.shadow.QvMqttDeviceShadowMessage;

import java.util.List;

/**
 * EventBus message: device shadows changed. subscribe is true for the full list sent on
 * subscribing, false for a single change.
 */
public class MessageShadowInfoChange {
    private final boolean subscribe;
    private final List<QvMqttDeviceShadowMessage> message;

    public MessageShadowInfoChange(boolean subscribe, List<QvMqttDeviceShadowMessage> message) {
        this.subscribe = subscribe;
        this.message = message;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public List<QvMqttDeviceShadowMessage> getMessage() {
        return message;
    }
}
