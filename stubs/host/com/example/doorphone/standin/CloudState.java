package com.example.doorphone.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Host stand-in (no real counterpart): what the stand-in cloud servers share and keep across calls
 * (accounts, sessions and access tokens, device bindings and shares, sub-device visibility,
 * invitations, alarm messages, cloud-storage bindings). Devices are the stand-in cameras running
 * on this machine (StandInRegistry); sign-in itself is a plain stand-in: an unknown account signs in
 * as a new account, a known one needs its password.
 */
public final class CloudState {
    private static final CloudState instance = new CloudState();

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> sessions = new LinkedHashMap<>();
    final Map<String, String> tokens = new LinkedHashMap<>();
    final Map<String, Binding> bindings = new LinkedHashMap<>();
    final Map<String, Invitation> invitations = new LinkedHashMap<>();
    final Map<String, Integer> subDeviceVisibility = new LinkedHashMap<>();
    final List<Alarm> alarms = new ArrayList<>();
    /**
     * Cloud-storage plans by account id. The stand-in sells none (it answers unpaid): only code in
     * this package, among the tests, may give an account a plan.
     */
    final Map<String, StoragePlan> storagePlans = new LinkedHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(10000);

    private CloudState() {
    }

    public static CloudState get() {
        return instance;
    }

    /** Forgets everything (between test runs). */
    public synchronized void clear() {
        accounts.clear();
        sessions.clear();
        tokens.clear();
        bindings.clear();
        invitations.clear();
        subDeviceVisibility.clear();
        alarms.clear();
        storagePlans.clear();
    }

    String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    static String newKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    synchronized Account account(String name) {
        return accounts.get(name);
    }

    synchronized Account accountById(String id) {
        for (Account a : accounts.values()) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    synchronized Account register(String name, String password) {
        Account account = new Account(nextId(), name, password);
        accounts.put(name, account);
        return account;
    }

    /** The account signed in with this session, or null. */
    synchronized Account bySession(String session) {
        String id = session == null ? null : sessions.get(session);
        return id == null ? null : accountById(id);
    }

    /** The account an access token was given to, or null. */
    synchronized Account byToken(String token) {
        String id = token == null ? null : tokens.get(token.replaceFirst("^Bearer ", ""));
        return id == null ? null : accountById(id);
    }

    synchronized String newSession(Account account) {
        String session = newKey();
        sessions.put(session, account.id);
        return session;
    }

    /** The devices this account sees: its own, and those shared with it. */
    synchronized List<Binding> devicesOf(Account account) {
        List<Binding> list = new ArrayList<>();
        for (Binding b : bindings.values()) {
            if (b.ownerId.equals(account.id) || b.sharedWith.contains(account.id)) {
                list.add(b);
            }
        }
        return list;
    }

    /** Raises an alarm for a device, as the device would report it; its camera records the clip. */
    public synchronized Alarm raiseAlarm(String uid, int channel, int event, String info) {
        Alarm alarm = new Alarm(nextId(), newKey().substring(0, 12), uid, channel, event, System.currentTimeMillis(), info);
        alarms.add(alarm);
        CameraServer camera = StandInRegistry.camera(uid);
        if (camera != null) {
            camera.addRecord(alarm.time, 30, "alarm");
        }
        return alarm;
    }

    /** A cloud account. */
    static final class Account {
        final String id;
        final String name;
        String password;
        String nick;
        String email;
        String mobile;
        String token = newKey();

        Account(String id, String name, String password) {
            this.id = id;
            this.name = name;
            this.password = password;
            this.nick = name;
        }
    }

    /** A device bound to an owner account, with the accounts it is shared with. */
    static final class Binding {
        final String uid;
        final String ownerId;
        String name;
        String authCode;
        final Map<String, String> memos = new LinkedHashMap<>();
        final Set<String> sharedWith = new LinkedHashSet<>();
        final Map<String, Set<String>> sharedSubDevices = new LinkedHashMap<>();
        final Map<Integer, String> channelNames = new LinkedHashMap<>();
        boolean cloudStorage;
        /** The device as the cloud knows it, whether it runs now or not. */
        CameraServer camera;

        Binding(String uid, String ownerId, String name, String authCode) {
            this.uid = uid;
            this.ownerId = ownerId;
            this.name = name;
            this.authCode = authCode;
        }
    }

    /** A cloud-storage plan and the devices bound to it (device uid -> recording on). */
    static final class StoragePlan {
        final String id;
        final int deviceLimit;
        final Map<String, Boolean> devices = new LinkedHashMap<>();

        StoragePlan(String id, int deviceLimit) {
            this.id = id;
            this.deviceLimit = deviceLimit;
        }
    }

    /** A share invitation code for a device (or some of its sub-devices). */
    static final class Invitation {
        final String code;
        final String uid;
        final String ownerId;
        final List<String> subDevices;
        final long expires;

        Invitation(String code, String uid, String ownerId, List<String> subDevices, long expires) {
            this.code = code;
            this.uid = uid;
            this.ownerId = ownerId;
            this.subDevices = subDevices;
            this.expires = expires;
        }
    }

    /** An alarm message of a device. */
    public static final class Alarm {
        final String id;
        final String alarmId;
        final String uid;
        final int channel;
        final int event;
        final long time;
        final String info;
        final Set<String> readBy = new LinkedHashSet<>();
        final Set<String> deletedBy = new LinkedHashSet<>();

        Alarm(String id, String alarmId, String uid, int channel, int event, long time, String info) {
            this.id = id;
            this.alarmId = alarmId;
            this.uid = uid;
            this.channel = channel;
            this.event = event;
            this.time = time;
            this.info = info;
        }

        public String id() {
            return id;
        }

        /** Where the alarm came from, in the segments the app reads ("C2": channel 2). */
        String source() {
            return "C" + channel;
        }
    }
}
