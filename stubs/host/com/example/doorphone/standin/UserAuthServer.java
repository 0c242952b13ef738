package com.example.doorphone.standin;

import com.example.doorphone.standin.CloudState.Account;
import com.example.doorphone.standin.CloudState.Binding;
import com.example.doorphone.standin.CloudState.Invitation;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the cloud's user-auth server (service type 0) and its OAuth2 token service (type
 * 4), as the SDK's QvAuthManager / QvUserAuthCore, DownChannelManager and QvOAuthManager use them.
 * Commands come up as XML or JSON envelopes on {@code POST upchannel} (also {@code upchannel/free},
 * {@code /third}, {@code /deli}) and are answered 200 at once; the reply, matched by seq, goes down
 * on {@code GET downchannel}, a long poll of the same cookie session. Sign-in is a plain stand-in;
 * device lists, binds, unbinds, renames, shares (by invitation, or made with a friend's account
 * found by its name, and cancelled; the friends they make), invitations and sub-devices keep state
 * in {@link CloudState}; the no-login share link points at this machine.
 * {@code POST oauth2/token} gives a signed-in session its access token.
 */
public class UserAuthServer extends StandInServer {
    static final int OK = 0;
    static final int NOT_SIGNED_IN = 100100001;
    static final int NO_SUCH_ACCOUNT = 100100002;
    static final int WRONG_PASSWORD = 100100003;
    static final int NO_SUCH_DEVICE = 100200001;
    /** SDKStatus.EmErrServerDDeviceAuthCode: the app asks for the code again. */
    static final int WRONG_AUTH_CODE = 100152003;
    static final int BOUND_TO_OTHER = 100200003;
    static final int BAD_INVITATION = 100200004;
    static final int UNSUPPORTED = -1;
    /** The cloud's default share powers: what one a device is shared with may do. */
    static final String DEFAULT_SHARE_POWERS = "0,1,2,3,4,5";
    private static final String COOKIE = "QVAUTH";
    private static final List<String> NO_LOGIN = Arrays.asList("login", "auth-login", "account-register", "dev-bind-register",
            "send-register-code", "send-login-code", "apply-password-reset", "reset-password", "join-register", "get-share-link");

    private final CloudState cloud = CloudState.get();
    private final Map<String, Deque<String>> downChannels = new HashMap<>();
    /** The account each client (by its cookie) last sent a command as. */
    private final Map<String, String> clientAccounts = new HashMap<>();
    /** Accounts deleted here: they no longer sign in. */
    private final java.util.Set<String> unregistered = new java.util.HashSet<>();

    public UserAuthServer() {
        super("auth");
    }

    @Override
    public synchronized void start() throws java.io.IOException {
        super.start();
        String address = baseUrl().substring(0, baseUrl().length() - 1);
        StandInRegistry.putService(StandInRegistry.AUTH, address);
        StandInRegistry.putService(StandInRegistry.OAUTH, address);
        StandInRegistry.setAuthCodeListener(this::authCodeChanged);
    }

    @Override
    public synchronized void stop() {
        StandInRegistry.removeService(StandInRegistry.AUTH);
        StandInRegistry.removeService(StandInRegistry.OAUTH);
        StandInRegistry.setAuthCodeListener(null);
        super.stop();
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String path = path(exchange);
        String cookie = cookie(exchange);
        exchange.getResponseHeaders().set("Cache-Control", "max-age=3600");
        if (path.startsWith("upchannel")) {
            CloudMessage message = CloudMessage.parse(read(exchange));
            String reply;
            synchronized (cloud) {
                reply = command(message);
                Account account = cloud.bySession(message.session);
                if (account != null) {
                    clientAccounts.put(cookie, account.id);
                }
            }
            send(cookie, reply);
            reply(exchange, 200, "text/plain", "");
        } else if (path.equals("downchannel")) {
            String message = null;
            long end = System.currentTimeMillis() + (cookie.isEmpty() ? 1000 : 20000);
            synchronized (downChannels) {
                Deque<String> queue = downChannels.computeIfAbsent(cookie, c -> new ArrayDeque<>());
                while (queue.isEmpty() && System.currentTimeMillis() < end) {
                    downChannels.wait(Math.max(1, end - System.currentTimeMillis()));
                }
                message = queue.poll();
            }
            reply(exchange, 200, message != null && message.startsWith("{") ? "application/json" : "application/xml", message == null ? "" : message);
        } else if (path.equals("oauth2/token")) {
            JsonObject req = JsonParser.parseString(read(exchange)).getAsJsonObject();
            JsonObject reply;
            synchronized (cloud) {
                Account account = cloud.bySession(CameraServer.string(req, "session"));
                if (account == null) {
                    reply = CameraServer.object("code", 5);
                } else {
                    String token = CloudState.newKey();
                    cloud.tokens.put(token, account.id);
                    reply = CameraServer.object("code", 0, "data", CameraServer.object("accessToken", token, "expiresIn", 3600));
                }
            }
            reply(exchange, 200, "application/json", reply.toString());
        } else {
            reply(exchange, 404, "text/plain", "");
        }
    }

    private void send(String cookie, String message) {
        synchronized (downChannels) {
            downChannels.computeIfAbsent(cookie, c -> new ArrayDeque<>()).add(message);
            downChannels.notifyAll();
        }
    }

    /**
     * A bound camera has a new device password: each client whose account sees it is told the
     * device's new data, pushed on its down channel as get-device-token (with no seq).
     */
    private void authCodeChanged(CameraServer camera) {
        synchronized (cloud) {
            Binding b = cloud.bindings.get(camera.uid());
            if (b == null) {
                return;
            }
            clientAccounts.forEach((cookie, id) -> {
                Account account = cloud.accountById(id);
                if (account != null && cloud.devicesOf(account).contains(b)) {
                    StringBuilder push = new StringBuilder("<envelope><header><command>get-device-token</command></header>");
                    CloudMessage.write(push, "content", deviceToken(b, account));
                    send(cookie, push.append("</envelope>").toString());
                }
            });
        }
    }

    /** The client's cookie session; a client without one gets one now. */
    private static String cookie(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String part : header.split(";")) {
                if (part.trim().startsWith(COOKIE + "=")) {
                    return part.trim().substring(COOKIE.length() + 1);
                }
            }
        }
        if (path(exchange).startsWith("upchannel")) {
            String session = CloudState.newKey();
            exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session + "; Path=/");
            return session;
        }
        return "";
    }

    private String command(CloudMessage m) {
        Account me = cloud.bySession(m.session);
        // a phone without an account yet sends the password of the free account its accept registers
        boolean freeAccept = m.command.equals("accept-nologin-share-invitation") && m.text("password") != null;
        if (me == null && !NO_LOGIN.contains(m.command) && !freeAccept) {
            return m.reply(NOT_SIGNED_IN, m.session, null);
        }
        JsonObject c = m.content;
        switch (m.command) {
            case "login":
            case "auth-login": {
                Account account = cloud.account(m.text("account"));
                if (account == null && unregistered.contains(m.text("account"))) {
                    return m.reply(NO_SUCH_ACCOUNT, "", null);
                } else if (account == null && m.command.equals("login")) {
                    account = cloud.register(m.text("account"), m.text("password"));
                } else if (account == null || !(m.command.equals("login") ? samePassword(account.password, m.text("password"))
                        : account.token.equals(m.text("token")))) {
                    return m.reply(WRONG_PASSWORD, "", null);
                }
                return m.reply(OK, cloud.newSession(account), CameraServer.object("account-id", account.id, "nick", account.nick,
                        "token", account.token, "expire", "2099-12-31 23:59:59", "email", account.email, "mobile", account.mobile, "ip-region-id", 0));
            }
            case "account-register": {
                String name = first(m.text("account"), m.text("email"), m.text("mobile"));
                if (name == null || cloud.account(name) != null) {
                    return m.reply(WRONG_PASSWORD, m.session, null);
                }
                Account account = cloud.register(name, m.text("password"));
                account.email = m.text("email");
                account.mobile = m.text("mobile");
                if (m.text("nick") != null) {
                    account.nick = m.text("nick");
                }
                return m.reply(OK, m.session, null);
            }
            case "dev-bind-register": {
                Account account = cloud.register("free" + cloud.nextId(), m.text("password"));
                int result = bind(account, m.text("duid"), m.text("device-name"), m.text("auth-code"), true, null);
                if (result != OK) {
                    cloud.accounts.remove(account.name);
                    return m.reply(result, m.session, null);
                }
                JsonObject content = deviceContent(cloud.bindings.get(m.text("duid")), account, false);
                content.addProperty("account", account.name);
                return m.reply(OK, m.session, content);
            }
            case "edit-password":
                if (!samePassword(me.password, m.text("old-password"))) {
                    return m.reply(WRONG_PASSWORD, m.session, null);
                }
                me.password = m.text("new-password");
                return m.reply(OK, m.session, null);
            case "edit-account-info":
                me.nick = m.text("nick");
                return m.reply(OK, m.session, null);
            case "get-device-list": {
                List<Binding> devices = cloud.devicesOf(me);
                int count = Math.max(1, intOf(m.text("count"), 128));
                int page = intOf(m.text("page"), 0);
                JsonArray list = new JsonArray();
                for (int i = page * count; i < Math.min(devices.size(), (page + 1) * count); i++) {
                    list.add(deviceContent(devices.get(i), me, true));
                }
                JsonObject content = CameraServer.object("total-page", Math.max(1, (devices.size() + count - 1) / count));
                content.add("device-list", CameraServer.object("device", list));
                return m.reply(OK, m.session, content);
            }
            case "device-bind":
            case "device-bind-v2": {
                String uid = first(m.text("duid"));
                int result = bind(me, uid, first(m.text("device-name"), m.text("devicename")), first(m.text("auth-code"), m.text("authcode")),
                        !"plain".equals(m.text("encway")), m.text("resetcode"));
                if (result != OK) {
                    return m.reply(result, m.session, null);
                }
                JsonObject content = deviceContent(cloud.bindings.get(uid), me, false);
                return m.reply(OK, m.session, m.json ? javaNames(content) : content);
            }
            case "device-bind-check": {
                Binding b = cloud.bindings.get(m.text("duid"));
                boolean other = b != null && !b.ownerId.equals(me.id);
                JsonObject content = CameraServer.object("status", other ? 1 : 0, "current", b == null ? 0 : 1, "limits", 1,
                        "is-weak-binding-supported", 0, "is-resetcode-used", other ? 1 : 0);
                if (StandInRegistry.camera(m.text("duid")) != null) {
                    content.addProperty("is-registered", 1);
                }
                if (other) {
                    String owner = cloud.accountById(b.ownerId).name;
                    content.addProperty("account-name-obfs", owner.charAt(0) + "***" + owner.charAt(owner.length() - 1));
                }
                return m.reply(OK, m.session, content);
            }
            case "device-unbind":
            case "unbind-share-device":
                return m.reply(leave(me, m.text("duid")), m.session, null);
            case "exit-device-share":
                for (JsonElement d : CloudMessage.list(c, "device")) {
                    leave(me, CameraServer.string(d.getAsJsonObject(), "duid"));
                }
                return m.reply(OK, m.session, null);
            case "get-device-token": {
                Binding b = cloud.bindings.get(m.text("duid"));
                if (b == null || !cloud.devicesOf(me).contains(b)) {
                    return m.reply(NO_SUCH_DEVICE, m.session, null);
                }
                return m.reply(OK, m.session, deviceToken(b, me));
            }
            case "edit-device-name":
            case "edit-device-memo": {
                Binding b = cloud.bindings.get(m.text("duid"));
                if (b == null || !cloud.devicesOf(me).contains(b)) {
                    return m.reply(NO_SUCH_DEVICE, m.session, null);
                }
                if (m.command.equals("edit-device-name") && b.ownerId.equals(me.id)) {
                    b.name = m.text("device-name");
                } else {
                    b.memos.put(me.id, first(m.text("memo"), m.text("device-name")));
                }
                return m.reply(OK, m.session, null);
            }
            case "edit-channel-name": {
                Binding b = owned(me, m.text("duid"));
                if (b == null) {
                    return m.reply(NO_SUCH_DEVICE, m.session, null);
                }
                b.channelNames.put(intOf(m.text("channel"), 1), m.text("channel-name"));
                return m.reply(OK, m.session, null);
            }
            case "generate-share-invitation":
            case "generate-nologin-share-invitation":
            case "generate-subdevs-share-invitation": {
                Binding b = owned(me, m.text("duid"));
                if (b == null) {
                    return m.reply(NO_SUCH_DEVICE, m.session, null);
                }
                List<String> subs = new ArrayList<>();
                for (JsonElement item : CloudMessage.list(c, "items")) {
                    subs.add(CameraServer.string(item.getAsJsonObject(), "subcode"));
                }
                Invitation invitation = new Invitation(String.valueOf(100000 + (int) (Math.random() * 900000)), b.uid, me.id, subs,
                        System.currentTimeMillis() + 30 * 60000L);
                cloud.invitations.put(invitation.code, invitation);
                return m.reply(OK, m.session, CameraServer.object("device-id", b.uid, "owner-id", me.id, "invite-code", invitation.code,
                        "code", invitation.code, "invite-page", "https://" + urlHost() + "/invite/" + invitation.code, "expire-minutes", "30"));
            }
            case "get-share-link": {
                // the link a no-login account's devices are shared with: its invitation code and owner
                // (the app adds its own query, "?OwnerId=..&OemId=..&DeviceId=..&From=..")
                Invitation link = new Invitation(String.valueOf(100000 + (int) (Math.random() * 900000)), null, me.id, new ArrayList<>(),
                        System.currentTimeMillis() + 30 * 60000L);
                cloud.invitations.put(link.code, link);
                return m.reply(OK, m.session, CameraServer.object("link",
                        "https://" + urlHost() + "/invite_nologin?InviteCode=" + link.code + "&OwnerId=" + me.id + "&"));
            }
            case "get-friend-list": {
                // the accounts this one shares devices with, and those that share with it
                java.util.Set<String> ids = new java.util.LinkedHashSet<>();
                for (Binding b : cloud.devicesOf(me)) {
                    if (b.ownerId.equals(me.id)) {
                        ids.addAll(b.sharedWith);
                    } else {
                        ids.add(b.ownerId);
                    }
                }
                JsonArray items = new JsonArray();
                for (String id : ids) {
                    Account friend = cloud.accountById(id);
                    items.add(CameraServer.object("account-id", friend.id, "account", friend.name, "nick", friend.nick, "status", 1));
                }
                return m.reply(OK, m.session, CameraServer.object("friends", CameraServer.object("item", items)));
            }
            case "friend-search": {
                Account found = cloud.account(m.text("account"));
                if (found == null) {
                    return m.reply(NO_SUCH_ACCOUNT, m.session, null);
                }
                return m.reply(OK, m.session, CameraServer.object("account-id", found.id, "account", found.name, "nick", found.nick, "status", 1));
            }
            case "get-friends-share-to": {
                Binding b = owned(me, m.text("duid"));
                if (b == null) {
                    return m.reply(NO_SUCH_DEVICE, m.session, null);
                }
                return m.reply(OK, m.session, CameraServer.object("friends", CameraServer.object("item", sharedWith(b))));
            }
            case "get-all-devices-share-to": {
                JsonArray devices = new JsonArray();
                for (Binding b : cloud.devicesOf(me)) {
                    if (b.ownerId.equals(me.id)) {
                        JsonObject device = CameraServer.object("device-id", b.uid);
                        device.add("friend", sharedWith(b));
                        devices.add(device);
                    }
                }
                JsonObject content = new JsonObject();
                content.add("device", devices);
                return m.reply(OK, m.session, content);
            }
            case "add-friend-share":
            case "cancel-friend-share": {
                // the owner shares devices with a friend's account, or ends their share with it
                Account friend = cloud.accountById(first(m.text("friend-id"), m.text("account-id")));
                if (friend == null || friend.id.equals(me.id)) {
                    return m.reply(NO_SUCH_ACCOUNT, m.session, null);
                }
                List<String> uids = uids(c);
                if (uids.isEmpty()) {
                    return m.reply(NO_SUCH_DEVICE, m.session, null);
                }
                List<Binding> devices = new ArrayList<>();
                for (String uid : uids) {
                    Binding b = owned(me, uid);
                    if (b == null || (m.command.equals("cancel-friend-share") && !b.sharedWith.contains(friend.id))) {
                        return m.reply(NO_SUCH_DEVICE, m.session, null);
                    }
                    devices.add(b);
                }
                for (Binding b : devices) {
                    if (m.command.equals("add-friend-share")) {
                        b.sharedWith.add(friend.id);
                    } else {
                        b.sharedWith.remove(friend.id);
                        b.sharedSubDevices.remove(friend.id);
                    }
                }
                return m.reply(OK, m.session, null);
            }
            case "accept-share-invitation":
            case "accept-nologin-share-invitation":
            case "accept-subdevs-share-invitation": {
                Invitation invitation = cloud.invitations.get(first(m.text("invite-code"), m.text("invitation-code"), m.text("code")));
                Binding b = cloud.bindings.get(m.text("duid"));
                // a share link (no device) shares any device of its owner
                if (invitation == null || b == null || !(invitation.uid == null ? b.ownerId.equals(invitation.ownerId) : invitation.uid.equals(b.uid))
                        || invitation.expires < System.currentTimeMillis() || !freeAccept && invitation.ownerId.equals(me.id)) {
                    return m.reply(BAD_INVITATION, m.session, null);
                }
                if (freeAccept) {
                    me = cloud.register("free" + cloud.nextId(), m.text("password"));
                }
                if (invitation.uid != null) {
                    cloud.invitations.remove(invitation.code);
                }
                b.sharedWith.add(me.id);
                if (!invitation.subDevices.isEmpty()) {
                    b.sharedSubDevices.put(me.id, new java.util.LinkedHashSet<>(invitation.subDevices));
                }
                // the name the user gave the shared device on accepting it
                String memo = first(m.text("memo"), m.text("device-name"));
                if (memo != null) {
                    b.memos.put(me.id, memo);
                }
                JsonObject accepted = m.command.startsWith("accept-nologin") ? deviceContent(b, me, false) : null;
                if (freeAccept) {
                    accepted.addProperty("account", me.name);
                }
                return m.reply(OK, m.session, accepted);
            }
            case "share-subdevs": {
                Binding b = owned(me, m.text("duid"));
                Account friend = cloud.accountById(m.text("uuid"));
                if (b == null || friend == null) {
                    return m.reply(NO_SUCH_DEVICE, m.session, null);
                }
                b.sharedWith.add(friend.id);
                java.util.Set<String> subs = b.sharedSubDevices.computeIfAbsent(friend.id, k -> new java.util.LinkedHashSet<>());
                for (JsonElement item : CloudMessage.list(c, "items")) {
                    subs.add(CameraServer.string(item.getAsJsonObject(), "subcode"));
                }
                return m.reply(OK, m.session, null);
            }
            case "get-subdev-list": {
                JsonArray content = new JsonArray();
                for (JsonElement uid : CloudMessage.list(c, "deviceid")) {
                    Binding b = cloud.bindings.get(uid.getAsString());
                    if (b != null && cloud.devicesOf(me).contains(b)) {
                        content.add(subDevices(b, me));
                    }
                }
                return m.reply(OK, m.session, content);
            }
            case "set-subdev-visibility":
                for (JsonElement item : CloudMessage.list(c, "items")) {
                    cloud.subDeviceVisibility.put(m.text("duid") + "/" + CameraServer.string(item.getAsJsonObject(), "subcode"),
                            item.getAsJsonObject().get("visible").getAsInt());
                }
                return m.reply(OK, m.session, null);
            case "account-unregister":
                for (Binding b : new ArrayList<>(cloud.devicesOf(me))) {
                    leave(me, b.uid);
                }
                cloud.accounts.remove(me.name);
                unregistered.add(me.name);
                cloud.sessions.values().removeIf(me.id::equals);
                return m.reply(OK, m.session, null);
            case "send-unregister-code":
                return m.reply(OK, m.session, null);
            default:
                return m.reply(UNSUPPORTED, m.session, null);
        }
    }

    /** The SDK sends a password plain or SHA-256 encoded, by its settings: either form matches. */
    private static boolean samePassword(String stored, String sent) {
        return sent != null && (sent.equals(stored) || CameraServer.sha256(sent).equals(stored) || sent.equals(CameraServer.sha256(stored)));
    }

    /** The accounts a device is shared with, as the share lists give them. */
    private JsonArray sharedWith(Binding b) {
        JsonArray friends = new JsonArray();
        for (String id : b.sharedWith) {
            Account friend = cloud.accountById(id);
            friends.add(CameraServer.object("account-id", friend.id, "account", friend.name, "share-state", 1));
        }
        return friends;
    }

    /** Every device uid ({@code duid}) the content names, however deep its items nest. */
    private static List<String> uids(JsonElement e) {
        List<String> uids = new ArrayList<>();
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(item -> uids.addAll(uids(item)));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (entry.getKey().equals("duid")) {
                    CloudMessage.list(e.getAsJsonObject(), "duid").forEach(uid -> uids.add(uid.getAsString()));
                } else {
                    uids.addAll(uids(entry.getValue()));
                }
            }
        }
        return uids;
    }

    private Binding owned(Account me, String uid) {
        Binding b = uid == null ? null : cloud.bindings.get(uid);
        return b != null && b.ownerId.equals(me.id) ? b : null;
    }

    /**
     * Binds a running stand-in camera whose auth code matches: plain, or SHA-256 encoded once or
     * twice (the XML bind encodes the code its caller may have encoded already). A device bound to
     * another account is taken over only with the camera's reset code.
     */
    private int bind(Account account, String uid, String name, String authCode, boolean encoded, String resetCode) {
        CameraServer camera = StandInRegistry.camera(uid);
        if (camera == null) {
            return NO_SUCH_DEVICE;
        }
        String digest = camera.authDigest();
        if (authCode == null || !(encoded ? authCode.equals(digest) || authCode.equals(CameraServer.sha256(digest)) : authCode.equals(camera.authCode()))) {
            return WRONG_AUTH_CODE;
        }
        Binding old = cloud.bindings.get(uid);
        if (old != null && !old.ownerId.equals(account.id) && !camera.resetCode().equals(resetCode)) {
            return BOUND_TO_OTHER;
        }
        Binding b = new Binding(uid, account.id, name == null || name.isEmpty() ? camera.deviceName() : name, camera.authCode());
        b.camera = camera;
        cloud.bindings.put(uid, b);
        return OK;
    }

    /** The owner unbinds the device; anyone else leaves its share. */
    private int leave(Account me, String uid) {
        Binding b = uid == null ? null : cloud.bindings.get(uid);
        if (b == null) {
            return NO_SUCH_DEVICE;
        }
        if (b.ownerId.equals(me.id)) {
            cloud.bindings.remove(uid);
        } else if (!b.sharedWith.remove(me.id)) {
            return NO_SUCH_DEVICE;
        }
        b.sharedSubDevices.remove(me.id);
        return OK;
    }

    /** get-device-token's content: the device with its id, as a reply or a push gives it. */
    private JsonObject deviceToken(Binding b, Account me) {
        JsonObject content = deviceContent(b, me, false);
        content.addProperty("deviceid", b.uid);
        return content;
    }

    /** A device as the list, bind and dynamic-password replies give it (XML names). */
    private JsonObject deviceContent(Binding b, Account me, boolean listEntry) {
        CameraServer running = StandInRegistry.camera(b.uid);
        CameraServer camera = running != null ? running : b.camera;
        boolean shared = !b.ownerId.equals(me.id);
        JsonObject d = CameraServer.object("dynamic-password", camera == null ? "" : camera.dynamicPassword(),
                "password-expired", CameraServer.format(System.currentTimeMillis() + 24 * 3600 * 1000L),
                "data-encode-key", camera == null ? "" : camera.streamKey(), "transparent-basedata", camera == null ? "" : camera.abilityData(),
                "is-default-out-authcode", camera != null && camera.hasDefaultCode() ? 1 : 0,
                "default-out-authcode", camera == null ? null : camera.defaultCode(),
                "auth-code", camera == null ? b.authCode : camera.authCode(), "model", camera == null ? "" : camera.model(), "channel-num", camera == null ? 1 : camera.channels());
        if (shared) {
            // what the one it is shared with may do: the cloud's default share powers
            d.addProperty("powers", DEFAULT_SHARE_POWERS);
        }
        if (listEntry) {
            // one it is shared with lists it under the name they gave it
            String memo = b.memos.get(me.id);
            JsonObject entry = CameraServer.object("id", b.uid, "name", shared && memo != null ? memo : b.name, "memo-name", memo,
                    "from-share", shared ? 1 : 0, "account-id", b.ownerId, "share-num", b.sharedWith.size(), "share-limits", 10,
                    "share-state", 1);
            d.entrySet().forEach(e -> entry.add(e.getKey(), e.getValue()));
            if (camera != null && camera.channels() > 1) {
                // the channels the account sees, as the list names them
                JsonArray items = new JsonArray();
                camera.subDevices().stream().filter(sub -> sub[0].equals("chn")).forEach(sub -> items.add(CameraServer.object("channel",
                        Integer.parseInt(sub[2]), "name", b.channelNames.getOrDefault(Integer.parseInt(sub[2]), sub[3]))));
                JsonObject channels = CameraServer.object("count", camera.channels());
                channels.add("item", items);
                entry.add("auth-channel", channels);
            }
            if (shared && b.sharedSubDevices.containsKey(me.id)) {
                entry.addProperty("share-mode", "subdev");
            }
            return entry;
        }
        if (shared) {
            d.addProperty("from-share", 1);
            d.addProperty("share-mode", b.sharedSubDevices.containsKey(me.id) ? "subdev" : "device");
        }
        return d;
    }

    /** The same device under DevBindResp's field names, as a JSON reply gives it. */
    private static JsonObject javaNames(JsonObject content) {
        String[][] names = {{"dynamic-password", "dynamicPwd"}, {"password-expired", "pwdExpired"}, {"data-encode-key", "dataEncodeKey"},
            {"transparent-basedata", "transparentBasedata"}, {"is-default-out-authcode", "isDefaultOutAuthcode"},
            {"default-out-authcode", "defaultOutAuthCode"}, {"auth-code", "authCode"},
            {"model", "model"}, {"channel-num", "channelNum"}};
        JsonObject o = new JsonObject();
        for (String[] n : names) {
            if (content.has(n[0])) {
                o.add(n[1], content.get(n[0]));
            }
        }
        return o;
    }

    /** get-subdev-list's entry for one device: its channels and locks, as this account sees them. */
    private JsonObject subDevices(Binding b, Account me) {
        CameraServer camera = StandInRegistry.camera(b.uid);
        JsonArray list = new JsonArray();
        java.util.Set<String> shared = b.ownerId.equals(me.id) ? null : b.sharedSubDevices.get(me.id);
        int channels = 0;
        for (String[] sub : camera == null ? new ArrayList<String[]>() : camera.subDevices()) {
            if (shared != null && !shared.contains(sub[1]) && !shared.contains(sub[4])) {
                continue;
            }
            Integer visible = cloud.subDeviceVisibility.get(b.uid + "/" + sub[1]);
            JsonObject item = CameraServer.object("type", sub[0], "subtype", CameraServer.subtype(sub), "code", sub[1],
                    "id", Integer.parseInt(sub[2]), "name", sub[0].equals("chn") && b.channelNames.containsKey(Integer.parseInt(sub[2]))
                            ? b.channelNames.get(Integer.parseInt(sub[2])) : sub[3],
                    "enable", 1, "visible", visible == null ? 1 : visible, "talkenable", 1, "monenable", 1, "cctvsrc", 0);
            if (sub[0].equals("chn")) {
                channels++;
                JsonArray children = new JsonArray();
                for (String[] child : camera.subDevices()) {
                    if (sub[1].equals(child[4])) {
                        Integer v = cloud.subDeviceVisibility.get(b.uid + "/" + child[1]);
                        children.add(CameraServer.object("code", child[1], "visible", v == null ? 1 : v));
                    }
                }
                item.add("children", children);
            }
            list.add(item);
        }
        JsonObject chns = CameraServer.object("ability", CameraServer.object("switchdirectly", 0), "total", channels);
        JsonArray catalogs = new JsonArray();
        catalogs.add(CameraServer.object("type", "cam", "total", channels));
        chns.add("catalogs", catalogs);
        JsonObject entry = CameraServer.object("duid", b.uid, "profile", CameraServer.object("chns", chns));
        entry.add("subdevlist", list);
        return entry;
    }

    private static String first(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    private static int intOf(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return otherwise;
        }
    }
}
