/*
 * Routes each request by path prefix: order pages get a fixed page, and {@code files/<id>} returns
 * the bytes of the camera record named after the uid's first '-'. Other {@code csmsuser/v1/} calls
 * are parsed into query and JSON body, then run while holding the shared CloudState monitor, so
 * token lookup and plan changes see one consistent state; an unmatched method and path gives 404.
 * Deleted file ids live only in this instance's list, not in the camera, so they stay hidden from
 * listings, {@code files/} and mediaInfo only while this server object lives.
 */
package com.example.doorphone.standin;

import com.example.doorphone.standin.CloudState.Account;
import com.example.doorphone.standin.CloudState.StoragePlan;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the cloud-storage server (service types 5 and 6) as QvCloudStorageManager
 * (QvCloudApi) uses it: under {@code csmsuser/v1/} the account's plan ({@code pkg/live}), a
 * device's bind status, binding, unbinding and pausing ({@code pkg/dev}, {@code pkg/dev/status}),
 * the day's timeline and files ({@code res/line}, {@code res/by/ids}, their {@code share/dev}
 * forms, {@code res/warn/by/resIds}), deleting files ({@code DELETE res}) and which devices can
 * record to the cloud ({@code device/property}); all with header token (the access token), replies
 * {code, data}, code 5 for a token it does not know. The cloud files are the clips the device's
 * stand-in camera holds, while the device is bound and recording; {@code files/<id>} gives their
 * bytes. Plans are sold, so this stand-in answers unpaid: no account has a plan, and the order
 * pages ({@code cloudstorage/html/}, service 6) sell nothing.
 */
public class CloudStorageServer extends StandInServer {
    private static final int NOT_BOUND = 310101009;
    private static final int NO_PLAN = 310101010;
    private static final int BOUND_TO_OTHER_PLAN = 310101008;
    private static final int PLAN_FULL = 310101005;
    private static final int INVALID_DEVICE = 310101012;
    private final CloudState cloud = CloudState.get();
    private final List<String> deleted = new ArrayList<>();

    public CloudStorageServer() {
        super("storage");
    }

    @Override
    public synchronized void start() throws java.io.IOException {
        super.start();
        String address = baseUrl().substring(0, baseUrl().length() - 1);
        StandInRegistry.putService(StandInRegistry.CLOUD_STORAGE, address);
        StandInRegistry.putService(StandInRegistry.CLOUD_STORAGE_PAGES, address);
    }

    @Override
    public synchronized void stop() {
        StandInRegistry.removeService(StandInRegistry.CLOUD_STORAGE);
        StandInRegistry.removeService(StandInRegistry.CLOUD_STORAGE_PAGES);
        super.stop();
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String path = path(exchange);
        if (path.startsWith("cloudstorage/html/")) {
            reply(exchange, 200, "text/html;charset=utf-8", "<html><body><h1>Cloud storage</h1><p>No plans are offered here.</p></body></html>");
            return;
        }
        if (path.startsWith("files/")) {
            byte[] file = file(URLDecoder.decode(path.substring(6), "UTF-8"));
            reply(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
            return;
        }
        if (!path.startsWith("csmsuser/v1/")) {
            reply(exchange, 404, "text/plain", "");
            return;
        }
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String body = read(exchange);
        JsonObject reply;
        synchronized (cloud) {
            Account account = cloud.byToken(exchange.getRequestHeaders().getFirst("token"));
            reply = account == null ? CameraServer.object("code", 5)
                    : command(exchange.getRequestMethod() + " " + path.substring(12), query, body.isEmpty() ? new JsonObject()
                    : JsonParser.parseString(body).getAsJsonObject(), account);
        }
        reply(exchange, reply == null ? 404 : 200, "application/json", reply == null ? "" : reply.toString());
    }

    private JsonObject command(String request, Map<String, String> query, JsonObject body, Account account) {
        StoragePlan plan = cloud.storagePlans.get(account.id);
        String uid = query.containsKey("devCloudId") ? query.get("devCloudId") : CameraServer.string(body, "devCloudId");
        switch (request) {
            case "GET pkg/live": {
                if (plan == null) {
                    return CameraServer.object("code", 0);
                }
                JsonArray devices = new JsonArray();
                plan.devices.forEach((d, on) -> devices.add(CameraServer.object("devCloudId", d, "status", on ? 1 : 0, "userPkgId", plan.id,
                        "userId", account.id, "id", plan.id + "-" + d)));
                JsonObject data = CameraServer.object("id", plan.id, "userId", account.id, "pkgName", "Cloud storage", "useStatus", 1,
                        "devNumLimit", plan.deviceLimit, "devNumInuse", plan.devices.size(), "duration", 30, "canRenew", 0);
                data.add("userPkgDevs", devices);
                return CameraServer.object("code", 0, "data", data);
            }
            case "GET pkg/dev":
                return CameraServer.object("code", planOf(uid) == null ? NOT_BOUND : 0);
            case "POST pkg/dev": {
                if (plan == null || !plan.id.equals(CameraServer.string(body, "userPkgId"))) {
                    return CameraServer.object("code", NO_PLAN);
                }
                for (JsonElement d : CloudMessage.list(body, "devCloudIds")) {
                    int code = !visible(account, d.getAsString()) ? INVALID_DEVICE
                            : planOf(d.getAsString()) != null && planOf(d.getAsString()) != plan ? BOUND_TO_OTHER_PLAN
                            : plan.devices.size() >= plan.deviceLimit && !plan.devices.containsKey(d.getAsString()) ? PLAN_FULL : 0;
                    if (code != 0) {
                        return CameraServer.object("code", code);
                    }
                    plan.devices.put(d.getAsString(), true);
                }
                return CameraServer.object("code", 0);
            }
            case "DELETE pkg/dev":
            case "PATCH pkg/dev/status":
                if (plan == null || !plan.devices.containsKey(uid)) {
                    return CameraServer.object("code", NOT_BOUND);
                }
                if (request.startsWith("DELETE")) {
                    plan.devices.remove(uid);
                } else {
                    plan.devices.put(uid, body.get("doType").getAsInt() == 1);
                }
                return CameraServer.object("code", 0);
            case "GET res/line":
            case "GET res/share/dev/line": {
                JsonArray lines = new JsonArray();
                for (String[] f : files(account, uid, query.get("dayTime"))) {
                    lines.add(CameraServer.object("id", f[0], "fileType", f[4], "src", f[5], "duration", Integer.parseInt(f[6]), "startTime", f[2]));
                }
                return CameraServer.object("code", 0, "data", lines);
            }
            case "GET res/by/ids":
            case "GET res/share/dev/by/ids":
            case "GET res/warn/by/resIds": {
                List<String> ids = Arrays.asList(String.valueOf(query.getOrDefault("userResIds", query.get("resIds"))).split(",\\s*"));
                JsonArray data = new JsonArray();
                for (String[] f : files(account, uid, null)) {
                    if (ids.contains(f[0])) {
                        String url = baseUrl() + "files/" + f[0];
                        data.add(CameraServer.object("id", f[0], "resId", f[0], "userId", account.id, "devCloudId", uid, "devPassageNo", 1,
                                "userPkgId", planOf(uid).id, "fileType", f[4], "src", f[5], "size", Integer.parseInt(f[7]),
                                "duration", Integer.parseInt(f[6]), "startTime", f[2], "endTime", f[3], "resUrl", url, "subResUrl", url,
                                "fromShare", visible(account, uid) && cloud.bindings.get(uid).ownerId.equals(account.id) ? 0 : 1));
                    }
                }
                return CameraServer.object("code", 0, "data", data);
            }
            case "DELETE res":
                CloudMessage.list(body, "userResIds").forEach(e -> deleted.add(e.getAsString()));
                return CameraServer.object("code", 0);
            case "POST device/property": {
                JsonArray data = new JsonArray();
                for (JsonElement d : CloudMessage.list(body, "list")) {
                    data.add(CameraServer.object("devId", d.getAsString(), "cloudStorage", StandInRegistry.camera(d.getAsString()) != null ? 1 : 0));
                }
                return CameraServer.object("code", 0, "data", data);
            }
            default:
                return null;
        }
    }

    private StoragePlan planOf(String uid) {
        for (StoragePlan p : cloud.storagePlans.values()) {
            if (p.devices.containsKey(uid)) {
                return p;
            }
        }
        return null;
    }

    private boolean visible(Account account, String uid) {
        return cloud.bindings.containsKey(uid) && cloud.devicesOf(account).contains(cloud.bindings.get(uid));
    }

    /**
     * The device's cloud files on a day (or all): {id, name, start, end, file type 0 video / 1
     * picture, source 3 alarm / 1 timed, seconds, size}.
     */
    private List<String[]> files(Account account, String uid, String day) {
        List<String[]> list = new ArrayList<>();
        StoragePlan plan = planOf(uid);
        CameraServer camera = StandInRegistry.camera(uid);
        if (plan == null || !plan.devices.get(uid) || camera == null || !visible(account, uid)) {
            return list;
        }
        for (String record : camera.records()) {
            String[] r = record.split(" ");
            String start = r[1] + " " + r[2];
            String end = r[3] + " " + r[4];
            String id = uid + "-" + r[0];
            if ((day == null || day.equals(r[1])) && !deleted.contains(id)) {
                long seconds = (CameraServer.parse(end) - CameraServer.parse(start)) / 1000;
                list.add(new String[]{id, r[0], start, end, r[5].equals("picture") ? "1" : "0", r[6].equals("normal") ? "1" : "3",
                        String.valueOf(seconds), String.valueOf(camera.recordBytes(r[0]).length)});
            }
        }
        return list;
    }

    /**
     * The host's media-info provider (Robolectric's ShadowMediaPlayer, which refuses a source it
     * knows nothing of): for a clip this serves, the length between the times its file, as
     * {@code files/<id>} answers it, begins with; null for any other source.
     */
    public ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        for (CameraServer camera : StandInRegistry.cameras()) {
            for (String record : camera.records()) {
                String id = camera.uid() + "-" + record.split(" ")[0];
                byte[] file = source.equals(DataSource.toDataSource(baseUrl() + "files/" + id)) ? file(id) : null;
                if (file != null) {
                    String[] head = new String(file, StandardCharsets.UTF_8).split("\n", 2)[0].split(" ");
                    return new ShadowMediaPlayer.MediaInfo((int) (CameraServer.parse(head[4] + " " + head[5])
                            - CameraServer.parse(head[2] + " " + head[3])), 0);
                }
            }
        }
        return null;
    }

    private byte[] file(String id) {
        int split = id.indexOf('-');
        CameraServer camera = split < 0 ? null : StandInRegistry.camera(id.substring(0, split));
        return camera == null || deleted.contains(id) ? null : camera.recordBytes(id.substring(split + 1));
    }
}
