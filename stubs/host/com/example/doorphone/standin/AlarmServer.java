package com.example.doorphone.standin;

import com.example.doorphone.standin.CloudState.Account;
import com.example.doorphone.standin.CloudState.Alarm;
import com.example.doorphone.standin.CloudState.Binding;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stands in for the cloud's alarm (push) server, service type 1, as QvAlarmCore and AlarmApi use
 * it: every command is an XML envelope posted to {@code alarm} (AlarmRequestHelper) and answered
 * at once with {header {command, seq, result}, content}. A client logs in for its account
 * (client-login; the session is a cookie, and Cache-Control max-age its lifetime), then lists,
 * reads and deletes the alarm messages of the devices the account sees, and keeps push settings
 * per device. Alarms come from {@link #raise} (or alarm-test-message), as a device would report
 * them; they live in {@link CloudState}. An alarm for a device that a signed-in client sees is
 * pushed to the push stand-in ({@link PushStandIn}), when one is attached. An empty filter value
 * filters nothing.
 */
public class AlarmServer extends StandInServer {
    private static final String COOKIE = "QVALARM";
    private final CloudState cloud = CloudState.get();
    private final Map<String, String> clients = new HashMap<>();
    private final Map<String, Integer> pushEnabled = new HashMap<>();
    private final Map<String, JsonObject> settings = new HashMap<>();
    private final Map<String, Integer> pushResStatus = new HashMap<>();
    private Consumer<Alarm> push;

    public AlarmServer() {
        super("alarm");
    }

    @Override
    public synchronized void start() throws java.io.IOException {
        super.start();
        StandInRegistry.putService(StandInRegistry.ALARM, baseUrl().substring(0, baseUrl().length() - 1));
    }

    @Override
    public synchronized void stop() {
        StandInRegistry.removeService(StandInRegistry.ALARM);
        super.stop();
    }

    /** Raises an alarm for a device (event 0 motion, 1 video loss, 2 shelter, 32 alarm input). */
    public Alarm raise(String uid, int channel, int event) {
        Alarm alarm;
        boolean seen = false;
        synchronized (cloud) {
            alarm = cloud.raiseAlarm(uid, channel, event, "event " + event);
            for (String account : clients.values()) {
                seen |= cloud.accountById(account) != null && visible(cloud.accountById(account)).contains(alarm);
            }
        }
        if (seen && push != null) {
            push.accept(alarm);
        }
        return alarm;
    }

    /** Where alarms go that signed-in clients should hear of (the push services). */
    void setPush(Consumer<Alarm> push) {
        this.push = push;
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        if (!path(exchange).equals("alarm")) {
            reply(exchange, 404, "text/plain", "");
            return;
        }
        CloudMessage m = CloudMessage.parse(read(exchange));
        String reply;
        synchronized (cloud) {
            if (m.command.equals("client-login")) {
                String session = CloudState.newKey();
                clients.put(session, m.text("account"));
                exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session + "; Path=/");
                exchange.getResponseHeaders().set("Cache-Control", "max-age=3600");
                reply = m.reply(cloud.accountById(m.text("account")) == null ? UserAuthServer.NOT_SIGNED_IN : 0, null, new JsonObject());
            } else {
                String session = cookie(exchange);
                Account account = session == null ? null : cloud.accountById(clients.get(session));
                if (m.command.equals("client-logout")) {
                    clients.remove(session);
                    reply = m.reply(0, null, null);
                } else {
                    reply = account == null ? m.reply(UserAuthServer.NOT_SIGNED_IN, null, null) : command(m, account);
                }
            }
        }
        reply(exchange, 200, "application/xml;charset=utf-8", reply);
    }

    private static String cookie(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        for (String part : header == null ? new String[0] : header.split(";")) {
            if (part.trim().startsWith(COOKIE + "=")) {
                return part.trim().substring(COOKIE.length() + 1);
            }
        }
        return null;
    }

    private String command(CloudMessage m, Account account) {
        JsonObject c = m.content;
        switch (m.command) {
            case "client-set-config":
                pushResStatus.put(account.id, Integer.parseInt(m.text("push-res-status")));
                return m.reply(0, null, null);
            case "client-query-config":
                return m.reply(0, null, CameraServer.object("push-res-status", pushResStatus.getOrDefault(account.id, 0)));
            case "device-alarm-status-set":
            case "device-alarm-status-query": {
                JsonArray devices = new JsonArray();
                for (JsonElement d : CloudMessage.list(c, "device")) {
                    String uid = CameraServer.string(d.getAsJsonObject(), "devid");
                    if (m.command.endsWith("set")) {
                        pushEnabled.put(account.id + "/" + uid, Integer.parseInt(m.text("enable")));
                    }
                    devices.add(CameraServer.object("devid", uid, "enable", pushEnabled.getOrDefault(account.id + "/" + uid, 1)));
                }
                JsonObject content = new JsonObject();
                content.add("device", devices);
                return m.reply(0, null, content);
            }
            case "alarm-list-query":
                return m.reply(0, null, list(account, c));
            case "alarm-list-readed-update":
            case "alarm-list-delete":
            case "alarm-record-state-set": {
                List<String> ids = new ArrayList<>();
                CloudMessage.list(c, "id").forEach(e -> ids.add(e.getAsString()));
                CloudMessage.list(c, "record").forEach(e -> ids.add(CameraServer.string(e.getAsJsonObject(), "alarmid")));
                for (Alarm alarm : visible(account)) {
                    boolean all = m.command.equals("alarm-list-delete") && ids.isEmpty() && matches(m.text("devid"), alarm.uid)
                            && matches(m.text("event"), String.valueOf(alarm.event)) && matches(m.text("date"), CameraServer.format(alarm.time).split(" ")[0]);
                    if (all || ids.contains(alarm.id) || ids.contains(alarm.alarmId)) {
                        (m.command.equals("alarm-list-delete") ? alarm.deletedBy : alarm.readBy).add(account.id);
                    }
                }
                return m.reply(0, null, null);
            }
            case "alarm-test-message":
                cloud.raiseAlarm(m.text("devid"), intOf(m.text("chno")), intOf(m.text("type")), m.text("message"));
                return m.reply(0, null, null);
            case "alarm-settings-set":
                settings.put(account.id + "/" + m.text("devid") + "/" + m.text("chno"),
                        CameraServer.object("detail", m.text("detail"), "ifpush", m.text("ifpush")));
                return m.reply(0, null, null);
            case "alarm-settings-query": {
                JsonObject s = settings.get(account.id + "/" + m.text("devid") + "/" + m.text("chno"));
                return m.reply(0, null, s != null ? s : CameraServer.object("detail", 0xffffffffL, "ifpush", 1));
            }
            default:
                return m.reply(UserAuthServer.UNSUPPORTED, null, null);
        }
    }

    /** The alarms of the devices this account sees, that it has not deleted. */
    private List<Alarm> visible(Account account) {
        List<String> uids = new ArrayList<>();
        for (Binding b : cloud.devicesOf(account)) {
            uids.add(b.uid);
        }
        List<Alarm> list = new ArrayList<>();
        for (Alarm a : cloud.alarms) {
            if (uids.contains(a.uid) && !a.deletedBy.contains(account.id)) {
                list.add(a);
            }
        }
        return list;
    }

    /** An empty or missing filter value matches everything. */
    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    /** A page of the account's alarms, newest first, filtered by device, event and dates. */
    private JsonObject list(Account account, JsonObject c) {
        List<String> uids = new ArrayList<>();
        CloudMessage.list(c, "devid").forEach(e -> uids.add(e.getAsString()));
        uids.remove("");
        List<String> events = new ArrayList<>();
        CloudMessage.list(c, "event").forEach(e -> events.add(e.getAsString()));
        events.remove("");
        long from = time(CameraServer.string(c, "begindate"), false);
        long to = time(CameraServer.string(c, "enddate"), true);
        List<Alarm> matching = new ArrayList<>();
        int unread = 0;
        String maxId = "0";
        for (Alarm a : visible(account)) {
            if ((uids.isEmpty() || uids.contains(a.uid)) && (events.isEmpty() || events.contains(String.valueOf(a.event)))
                    && (from < 0 || a.time >= from) && (to < 0 || a.time <= to)) {
                matching.add(0, a);
                unread += a.readBy.contains(account.id) ? 0 : 1;
                maxId = Long.parseLong(a.id) > Long.parseLong(maxId) ? a.id : maxId;
            }
        }
        int count = Math.max(1, intOf(CameraServer.string(c, "count")));
        int page = intOf(CameraServer.string(c, "page"));
        JsonArray items = new JsonArray();
        for (int i = page * count; i < Math.min(matching.size(), (page + 1) * count); i++) {
            Alarm a = matching.get(i);
            items.add(CameraServer.object("id", a.id, "alarmid", a.alarmId, "devid", a.uid, "chno", a.channel, "chname", "CH" + a.channel,
                    "event", a.event, "time", CameraServer.format(a.time), "alarmstate", 1, "alarminfo", a.info,
                    "msgstate", a.readBy.contains(account.id) ? 1 : 0, "msgsavetype", 0, "source", a.source(), "source-name", name(a.uid)));
        }
        JsonObject record = new JsonObject();
        record.add("alarm", items);
        JsonObject content = CameraServer.object("maxid", maxId, "unreadcnt", unread, "totoalcnt", matching.size());
        content.add("record", record);
        return content;
    }

    private String name(String uid) {
        Binding b = cloud.bindings.get(uid);
        return b == null ? uid : b.name;
    }

    private static long time(String text, boolean endOfDay) {
        if (text == null || text.isEmpty()) {
            return -1;
        }
        long t = CameraServer.parse(text);
        return t >= 0 ? t : CameraServer.parse(text + (endOfDay ? " 23:59:59" : " 00:00:00"));
    }

    private static int intOf(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return 0;
        }
    }
}
