package com.example.doorphone.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Host stand-in (no real counterpart): where the running stand-in servers can be found, for the
 * native-library stand-ins (the P2P service query, port mapping, LAN search, online status).
 * Cameras are listed by uid; cloud services by the SDK's service type, numbered as QvServerInfo and
 * QvLocationManager number them (0 user auth, 1 alarm, 2 MQTT, 4 OAuth2, 5 cloud storage, 6 cloud
 * storage pages, 7 log, 8 OpenAPI and device shadow). An address is "scheme://host:port" without a
 * trailing "/", as a service query answers it (the SDK adds the "/"); the MQTT broker's is
 * "mqtt://host:port" (for the P2P app type the SDK keeps address + "/?" + param and connects to
 * the host:port between "://" and "/?", so any param will do). A camera gives its CGI ports
 * ({@link CameraServer#port()} HTTPS, {@link CameraServer#httpPort()} HTTP), and what a LAN search
 * or the cloud reports of it (auth code, dynamic password, stream key, model, version, abilities).
 */
public final class StandInRegistry {
    public static final int AUTH = 0;
    public static final int ALARM = 1;
    public static final int MQTT = 2;
    public static final int OAUTH = 4;
    public static final int CLOUD_STORAGE = 5;
    public static final int CLOUD_STORAGE_PAGES = 6;
    public static final int LOG = 7;
    public static final int OPEN_API = 8;
    /** The app's own cloud (version check, log report): not an SDK service type. */
    public static final int APP_CLOUD = -1;

    private static final Map<Integer, String> services = new ConcurrentHashMap<>();
    private static final Map<String, CameraServer> cameras = new ConcurrentHashMap<>();
    private static volatile Consumer<CameraServer> deviceStateListener;
    private static volatile Consumer<CameraServer> authCodeListener;

    private StandInRegistry() {
    }

    public static void putService(int type, String address) {
        services.put(type, address);
    }

    public static void removeService(int type) {
        services.remove(type);
    }

    /** The address of a running service of this SDK type, or null. */
    public static String service(int type) {
        return services.get(type);
    }

    /**
     * The SDK type of a native service type (QvP2PV2Api.kServerType*), the reverse of
     * QvP2PClientV2's mapping: user app, no-login and delete 0, alarm 1, P2P app and NAT check 2 (the
     * MQTT broker), app info 3, OAuth2 4, cloud storage 5, its pages 6, log 7, OpenAPI 8 (device
     * shadow 17 too), push 9, SSO 10; -2 for the others.
     */
    public static int sdkType(int nativeType) {
        switch (nativeType) {
            case 0: case 2: case 3: return AUTH;
            case 5: return ALARM;
            case 8: case 9: return MQTT;
            case 11: return 3;
            case 13: return OAUTH;
            case 15: return CLOUD_STORAGE;
            case 18: return CLOUD_STORAGE_PAGES;
            case 19: return LOG;
            case 17: case 20: return OPEN_API;
            case 21: return 9;
            case 22: return 10;
            default: return -2;
        }
    }

    /** The address for a native service type, or null when no stand-in serves it. */
    public static String serviceForNativeType(int nativeType) {
        return services.get(sdkType(nativeType));
    }

    static void putCamera(CameraServer camera) {
        cameras.put(camera.uid(), camera);
    }

    static void removeCamera(CameraServer camera) {
        cameras.remove(camera.uid(), camera);
    }

    /** The running stand-in camera with this uid, or null. */
    public static CameraServer camera(String uid) {
        return uid == null ? null : cameras.get(uid);
    }

    public static List<CameraServer> cameras() {
        return new ArrayList<>(cameras.values());
    }

    /** Told when a camera's shadow state (F1, switch, private mode) changes. */
    static void setDeviceStateListener(Consumer<CameraServer> listener) {
        deviceStateListener = listener;
    }

    static void deviceStateChanged(CameraServer camera) {
        Consumer<CameraServer> listener = deviceStateListener;
        if (listener != null) {
            listener.accept(camera);
        }
    }

    /** Told when a camera has taken a new device password. */
    static void setAuthCodeListener(Consumer<CameraServer> listener) {
        authCodeListener = listener;
    }

    static void authCodeChanged(CameraServer camera) {
        Consumer<CameraServer> listener = authCodeListener;
        if (listener != null) {
            listener.accept(camera);
        }
    }
}
