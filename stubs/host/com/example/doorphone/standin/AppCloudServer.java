package com.example.doorphone.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the app's own cloud (the host the app's version check and log report are given,
 * AppVersionManager and AppLogReportManager; registered as StandInRegistry.APP_CLOUD), with this
 * contract: {@code GET app/version?appId=&versionCode=} answers {code 0, data {versionCode,
 * versionName, apkName, apkUrl, newer, minVersionCode}} with the latest release it knows (by default
 * the caller's own version, so nothing newer) and the oldest release it still serves (by default
 * any), {@code POST log/report} keeps a log the app uploads and answers
 * {code 0, data {count}}, {@code GET log/report} lists what was kept. It listens where the app's
 * URL for that host leads once the JVM's hosts file (stubs/host/hosts) points the host here: HTTPS,
 * port {@code standin.appcloud.port} (default 443). The settings {@code standin.appcloud.release}
 * ("versionCode:versionName") and {@code standin.appcloud.serveFrom} publish a release and the
 * oldest one served from the start.
 */
public class AppCloudServer extends StandInServer {
    private final List<String> logs = new ArrayList<>();
    private int latestVersionCode;
    private String latestVersionName;
    private int minVersionCode;

    private HttpServer https;

    public AppCloudServer() {
        super("appcloud");
        String[] release = System.getProperty("standin.appcloud.release", "0:").split(":", 2);
        release(Integer.parseInt(release[0]), release[1]);
        serveFrom(Integer.getInteger("standin.appcloud.serveFrom", 0));
    }

    @Override
    public synchronized void start() throws java.io.IOException {
        if (https == null) {
            https = listen(Integer.getInteger("standin." + name + ".port", 443), true);
            StandInRegistry.putService(StandInRegistry.APP_CLOUD, baseUrl().substring(0, baseUrl().length() - 1));
        }
    }

    @Override
    public synchronized void stop() {
        if (https != null) {
            StandInRegistry.removeService(StandInRegistry.APP_CLOUD);
            https.stop(0);
            https = null;
        }
        super.stop();
    }

    @Override
    public int port() {
        return https.getAddress().getPort();
    }

    @Override
    public String baseUrl() {
        return "https://" + urlHost() + ":" + port() + "/";
    }

    /** The logs the app has reported. */
    public synchronized List<String> logs() {
        return new ArrayList<>(logs);
    }

    /** Publishes a newer release of the app. */
    public synchronized void release(int versionCode, String versionName) {
        latestVersionCode = versionCode;
        latestVersionName = versionName;
    }

    /** Stops serving the releases older than versionCode: they must update. */
    public synchronized void serveFrom(int versionCode) {
        minVersionCode = versionCode;
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String path = path(exchange);
        String query = exchange.getRequestURI().getQuery();
        JsonObject reply;
        synchronized (this) {
            if (path.equals("app/version")) {
                int current = 0;
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    if (pair.startsWith("versionCode=")) {
                        current = Integer.parseInt(pair.substring(12));
                    }
                }
                boolean newer = latestVersionCode > current;
                int code = newer ? latestVersionCode : current;
                String name = newer ? latestVersionName : String.valueOf(current);
                reply = CameraServer.object("code", 0, "data", CameraServer.object("versionCode", code, "versionName", name,
                        "apkName", "doorphone-" + name + ".apk", "apkUrl", baseUrl() + "app/doorphone-" + name + ".apk", "newer", newer, "minVersionCode", minVersionCode));
            } else if (path.equals("log/report") && exchange.getRequestMethod().equals("POST")) {
                logs.add(read(exchange));
                reply = CameraServer.object("code", 0, "data", CameraServer.object("count", logs.size()));
            } else if (path.equals("log/report")) {
                JsonArray list = new JsonArray();
                logs.forEach(list::add);
                reply = CameraServer.object("code", 0, "data", list);
            } else {
                reply = null;
            }
        }
        reply(exchange, reply == null ? 404 : 200, "application/json", reply == null ? "" : reply.toString());
    }
}
