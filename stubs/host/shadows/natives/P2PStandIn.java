// Host stand-in for the native P2P libraries (qv-p2p-v2 behind QvP2PV2Api, the first one behind
// QvP2PV1Api), the state their Robolectric shadows share: the client's connection, the port
// mappings, the LAN search and the online watch, all taken from the stand-in servers that run on
// this machine (StandInRegistry). A mapping is a port on this phone's loopback address, where the
// app dials it (QvDevice.getUseIp), as the library maps it; it carries
// each connection on to the stand-in camera at its own address, as the library's tunnel does: to
// its media endpoint (CameraMedia) for service 0, its HTTPS CGI for 1 and its HTTP CGI for 2.
package shadows.natives;

import com.example.doorphone.standin.CameraMedia;
import com.example.doorphone.standin.CameraServer;
import com.example.doorphone.standin.StandInRegistry;
import com.example.doorphone.standin.StandInServer;
import com.taltalia.p2pv2.QvP2PV2Api;
import com.taltalia.publico.entity.QvLanSearchInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class P2PStandIn {
    /** The one region (group) this machine's servers make. */
    static final int REGION = 1;

    static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "p2p-standin");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<Integer, Relay> ports = new ConcurrentHashMap<>();
    private static final Map<String, Integer> watched = new ConcurrentHashMap<>();
    private static volatile int status = QvP2PV2Api.CONNECT_STATUS_UN_INIT;
    private static volatile String oem = "";
    private static boolean lanSearching;
    private static boolean lanDelivered;
    private static ScheduledFuture<?> watch;

    private P2PStandIn() {
    }

    /** For tests: forgets the client, its mappings and what it watched. */
    public static synchronized void reset() {
        release();
        lanSearching = false;
        lanDelivered = false;
    }

    /** The client is made: it stores its OEM, connects, and the connection is reported on the worker. */
    static synchronized void create(String oemId, Runnable onConnected) {
        oem = oemId == null ? "" : oemId;
        status = QvP2PV2Api.CONNECT_STATUS_CONNECTED;
        if (watch == null) {
            watch = worker.scheduleWithFixedDelay(P2PStandIn::watch, 500, 500, TimeUnit.MILLISECONDS);
        }
        if (onConnected != null) {
            worker.execute(onConnected);
        }
    }

    static synchronized void release() {
        status = QvP2PV2Api.CONNECT_STATUS_UN_INIT;
        deletePorts(ports.keySet());
        watched.clear();
        if (watch != null) {
            watch.cancel(false);
            watch = null;
        }
    }

    /** Reconnecting drops the mappings, as a new P2P session has none. */
    static void reconnect(Runnable onConnected) {
        deletePorts(ports.keySet());
        if (status != QvP2PV2Api.CONNECT_STATUS_UN_INIT && onConnected != null) {
            worker.execute(onConnected);
        }
    }

    static int status() {
        return status;
    }

    /** A local port for a device's service (0 media, 1 HTTPS CGI, 2 HTTP CGI), or -1. */
    static int addPort(String uid, int service) {
        CameraServer camera = status == QvP2PV2Api.CONNECT_STATUS_CONNECTED ? StandInRegistry.camera(uid) : null;
        if (camera == null) {
            return -1;
        }
        int port = service == 0 ? CameraMedia.DEFAULT_PORT : service == 2 ? camera.httpPort() : camera.port();
        try {
            Relay relay = new Relay(uid, camera.ip(), port);
            ports.put(relay.server.getLocalPort(), relay);
            return relay.server.getLocalPort();
        } catch (IOException e) {
            return -1;
        }
    }

    static void deletePort(int port) {
        deletePorts(Set.of(port));
    }

    private static void deletePorts(Set<Integer> mapped) {
        for (Integer port : new ArrayList<>(mapped)) {
            Relay relay = ports.remove(port);
            if (relay != null) {
                close(relay.server);
            }
        }
    }

    static boolean checkPort(int port) {
        Relay relay = ports.get(port);
        return relay != null && StandInRegistry.camera(relay.uid) != null;
    }

    static void watch(String uid) {
        if (uid != null) {
            watched.putIfAbsent(uid, -1);
        }
    }

    /** With the client connected: 1 while the device's stand-in camera runs, 0 (offline) when it doesn't; else -1 (unknown). */
    static int deviceStatus(String uid) {
        if (status != QvP2PV2Api.CONNECT_STATUS_CONNECTED) {
            return -1;
        }
        return StandInRegistry.camera(uid) != null ? 1 : 0;
    }

    /**
     * Every half second: a device whose camera stopped loses its mappings and is reported
     * disconnected; a watched device whose status changed is reported.
     */
    private static void watch() {
        Set<String> gone = new java.util.HashSet<>();
        Set<Integer> lost = new java.util.HashSet<>();
        ports.forEach((port, relay) -> {
            if (StandInRegistry.camera(relay.uid) == null) {
                gone.add(relay.uid);
                lost.add(port);
            }
        });
        deletePorts(lost);
        for (String uid : gone) {
            QvP2PV2Api.getDeviceDisConnect(uid);
        }
        for (Map.Entry<String, Integer> entry : watched.entrySet()) {
            int now = deviceStatus(entry.getKey());
            if (entry.setValue(now) != now) {
                QvP2PV2Api.setDeviceOnlineStatus(entry.getKey(), now);
            }
        }
    }

    static synchronized void lanSearch(boolean on) {
        lanSearching = on;
        lanDelivered = false;
    }

    static synchronized void lanSearchClear() {
        lanDelivered = false;
    }

    /** The running cameras once per search round, then none until the round is cleared. */
    static synchronized QvLanSearchInfo[] lanSearchGet() {
        if (!lanSearching || lanDelivered) {
            return new QvLanSearchInfo[0];
        }
        lanDelivered = true;
        List<QvLanSearchInfo> found = new ArrayList<>();
        for (CameraServer camera : StandInRegistry.cameras()) {
            QvLanSearchInfo info = new QvLanSearchInfo();
            info.uid = camera.uid();
            info.oemId = oem;
            info.ipInfo = camera.ip();
            info.maskInfo = "255.255.255.0";
            info.gateWayInfo = StandInServer.host();
            info.version = camera.version();
            info.cgiPort = camera.port();
            info.directMode = 1;
            info.type = camera.model();
            info.adminPasswordSHA256 = 1;
            info.cloudType = 1;
            found.add(info);
        }
        return found.toArray(new QvLanSearchInfo[0]);
    }

    /** The running stand-in servers for the set bits of a mask, by the bit's service type. */
    static Map<Integer, String> services(int mask, java.util.function.IntFunction<String> byType) {
        Map<Integer, String> found = new HashMap<>();
        for (int type = 0; type < 31; type++) {
            String address = (mask & (1 << type)) != 0 ? byType.apply(type) : null;
            if (address != null) {
                found.put(type, address);
            }
        }
        return found;
    }

    /** A mapped port: each connection to it is carried on to the camera's address and port. */
    private static final class Relay {
        final String uid;
        final ServerSocket server;

        Relay(String uid, String host, int port) throws IOException {
            this.uid = uid;
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            daemon(() -> {
                try {
                    while (true) {
                        Socket phone = server.accept();
                        Socket camera = new Socket();
                        try {
                            camera.connect(new InetSocketAddress(host, port), 3000);
                        } catch (IOException e) {
                            close(phone);
                            continue;
                        }
                        AtomicInteger open = new AtomicInteger(2);
                        pipe(phone, camera, open);
                        pipe(camera, phone, open);
                    }
                } catch (IOException e) {
                    // the mapping was deleted
                }
            });
        }

        /** One direction; a side that ends its sending ends it on the other side too. */
        private static void pipe(Socket from, Socket to, AtomicInteger open) {
            daemon(() -> {
                try {
                    from.getInputStream().transferTo(to.getOutputStream());
                    to.shutdownOutput();
                } catch (IOException e) {
                    open.set(1);
                }
                if (open.decrementAndGet() <= 0) {
                    close(from);
                    close(to);
                }
            });
        }
    }

    private static void daemon(Runnable body) {
        Thread thread = new Thread(body, "p2p-standin-relay");
        thread.setDaemon(true);
        thread.start();
    }

    private static void close(java.io.Closeable socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
