/*
 * Wraps a Paho MqttAndroidClient behind setters, lifecycle calls and two listener interfaces.
 * Callers set the client id, URL, credentials and socket factory, then call init() to build the
 * client, then connect(). The outcome of a connect arrives later through ConnectStatusListener,
 * and incoming messages and delivery receipts arrive through MessageListener. subscribe() records
 * each topic in subscribeList and subscribes right away only when connected; the connectComplete
 * callback replays the whole list after every connect or reconnect. release() drops the client and
 * the list, so init() must run again before any further use.
 */
package com.taltalia.shadow.mqtt;

import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.LogUtil;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;

public class QvMqttClient {

    /**
     * Standard MQTT QoS levels 0, 1 and 2, passed straight through to Paho.
     */
    public static final int QOS_AT_MOST_ONCE = 0;//至多一次(QoS=0)
    public static final int QOS_AT_LEAST_ONCE = 1;//至少一次(QoS=1)
    public static final int QOS_EXACTLY_ONCE = 2;//恰好一次(QoS=2)

    private String clientId;
    private String serviceUrl;
    private String userName;
    private String password;
    private SSLSocketFactory sslSocketFactory;
    private ConnectStatusListener connectStatusListener;
    private MessageListener messageListener;
    /**
     * Copy-on-write, so the connectComplete callback can iterate the list while subscribe() adds
     * to it; the loop walks a snapshot and never throws ConcurrentModificationException.
     */
    private final List<SubscribeInfo> subscribeList = new CopyOnWriteArrayList<>();
    /**
     * Null until init() runs and again after release(); every method copies it to a local and
     * returns early when it is null.
     */
    private MqttAndroidClient mClient;

    /**
     * Initiate real subscribe.
     *
     * @param topic the topic to subscribe to
     * @param qos   the quality of service to use for the subscription
     */
    private void realSubscribe(final String topic, final int qos) {
        // Reading the field once means a release() running at the same time cannot null it between
        // the null check and the subscribe call.
        MqttAndroidClient client = mClient;
        if (client == null) {
            return;
        }

        // When not connected, the topic is still held in subscribeList, and connectComplete
        // subscribes to it once the connection is up.
        if (!isConnect()) {
            LogUtil.i("not connect, wait");
            return;
        }

        try {
            LogUtil.i("real subscribe topic: " + topic + " ,qos: " + qos);
            client.subscribe(topic, qos);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Begin to connect mqtt.
     */
    public void connect() {
        // Any live connection is dropped first, so calling connect() while connected starts a
        // fresh session instead of stacking a second one.
        disconnect();

        MqttAndroidClient client = mClient;
        if (client == null) {
            return;
        }

        LogUtil.i("start connect u: " + serviceUrl + " ,un: " + userName);
        try {
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(userName);
            // A null password throws here, and the catch below reports it to the listener as -1.
            options.setPassword(password.toCharArray());
            // With a clean session the broker keeps no subscriptions between connections, which is
            // why connectComplete re-subscribes every recorded topic.
            options.setCleanSession(true);
            // Keep-alive interval of 30 seconds.
            options.setKeepAliveInterval(30);
            options.setSocketFactory(sslSocketFactory);

            // The connect is asynchronous. onSuccess only logs, and onConnectComplete reaches the
            // listener from the connectComplete callback set in init().
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    LogUtil.i("onSuccess");
                }

                @Override
                public void onFailure(IMqttToken token, Throwable exception) {
                    LogUtil.i("token: " + token + " ,exception: " + exception);
                    LogUtil.printStackTrace(exception);
                    exception.printStackTrace();

                    // Only a broker authentication rejection maps to
                    // SDKStatus.FAIL_AUTHENTICATION_FAIL; every other failure reports -1.
                    boolean isAuthFail = exception instanceof MqttSecurityException && ((MqttSecurityException) exception).getReasonCode() == MqttException.REASON_CODE_FAILED_AUTHENTICATION;
                    if (connectStatusListener != null) {
                        connectStatusListener.onConnectFail(isAuthFail ? SDKStatus.FAIL_AUTHENTICATION_FAIL : -1);
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            if (connectStatusListener != null) {
                connectStatusListener.onConnectFail(-1);
            }
        }
    }

    /**
     * Disconnect mqtt.
     */
    public void disconnect() {
        MqttAndroidClient client = mClient;
        if (client == null) {
            return;
        }

        try {
            if (isConnect()) {
                LogUtil.i("disconnect");
                // A quiesce timeout of 0 ms disconnects without waiting for in-flight work to
                // finish.
                client.disconnect(0);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Get clientId, which is to connect mqtt.
     *
     * @return the clientId
     */
    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public ConnectStatusListener getConnectStatusListener() {
        return connectStatusListener;
    }

    public void setConnectStatusListener(ConnectStatusListener connectStatusListener) {
        this.connectStatusListener = connectStatusListener;
    }

    public MessageListener getMessageListener() {
        return messageListener;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * To initial mqtt.
     */
    public void init() {
        // Releasing first unregisters any previous client and clears its recorded subscriptions,
        // so calling init() twice leaves only one live client.
        release();

        LogUtil.i("init");
        // serviceUrl and clientId are read now, so setting them after init() has no effect until
        // init() is called again.
        MqttAndroidClient client = new MqttAndroidClient(SDKVariates.applicationContext, this.serviceUrl, this.clientId);
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectionLost(Throwable cause) {
                LogUtil.i("connectionLost, cause: " + cause);
                if (connectStatusListener != null) {
                    connectStatusListener.onConnectLost();
                }
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                // MqttMessage.toString() decodes the payload bytes as a String; a null message is
                // passed on as the text "null".
                String msg = message != null ? message.toString() : "null";
                LogUtil.i("topic: " + topic + " ,payload: " + msg);
                if (messageListener != null) {
                    messageListener.onMessageArrived(topic, msg);
                }

            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                if (token != null) {
                    try {
                        // Any exception from reading the delivered message is caught below and
                        // only logged, so onMessageSend is skipped for that delivery.
                        MqttMessage message = token.getMessage();
                        LogUtil.i("deliveryComplete, id: " + message.getId());
                        if (messageListener != null) {
                            messageListener.onMessageSend(message.getId());
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                    }
                } else {
                    LogUtil.i("deliveryComplete");
                }
            }

            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                LogUtil.i("connectComplete, reconnect: " + reconnect + " ,uri: " + serverURI);
                // Every recorded topic is re-subscribed with its stored QoS before
                // onConnectComplete fires, so the listener runs after the subscribe requests have
                // gone out.
                Iterator<SubscribeInfo> iterator = subscribeList.iterator();
                while (iterator.hasNext()) {
                    SubscribeInfo info = iterator.next();
                    realSubscribe(info.topic, info.qos);
                }
                if (connectStatusListener != null) {
                    connectStatusListener.onConnectComplete();
                }
            }
        });

        // Stored only after the callback is attached, so other methods never see a client without
        // its callback.
        this.mClient = client;
    }

    /**
     * Detect whether connect.
     *
     * @return the detection result. true: connected. false: disconnected.
     */
    public boolean isConnect() {
        MqttAndroidClient client = mClient;
        if (client == null) {
            return false;
        }

        boolean isConnect = false;
        try {
            // A throwing isConnected() counts as disconnected.
            isConnect = client.isConnected();
        } catch (Exception e) {
            LogUtil.d(e.toString());
        }

        return isConnect;
    }

    /**
     * Send message with qos 1.
     *
     * @param topic   the topic name
     * @param message the message to send
     */
    public void publish(final String topic, final String message) {
        // The parameter order is topic, message, messageId, qos, so this sends message id 0 at QoS
        // 1.
        publish(topic, message, QOS_AT_MOST_ONCE, QOS_AT_LEAST_ONCE);
    }

    /**
     * Release mqtt.
     */
    public void release() {
        disconnect();

        MqttAndroidClient client = mClient;
        if (client == null) {
            return;
        }

        // Cleared before unregistering, so calls that arrive during teardown find no client and
        // return early.
        this.mClient = null;
        LogUtil.i("release");
        subscribeList.clear();
        try {
            client.unregisterResources();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Subscribe.
     *
     * @param topic the topic name to subscribe to
     */
    public void subscribe(final String topic) {
        subscribe(topic, QOS_AT_LEAST_ONCE);
    }

    /**
     * Send message.
     *
     * @param topic     the topic to publish to
     * @param messageId the messageId to deliver
     * @param message   the message to publish
     * @param qos       the quality of service to use for the message
     */
    public void publish(final String topic, final String message, final int messageId, final int qos) {
        LogUtil.i("publish topic: " + topic + " ,qos: " + qos + " ,msg: " + message);
        MqttAndroidClient client = mClient;
        if (client == null) {
            return;
        }

        try {
            // Encoded with the platform default charset. Failures are only logged and raise no
            // listener callback.
            MqttMessage msg = new MqttMessage(message.getBytes());
            msg.setQos(qos);
            // This id comes back through MessageListener.onMessageSend once deliveryComplete
            // reports the message.
            msg.setId(messageId);
            client.publish(topic, msg);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Subscribe.
     *
     * @param topic the topic name to subscribe to
     * @param qos   the quality of service to use for the subscription
     */
    public void subscribe(final String topic, final int qos) {
        LogUtil.i("subscribe topic: " + topic + " ,qos: " + qos);
        boolean isExist = false;
        // Entries are matched by topic only. For example, subscribe("a", 1) followed by
        // subscribe("a", 2) keeps the stored entry (a, 1) and subscribes at QoS 2 now, but every
        // reconnect replays it at QoS 1.
        Iterator<SubscribeInfo> iterator = subscribeList.iterator();
        while (iterator.hasNext()) {
            SubscribeInfo info = iterator.next();
            if (info.topic.equals(topic)) {
                isExist = true;
                break;
            }
        }

        if (!isExist) {
            subscribeList.add(new SubscribeInfo(topic, qos));
        }

        realSubscribe(topic, qos);
    }

    /**
     * Inner subscribe info.
     */
    private static final class SubscribeInfo {
        String topic;
        int qos;

        /**
         * Instantiates a new Subscribe info.
         *
         * @param topic the topic
         * @param qos   the qos
         */
        public SubscribeInfo(String topic, int qos) {
            this.topic = topic;
            this.qos = qos;
        }
    }

    /**
     * The interface Shadow mqtt callback.
     */
    public interface ConnectStatusListener {

        /**
         * Connect failed.
         */
        void onConnectFail(int code);

        /**
         * Connect complete.
         */
        void onConnectComplete();

        /**
         * Disconnect.
         */
        void onConnectLost();
    }

    /**
     * Called from the callback set in init(). onMessageArrived gets the payload as a String, and
     * onMessageSend gets the id the message was published with.
     */
    public interface MessageListener {
        /**
         * Receive message from mqtt server.
         *
         * @param topic   the topic name
         * @param message the message received
         */
        void onMessageArrived(String topic, String message);

        void onMessageSend(int msgId);
    }
}
