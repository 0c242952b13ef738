/*
 * Answers token-checked JSON posts from the shared CloudState and pushes camera state changes over
 * MQTT. start registers the OpenAPI address (baseUrl without its trailing "/") and, when mqtt.port
 * is above zero, the broker, then sets publish as the registry's device-state listener; stop
 * undoes each of these and drops the MQTT client. Subscriptions are kept per "account/client" key
 * as sets of uids: the subscribe and unsubscribe commands fill and empty them, and publish reads
 * them, connecting its client on the first message it has to send. handle looks up the account
 * under this server's lock and then the cloud's, answers code 5 for an unknown token and 404 for
 * an unknown path, and adds path and timestamp to every other reply.
 */
package com.example.doorphone.standin;

import com.example.doorphone.standin.CloudState.Account;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the cloud's OpenAPI service (type 8) as QvShadowHttpManager (QvShadowApi),
 * QvOpenApiTdkSDK and QvCloudStorageManager's order call use it, and for the device-shadow
 * publisher: {@code POST shadow/v1/device/get}, {@code devices/get}, {@code subscribe},
 * {@code unsubscribe} (Authorization: the account's access token), {@code POST
 * openapi/v1/device/version/releasenotes} and {@code POST csmsuser/v1/order/url} (header token).
 * When a stand-in camera's shadow state changes (F1, switch, private mode), the state goes as a
 * "device_status_update" message to each client subscribed to that device, on
 * {@code tdk/client_api/users/get/<account>/<client>/shadow} of the MQTT broker: Debian's
 * mosquitto, started by .ci/run on this machine, its port given by the setting {@code mqtt.port}
 * (registered as service 2, "mqtt://host:port"; without it no messages are published).
 */
public class ShadowServer extends StandInServer {
    private final CloudState cloud = CloudState.get();
    private final Map<String, Set<String>> subscriptions = new LinkedHashMap<>();
    private MqttClient mqtt;

    public ShadowServer() {
        super("shadow");
    }

    @Override
    public synchronized void start() throws java.io.IOException {
        super.start();
        StandInRegistry.putService(StandInRegistry.OPEN_API, baseUrl().substring(0, baseUrl().length() - 1));
        int broker = Integer.getInteger("mqtt.port", 0);
        if (broker > 0) {
            StandInRegistry.putService(StandInRegistry.MQTT, "mqtt://" + urlHost() + ":" + broker);
        }
        StandInRegistry.setDeviceStateListener(this::publish);
    }

    @Override
    public synchronized void stop() {
        StandInRegistry.setDeviceStateListener(null);
        StandInRegistry.removeService(StandInRegistry.OPEN_API);
        StandInRegistry.removeService(StandInRegistry.MQTT);
        try {
            if (mqtt != null) {
                mqtt.disconnect();
                mqtt.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mqtt = null;
        super.stop();
    }

    /** The device's shadow state: f1_state, switch_state, private_mode_state. */
    static JsonObject deviceState(String uid) {
        CameraServer camera = StandInRegistry.camera(uid);
        return CameraServer.object("f1_state", String.valueOf(camera == null ? 0 : camera.f1State()),
                "switch_state", camera == null ? "0" : "1", "private_mode_state", "0");
    }

    /**
     * Publishes the camera's shadow state to every client subscribed to it. Returns how many
     * messages went out.
     */
    public synchronized int publish(CameraServer camera) {
        int broker = Integer.getInteger("mqtt.port", 0);
        int sent = 0;
        try {
            for (Map.Entry<String, Set<String>> s : subscriptions.entrySet()) {
                if (broker <= 0 || !s.getValue().contains(camera.uid())) {
                    continue;
                }
                if (mqtt == null) {
                    mqtt = new MqttClient("tcp://" + urlHost() + ":" + broker, "standin-shadow-" + CloudState.newKey().substring(0, 8),
                            new MemoryPersistence());
                    mqtt.connect();
                }
                JsonObject filed = CameraServer.object("device_state", deviceState(camera.uid()).toString());
                JsonObject payload = CameraServer.object("thingId", camera.uid(), "filed", filed);
                String message = CameraServer.object("method", "device_status_update", "payload", payload.toString()).toString();
                mqtt.publish("tdk/client_api/users/get/" + s.getKey() + "/shadow", new MqttMessage(message.getBytes(StandardCharsets.UTF_8)));
                sent++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sent;
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String path = path(exchange);
        String body = read(exchange);
        JsonObject reply;
        synchronized (this) {
            String token = exchange.getRequestHeaders().getFirst(path.startsWith("shadow/") ? "Authorization" : "token");
            Account account;
            synchronized (cloud) {
                account = cloud.byToken(token);
            }
            if (account == null) {
                reply = CameraServer.object("code", 5, "msg", "token invalid");
            } else {
                reply = command(path, body.isEmpty() ? null : JsonParser.parseString(body), account);
            }
        }
        if (reply == null) {
            reply(exchange, 404, "text/plain", "");
        } else {
            reply.addProperty("path", "/" + path);
            reply.addProperty("timestamp", System.currentTimeMillis());
            reply(exchange, 200, "application/json", reply.toString());
        }
    }

    private JsonObject command(String path, JsonElement req, Account account) {
        switch (path) {
            case "shadow/v1/device/get": {
                String uid = CameraServer.string(req.getAsJsonObject(), "thingId");
                JsonObject data = CameraServer.object("thingId", uid, "fields", CameraServer.object("Device_state", deviceState(uid)));
                return CameraServer.object("code", 0, "data", data);
            }
            case "shadow/v1/devices/get": {
                JsonArray data = new JsonArray();
                for (JsonElement e : req.getAsJsonArray()) {
                    String uid = CameraServer.string(e.getAsJsonObject(), "thingId");
                    JsonArray fields = new JsonArray();
                    fields.add(CameraServer.object("fieldName", "Device_state", "deliveryType", "mqtt", "qosType", 1));
                    JsonObject d = CameraServer.object("deviceId", uid, "thingId", uid, "iotId", uid, "enable", StandInRegistry.camera(uid) != null,
                            "topic", "tdk/client_api/users/get/" + account.id + "/+/shadow");
                    d.add("fieldInfos", fields);
                    data.add(d);
                }
                return CameraServer.object("code", 0, "data", data);
            }
            case "shadow/v1/subscribe":
            case "shadow/v1/unsubscribe": {
                JsonObject r = req.getAsJsonObject();
                Set<String> devices = subscriptions.computeIfAbsent(account.id + "/" + CameraServer.string(r, "clientId"), k -> new LinkedHashSet<>());
                for (JsonElement e : r.getAsJsonArray("subData")) {
                    String uid = CameraServer.string(e.getAsJsonObject(), "thingId");
                    if (path.endsWith("/subscribe")) {
                        devices.add(uid);
                    } else {
                        devices.remove(uid);
                    }
                }
                return CameraServer.object("code", 0);
            }
            case "openapi/v1/device/version/releasenotes": {
                String version = CameraServer.string(req.getAsJsonObject(), "version");
                return CameraServer.object("code", 0, "data", "Firmware " + version + " (" + CameraServer.string(req.getAsJsonObject(), "time")
                        + "): stability and security fixes.");
            }
            case "csmsuser/v1/order/url": {
                String pages = StandInRegistry.service(StandInRegistry.CLOUD_STORAGE_PAGES);
                JsonObject r = req.getAsJsonObject();
                return pages == null ? CameraServer.object("code", 2) : CameraServer.object("code", 0, "data", pages
                        + "/cloudstorage/html/canOrder.html?userPkgId=" + r.get("userPkgId").getAsString() + "&lan=" + CameraServer.string(r, "lan"));
            }
            default:
                return null;
        }
    }
}
