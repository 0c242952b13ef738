/*
 * Answers a camera's CGI over HTTP and HTTPS. handle routes each exchange by method and path. The
 * XML and JSON branches first check the header credentials, then run xmlCommand or jsonCommand
 * while holding the object's lock. Any command that no case answers falls through to a generic
 * store, where a get copies a topic out and a set merges into it. State lives in the topic maps,
 * the record list, the voice files and a few counters; the constructor builds it from the
 * defaults, adding sixteen clips and sixteen pictures over the past two days. Card formatting and
 * upgrade keep a start time and work out their progress on each query, applying their effect
 * (records cleared, version raised) at the first query after the set duration, while a daemon
 * thread resets the F1 state.
 */
package com.example.doorphone.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

/**
 * Stands in for an IP camera or door phone on this machine: its CGI service as the SDK's qvweb
 * layer uses it (HttpDeviceManager over DeviceApi, HttpDeviceJsonManager over DeviceJsonApi and
 * DeviceAudioTransApi). {@code POST /tdkcgi} takes XML envelopes ({@code envelope/header} with
 * username and password, {@code envelope/body} with command and content) and the same envelope as
 * JSON, and answers {@code body{error, content}}; {@code POST /tdkfile/audio} takes a voice file,
 * {@code GET /tdkfile/audio/<session>/<id>} and {@code /tdkfile/video/<session>/<type>/<name>} give
 * files back. The header must carry "adminapp2" with the encoded auth code (LAN) or "adminapp" with
 * the cloud's dynamic password; anything else is answered 401.
 * <p>
 * The camera keeps state: a set command is stored by its topic (the command without "set."), and a
 * get command answers what is stored there, so a get returns what a set stored; the defaults below
 * are its factory settings. Door locks, PTZ presets, the SD card and its records, upgrade, voice
 * messages, unlock QR codes, lights and switches have their own rules.
 * <p>
 * Like a camera on a LAN, each has an address of its own ({@link #ip()}): the setting
 * {@code standin.camera.<uid>.host}, else the next loopback address from {@code standin.camera.host}
 * (default 127.0.0.2) upward, one a uid. There the CGI answers on the ports a camera has on the LAN:
 * HTTPS on {@link #port()} (443, what a LAN search reports) and HTTP on {@link #httpPort()} (80);
 * other ports from the settings {@code standin.camera.<uid>.port} and {@code .httpPort}. Ports under
 * 1024 need root or the kernel's net.ipv4.ip_unprivileged_port_start. Its media service
 * (CameraMedia, on port 34567) starts and stops with it.
 */
public class CameraServer extends StandInServer {
    public static final String USER_LOCAL = "adminapp2";
    public static final String USER_CLOUD = "adminapp";
    static final int ERROR_PASSWORD = -3;
    static final int ERROR_STATE = -1;

    private static final String DATE = "yyyy-MM-dd HH:mm:ss";
    private static final String[] XML_DEFAULTS = {
        "product.info", "<model>IPC-S1</model><version>V1.0.0</version><releasedate>2024-01-10</releasedate><mac>%MAC%</mac>",
        "system.upgradeversion", "<version>V1.1.0</version><releasedate>2024-06-01</releasedate>",
        "system.ability", "<system><version>V1.0.0</version></system>"
                + "<ability><talk><talkin>1</talkin><talkout>1</talkout></talk><alarm><alarmability><alarmin>1</alarmin></alarmability></alarm></ability>"
                + "<abilityinfo><alarm><motionDetection>1</motionDetection><videoLost>1</videoLost><videoShelter>1</videoShelter><alarmIn>1</alarmIn></alarm></abilityinfo>",
        "system.general", "<general><language>English</language><autosynctime>true</autosynctime><timezone>GMT+08:00</timezone>"
                + "<dateformat>YYYY-MM-DD</dateformat><timeformat>24</timeformat><deviceid>%UID%</deviceid><videostandard>PAL</videostandard>"
                + "<hostname>%NAME%</hostname><supporthostname>true</supporthostname></general>",
        "product.time", "<time><timezone>GMT+08:00</timezone><summertime>off</summertime></time>",
        "network.config", "<network><idhcp>true</idhcp><address>%IP%</address><submask>255.255.255.0</submask><gateway>%IP%</gateway></network>",
        "network.base", "<network><base><lanlist><lan><dhcp>true</dhcp><gateway>%IP%</gateway><ipaddress>%IP%</ipaddress><mac>%MAC%</mac>"
                + "<name>eth0</name><subnetmask>255.255.255.0</subnetmask></lan></lanlist></base></network>",
        "network.workmode", "<workmode>0</workmode>",
        "wifi.list", "<wifilist><wifi><ssid>Home</ssid><rssi>-45</rssi><encrypt>true</encrypt></wifi>"
                + "<wifi><ssid>Office</ssid><rssi>-67</rssi><encrypt>true</encrypt></wifi><wifi><ssid>Guest</ssid><rssi>-80</rssi><encrypt>false</encrypt></wifi></wifilist>",
        "wifi.info", "<wifi><ssid>Home</ssid></wifi>",
        "device.led", "<led><enabled>true</enabled></led>",
        "ptz.position", "<position><value>stop</value></position>",
        "ptz.preset", "<presetlist/>",
        "soundandlight.state", "<channel><id>1</id><soundandlightonekeyctrl><ctrlstate>0</ctrlstate></soundandlightonekeyctrl></channel>",
        "shape.mirror", "<mirror><value>close</value></mirror><rotate><value>close</value></rotate>",
        "alarm.motiondetection.schedule", "<schedule>" + week("<time><enabled>true</enabled><start>00:00:00</start><end>23:59:59</end></time>") + "</schedule>",
        "encode.channelname", "<channel><id>1</id><name>CH1</name></channel>",
        "motiondetection.info", "<channel><id>1</id><motiondetection><enabled>true</enabled><sensitivity>3</sensitivity>"
                + "<supported>true,false</supported><whistleenable>false</whistleenable><alarmlightenable>false</alarmlightenable></motiondetection></channel>",
        "record.config", "<channel><id>1</id><recordconfig><recordstream>main</recordstream><prerecord>1</prerecord><redundancy>false</redundancy>"
                + "<packetlength>60</packetlength><recordcontrol>schedule</recordcontrol><schedule>"
                + week("<time1><type>normal</type><start>00:00:00</start><end>23:59:59</end></time1>") + "</schedule></recordconfig></channel>",
        "video.timetitle", "<timetitle><streamtype>1</streamtype><x>16</x><y>16</y><width>320</width><height>32</height></timetitle>",
        "humantrace.info", "<enabled>false</enabled>",
        "movedetection.info", "<enabled>false</enabled>",
        "smart.lightinfo", "<channel><id>1</id><wifidetectmode>0</wifidetectmode><lightdetectmode>0</lightdetectmode><delaytime>30</delaytime></channel>",
        "alarm.humandetection", "<humandetection><enabled>false</enabled><whistleenable>false</whistleenable><alarmlightenable>false</alarmlightenable></humandetection>",
        "alarm.crydetection", "<crydetection><enabled>false</enabled><sensitivity>2</sensitivity></crydetection>",
        "alarm.motiondetection", "<channel><id>1</id><motiondetection><enabled>true</enabled><sensitivity>3</sensitivity></motiondetection></channel>",
        "alarm.videolost", "<channel><id>1</id><videolost><enabled>false</enabled></videolost></channel>",
        "alarm.videoshelter", "<channel><id>1</id><videoshelter><enabled>false</enabled><sensitivity>2</sensitivity></videoshelter></channel>",
        "alarm.alarmin", "<channel><id>1</id><alarmin><enabled>false</enabled><type>NO</type><name>IN1</name></alarmin></channel>",
        "encode", "<channel><id>1</id><videomode>pal</videomode></channel>",
        "encode.fps", "<channel><id>1</id><fps>15</fps></channel>",
        "encode.bitratelist", "<bitratelist>256,512,1024,2048</bitratelist>",
        "videoswitch.vionoff", "<vionoff><value>video_on</value></vionoff>",
        "device.attachInfo", "<channelinfo><totalnum>1</totalnum><camnum>1</camnum><cctvnum>0</cctvnum><ipgnum>0</ipgnum><managenum>0</managenum>"
                + "<channel><type>cam</type><num>1</num><name>Door</name><enable>1</enable><talkenable>1</talkenable><monenable>1</monenable>"
                + "<lock><num>1</num><name>Lock 1</name><enable>1</enable></lock></channel></channelinfo>"
                + "<smartswitch><enable>1</enable><room>1</room><switchnum>1</switchnum></smartswitch>",
    };
    private static final String JSON_DEFAULTS = "{"
            + "'babysitter':{'mode':false},'enhance.ptz.range':{'mode':false},'fps.mode':{'mode':0},"
            + "'audio.outvolume':{'talk':{'level':5,'max_level':10,'min_level':0},'prompt':{'level':5,'max_level':10,'min_level':0}},"
            + "'voice.message':{'currenrVoiceFileid':0,'mode':'auto','filelist':[]},"
            + "'lock.status':{'lock':[{'id':1,'name':'Lock 1','time':{'min':1.0,'max':10.0,'value':3.0}}]},"
            + "'floodlight.switch':{'light':[{'code':'1','status':'off','brightness':50,'duration':30}]},"
            + "'hardware.info':{'batQuantity':80,'voltameterTemp':250,'chargeStatus':0,'chargeSource':0},"
            + "'pir.config':{'enabled':1,'sensitivity':2,'linkRecord':1,'schedule':[]},"
            + "'alarm.detailInfo':{'enable':false,'sensitivity':2,'siren':false,'alarmLight':false},"
            + "'thirdpartypush.info':{'account':'','areacode':'','pushenable':0,'thirdpartytype':0,'uploadtype':0,'supporteventtype':[0,1]},"
            + "'smartswitch.info':{'addStatus':0,'room':[{'number':1,'name':'Living room','switchs':[{'number':1,'name':'Switch 1','online':1,"
            + "'switchchntotal':2,'switchchn':[{'number':1,'name':'Light','state':0},{'number':2,'name':'Fan','state':0}]}]}]},"
            + "'light.info':{'room':[{'number':1,'name':'Living room','lights':[{'number':1,'name':'Ceiling','status':0,'brightness':80}]}]},"
            + "'unlock.qrcode':{'qrcodes':[]},'infrared.light':{'mode':0},'light.status':{'mode':0},'alarm.status':{'status':0}"
            + "}";

    private static final Map<String, String> addresses = new LinkedHashMap<>();

    private final String uid;
    private final String ip;
    private final String displayName;
    private volatile String authCode;
    /** The code the camera was made with (on its label), which the cloud knows. */
    private final String defaultCode;
    private volatile String authDigest;
    private final String dynamicPassword = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    private final String streamKey = UUID.randomUUID().toString().replace("-", "");
    private final Document doc = Xml.newDocument();
    private final Map<String, Element> topics = new LinkedHashMap<>();
    private final Map<String, JsonObject> json = new LinkedHashMap<>();
    private final List<Record> records = new ArrayList<>();
    private final Map<String, Element> recordSessions = new LinkedHashMap<>();
    private final Map<Integer, byte[]> voiceFiles = new LinkedHashMap<>();
    private final List<Integer> moreAbilities = new ArrayList<>();
    private String unlockPassword = "123456";
    private int unlockCount;
    private int f1State = 1;
    private String audioSession;
    private int nextFileId = 1;
    private long upgradeStart = -1;
    private long formatStart = -1;
    private long cardTotal = 32L * 1024;
    private HttpServer https;
    private HttpServer http;

    /** A camera with this uid (the cloud and P2P id) and auth code (what a LAN login encodes). */
    public CameraServer(String uid, String authCode) {
        super("camera." + uid);
        this.uid = uid;
        this.ip = address(uid);
        this.displayName = "Camera " + uid.substring(Math.max(0, uid.length() - 4));
        setAuthCode(authCode);
        this.defaultCode = authCode;
        String mac = String.format("02:00:00:%02x:%02x:%02x", uid.hashCode() & 0xff, (uid.hashCode() >> 8) & 0xff, (uid.hashCode() >> 16) & 0xff);
        for (int i = 0; i < XML_DEFAULTS.length; i += 2) {
            try {
                String xml = XML_DEFAULTS[i + 1].replace("%MAC%", mac).replace("%UID%", uid).replace("%NAME%", displayName).replace("%IP%", ip);
                Element content = (Element) doc.importNode(Xml.parse("<content>" + xml + "</content>").getDocumentElement(), true);
                topics.put(XML_DEFAULTS[i], content);
            } catch (Exception e) {
                throw new IllegalStateException(XML_DEFAULTS[i], e);
            }
        }
        JsonObject defaults = JsonParser.parseString(JSON_DEFAULTS).getAsJsonObject();
        defaults.entrySet().forEach(e -> json.put(e.getKey(), e.getValue().getAsJsonObject()));
        json.put("reset.code", object("code", String.valueOf(100000 + (uid.hashCode() & 0x7fffffff) % 900000)));
        json.get("unlock.qrcode").addProperty("url", "https://" + urlHost() + "/unlock/" + uid);
        long now = System.currentTimeMillis();
        for (int hour = 47; hour > 0; hour -= 3) {
            long start = now - TimeUnit.HOURS.toMillis(hour);
            records.add(new Record(start, 60, "video", hour % 2 == 0 ? "md" : "normal"));
            records.add(new Record(start + 5000, 0, "picture", "md"));
        }
    }

    @Override
    public synchronized void start() throws IOException {
        if (https == null) {
            https = listen(Integer.getInteger("standin." + name + ".port", 443), true);
            http = listen(Integer.getInteger("standin." + name + ".httpPort", 80), false);
            StandInRegistry.putCamera(this);
            CameraMedia.of(this);
        }
    }

    @Override
    public synchronized void stop() {
        if (https != null) {
            StandInRegistry.removeCamera(this);
            CameraMedia.stop(this);
            https.stop(0);
            http.stop(0);
            https = null;
            http = null;
        }
        super.stop();
    }

    public boolean isRunning() {
        return https != null;
    }

    /** The HTTPS CGI port: what a LAN search reports as cgiPort, and P2P service 1 maps to. */
    @Override
    public int port() {
        return https.getAddress().getPort();
    }

    /** The plain HTTP CGI port (P2P service 2). */
    public int httpPort() {
        return http.getAddress().getPort();
    }

    @Override
    public String baseUrl() {
        return "https://" + urlHost(ip) + ":" + port() + "/";
    }

    /** The camera's own address on this machine. */
    @Override
    public String ip() {
        return ip;
    }

    /** A uid's address: its setting, else the next loopback address not given out yet. */
    private static String address(String uid) {
        synchronized (addresses) {
            String ip = System.getProperty("standin.camera." + uid + ".host", addresses.get(uid));
            if (ip == null) {
                try {
                    int first = ByteBuffer.wrap(InetAddress.getByName(System.getProperty("standin.camera.host", "127.0.0.2")).getAddress()).getInt();
                    ip = InetAddress.getByAddress(ByteBuffer.allocate(4).putInt(first + addresses.size()).array()).getHostAddress();
                } catch (UnknownHostException e) {
                    throw new IllegalStateException(e);
                }
            }
            addresses.put(uid, ip);
            return ip;
        }
    }

    public String uid() {
        return uid;
    }

    /** The auth code, or null when it was last changed to one sent only encoded. */
    public String authCode() {
        return authCode;
    }

    public String defaultCode() {
        return defaultCode;
    }

    /** Whether the camera still has the code it was made with. */
    public synchronized boolean hasDefaultCode() {
        return sha256(defaultCode).equals(authDigest);
    }

    String authDigest() {
        return authDigest;
    }

    /** The code that lets another account take the device over (get.reset.code). */
    public synchronized String resetCode() {
        return json.get("reset.code").get("code").getAsString();
    }

    /** The password the cloud hands out for remote logins ("adminapp"). */
    public String dynamicPassword() {
        return dynamicPassword;
    }

    /** The media stream key (get.device.streamkey, and the cloud's data-encode-key). */
    public String streamKey() {
        return streamKey;
    }

    public synchronized String deviceName() {
        return text("system.general", "general", "hostname");
    }

    public synchronized String model() {
        return text("product.info", "model");
    }

    public synchronized String version() {
        return text("product.info", "version");
    }

    public synchronized String mac() {
        return text("product.info", "mac");
    }

    /** The network a Bluetooth set-up sends: a listed one is kept and joined, the camera online on it. */
    public boolean joinWifi(String ssid, String password) throws IOException {
        if (!wifi(ssid, password)) {
            return false;
        }
        start();
        return true;
    }

    public synchronized int f1State() {
        return f1State;
    }

    public synchronized int unlockCount() {
        return unlockCount;
    }

    public synchronized void setUnlockPassword(String password) {
        unlockPassword = password;
    }

    public synchronized void setAuthCode(String code) {
        authCode = code;
        authDigest = sha256(code);
    }

    /** Records a clip on the card at this time (for an alarm the cloud raises). */
    public synchronized void addRecord(long startMillis, int seconds, String occurType) {
        records.add(new Record(startMillis, seconds, "video", occurType));
    }

    /** The records on the card, as "name start end filetype occurtype". */
    public synchronized List<String> records() {
        List<String> list = new ArrayList<>();
        for (Record r : records) {
            list.add(r.name + " " + format(r.start) + " " + format(r.end) + " " + r.fileType + " " + r.occurType);
        }
        return list;
    }

    /**
     * The device's abilities as the cloud reports them (transparent base data: command, length and
     * a bit per QvDeviceAbility type, base64): video, audio, PTZ, cloud storage, card, Wi-Fi, LAN, motion, pictures,
     * records and their schedule, motion sensitivity, summer time, unlock, frame rate, talk, call, static
     * address, direct connection, SHA-256 passwords, presets, LED, indoor call, attachment info, infrared
     * light, bit rate, sound messages, QR code unlock; bit 49 gives cloud-storage id 1; and those added ({@link #addAbility},
     * or the setting {@code standin.camera.<uid>.abilities}, comma separated: 26 for a fish-eye lens ...).
     */
    public synchronized String abilityData() {
        byte[] data = new byte[16];
        data[1] = 14;
        for (int bit : new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 13, 14, 15, 16, 17, 20, 21, 22, 23, 24, 29, 36, 46, 47, 49, 66, 67, 68, 82}) {
            data[2 + bit / 8] |= (byte) (1 << (bit % 8));
        }
        List<Integer> more = new ArrayList<>(moreAbilities);
        for (String bit : System.getProperty("standin." + name + ".abilities", "").split(",")) {
            if (!bit.isBlank()) {
                more.add(Integer.parseInt(bit.trim()));
            }
        }
        for (int bit : more) {
            data[2 + bit / 8] |= (byte) (1 << (bit % 8));
        }
        if (channels() > 1) {
            // several channels
            data[2 + 19 / 8] |= (byte) (1 << (19 % 8));
        }
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /** One more ability this camera has (a QvDeviceAbility type: 26 fish-eye lens, 64 battery ...). */
    public synchronized void addAbility(int bit) {
        moreAbilities.add(bit);
    }

    /** How many channels (door stations, or an NVR's cameras) the camera has. */
    public synchronized int channels() {
        return (int) subDevices().stream().filter(sub -> sub[0].equals("chn")).count();
    }

    /** Another channel (a door station with one lock), as a door phone with several has them. */
    public synchronized void addChannel(String name) {
        Element info = Xml.child(topics.get("device.attachInfo"), "channelinfo");
        int num = Xml.children(info, "channel").size() + 1;
        info.appendChild(Xml.el(doc, "channel", Xml.el(doc, "type", "cam"), Xml.el(doc, "num", num), Xml.el(doc, "name", name),
                Xml.el(doc, "enable", 1), Xml.el(doc, "talkenable", 1), Xml.el(doc, "monenable", 1),
                Xml.el(doc, "lock", Xml.el(doc, "num", 1), Xml.el(doc, "name", "Lock 1"), Xml.el(doc, "enable", 1))));
        Xml.set(info, "totalnum", num);
        Xml.set(info, "camnum", num);
    }

    /** A floodlight that a channel owns; its state is kept with the others (floodlight.switch). */
    public synchronized void addLight(int channel, String code, String name) {
        for (Element c : Xml.children(Xml.child(topics.get("device.attachInfo"), "channelinfo"), "channel")) {
            if (Xml.text(c, "num").equals(String.valueOf(channel))) {
                c.appendChild(Xml.el(doc, "light", Xml.el(doc, "code", code), Xml.el(doc, "name", name)));
            }
        }
        JsonArray lights = json.get("floodlight.switch").getAsJsonArray("light");
        if (find(lights, "code", code) == null) {
            lights.add(object("code", code, "status", "off", "brightness", 50, "duration", 30));
        }
    }

    /** A voice message kept on the camera, as one sent through tdkfile/audio is; its file id. */
    public synchronized int addVoiceFile(String name) {
        int id = nextFileId++;
        voiceFiles.put(id, new byte[320]);
        json.get("voice.message").getAsJsonArray("filelist").add(object("fileid", id, "name", name));
        return id;
    }

    /** The voice message the camera was last told to play (0: none). */
    public synchronized int currentVoiceFile() {
        return json.get("voice.message").get("currenrVoiceFileid").getAsInt();
    }

    /** A floodlight's status (on, off, auto), or null when there is no such light. */
    public synchronized String lightStatus(String code) {
        JsonObject light = find(json.get("floodlight.switch").getAsJsonArray("light"), "code", code);
        return light == null ? null : string(light, "status");
    }

    /** The channels with their locks and lights, as the device sends them over its video channel (order 18). */
    synchronized String subDeviceList() {
        JsonArray list = new JsonArray();
        int channels = 0;
        for (String[] sub : subDevices()) {
            JsonObject item = object("type", sub[0], "subtype", subtype(sub),
                    "code", sub[1], "id", Integer.parseInt(sub[2]), "name", sub[3], "enable", 1, "visible", 1, "talkenable", 1, "monenable", 1);
            if (sub[0].equals("chn")) {
                channels++;
                JsonArray children = new JsonArray();
                for (String[] child : subDevices()) {
                    if (sub[1].equals(child[4])) {
                        children.add(object("code", child[1], "visible", 1));
                    }
                }
                item.add("children", children);
            }
            list.add(item);
        }
        JsonObject chns = object("ability", object("switchdirectly", 0), "total", channels);
        JsonArray catalogs = new JsonArray();
        catalogs.add(object("type", "cam", "total", channels));
        chns.add("catalogs", catalogs);
        JsonObject content = object("duid", uid, "profile", object("chns", chns));
        content.add("subdevlist", list);
        return content.toString();
    }

    /** The channels, their locks and lights: {type "chn", "lock" or "light", code, id, name, parent code}. */
    public synchronized List<String[]> subDevices() {
        List<String[]> list = new ArrayList<>();
        for (Element channel : Xml.children(Xml.child(topics.get("device.attachInfo"), "channelinfo"), "channel")) {
            String code = "chn" + Xml.text(channel, "num");
            list.add(new String[]{"chn", code, Xml.text(channel, "num"), Xml.text(channel, "name"), null});
            for (Element lock : Xml.children(channel, "lock")) {
                list.add(new String[]{"lock", "lock" + Xml.text(channel, "num") + "-" + Xml.text(lock, "num"), Xml.text(lock, "num"),
                        Xml.text(lock, "name"), code});
            }
            int light = 0;
            for (Element l : Xml.children(channel, "light")) {
                list.add(new String[]{"light", Xml.text(l, "code"), String.valueOf(++light), Xml.text(l, "name"), code});
            }
        }
        if ("1".equals(Xml.text(topics.get("device.attachInfo"), "smartswitch", "enable"))) {
            // the smart switch panel the rooms' switches hang on
            list.add(new String[]{"switchpanel", "switch1", "1", "Switch panel", null});
        }
        return list;
    }

    /** The sub-device's subtype, as the device and the cloud list it. */
    static String subtype(String[] sub) {
        switch (sub[0]) {
            case "chn":
                return "cam";
            case "light":
                return "toplight";
            case "switchpanel":
                return "switch";
            default:
                return "lock";
        }
    }

    /** The bytes of the card file with this name, or null. */
    public synchronized byte[] recordBytes(String fileName) {
        for (Record r : records) {
            if (r.name.equals(fileName)) {
                return r.bytes();
            }
        }
        return null;
    }

    boolean authorized(String user, String password) {
        return password != null && (USER_LOCAL.equals(user) && password.equals(authDigest)
                || USER_CLOUD.equals(user) && password.equals(dynamicPassword));
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String path = path(exchange);
        String method = exchange.getRequestMethod();
        if ("POST".equals(method) && path.equals("tdkcgi")) {
            String body = read(exchange);
            if (body.trim().startsWith("{")) {
                jsonRequest(exchange, JsonParser.parseString(body).getAsJsonObject());
            } else {
                xmlRequest(exchange, Xml.parse(body).getDocumentElement());
            }
        } else if ("POST".equals(method) && path.equals("tdkfile/audio")) {
            upload(exchange);
        } else if ("GET".equals(method) && path.startsWith("tdkfile/")) {
            byte[] file = file(path.split("/"));
            if (file == null) {
                reply(exchange, 404, "text/plain", "");
            } else {
                reply(exchange, 200, path.startsWith("tdkfile/audio") ? "audio/wav" : "application/octet-stream", file);
            }
        } else {
            reply(exchange, 404, "text/plain", "");
        }
    }

    private void xmlRequest(HttpExchange exchange, Element envelope) throws IOException {
        if (!authorized(Xml.text(envelope, "header", "username"), Xml.text(envelope, "header", "password"))) {
            reply(exchange, 401, "text/plain", "");
            return;
        }
        String command = String.valueOf(Xml.text(envelope, "body", "command"));
        Element in = Xml.at(envelope, "body", "content");
        Element out = doc.createElement("content");
        int error;
        synchronized (this) {
            error = xmlCommand(command, in == null ? doc.createElement("content") : in, out);
        }
        // told outside the camera's lock: the cloud takes its own, then asks the camera
        if (error == 0 && command.equals("set.seurity.verifycode")) {
            StandInRegistry.authCodeChanged(this);
        }
        String reply = "<envelope><header/><body><error>" + error + "</error>" + Xml.write(out) + "</body></envelope>";
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("QVEncoding"))) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream zip = new GZIPOutputStream(zipped)) {
                zip.write(reply.getBytes(StandardCharsets.UTF_8));
            }
            reply(exchange, 200, "application/xml;charset=utf-8", zipped.toByteArray());
        } else {
            reply(exchange, 200, "application/xml;charset=utf-8", reply);
        }
    }

    private int xmlCommand(String command, Element in, Element out) {
        switch (command) {
            case "get.device.streamkey":
                return put(out, "streamkey", streamKey);
            case "get.device.qrcode":
                return put(out, "qrcode", uid);
            case "get.device.status":
                return deviceStatus(out);
            case "set.opendoor.checkpassword":
                return unlockPasswordMatches(Xml.text(in, "password")) ? 0 : ERROR_PASSWORD;
            case "set.opendoor.password":
                if (!unlockPasswordMatches(Xml.text(in, "oldpassword"))) {
                    return ERROR_PASSWORD;
                }
                unlockPassword = Xml.text(in, "newpassword");
                return 0;
            case "set.device.opendoor":
                if (!unlockPasswordMatches(Xml.text(in, "password"))) {
                    return ERROR_PASSWORD;
                }
                unlockCount++;
                return 0;
            case "set.device.f1function.enable":
                return f1(Xml.text(in, "password"));
            case "set.seurity.verifycode":
                return changeAuthCode(Xml.text(in, "oldpassword"), Xml.text(in, "newpassword"), out);
            case "set.ptz.preset":
                return addPreset(Xml.text(in, "preset", "presetname"), out);
            case "set.ptz.preset.clear":
                for (Element p : Xml.children(Xml.child(in, "presetlist"), "preset")) {
                    for (Element old : presets()) {
                        if (Xml.text(old, "presetid").equals(Xml.text(p, "presetid"))) {
                            old.getParentNode().removeChild(old);
                        }
                    }
                }
                return 0;
            case "ctrl.ptz.preset.goto":
                for (Element p : presets()) {
                    if (Xml.text(p, "presetid").equals(Xml.text(in, "ptz", "presetid"))) {
                        Xml.set(Xml.at(topics.get("ptz.position"), "position"), "value", "stop");
                        CameraMedia.of(this).turnTo(Integer.parseInt(Xml.text(p, "pan")));
                        return 0;
                    }
                }
                return ERROR_STATE;
            case "set.system.summertime":
                Xml.set(Xml.at(topics.get("product.time"), "time"), "summertime", Xml.text(in, "summertime", "value"));
                return 0;
            case "set.smart.lightinfo":
                Xml.set(Xml.at(topics.get("smart.lightinfo"), "channel"), "delaytime", Xml.text(in, "light", "delaytime"));
                return 0;
            case "set.smart.lightmode":
                return setTopic("smart.lightinfo", in);
            case "set.wifi.info":
                return wifi(Xml.text(in, "wifi", "ssid"), Xml.text(in, "wifi", "password")) ? put(out, "result", 0) : ERROR_STATE;
            case "set.tfcard.format":
                if (formatting()) {
                    return ERROR_STATE;
                }
                formatStart = System.currentTimeMillis();
                return 0;
            case "get.tfcard.info":
                out.appendChild(tfCard());
                return 0;
            case "get.hdd.base":
                return storage(out);
            case "get.system.upgradestatus":
                return put(out, "status", upgradeStatus());
            case "get.system.upgradeprocess":
                return put(out, "process", upgradeProgress());
            case "set.system.upgrade":
                if (upgradeStatus() != 4) {
                    return ERROR_STATE;
                }
                upgradeStart = System.currentTimeMillis();
                return 0;
            case "set.record.config":
                for (Element day : Xml.children(Xml.at(in, "channel", "recordconfig", "schedule"))) {
                    Element time = Xml.child(day, "time");
                    if (time != null) {
                        day.replaceChild(renamed(time, "time1"), time);
                    }
                }
                return setTopic("record.config", in);
            case "get.record.config":
                if (Xml.child(in, "channel") == null) {
                    return put(out, "channel", videoProgram());
                }
                break;
            case "get.record.session":
                String session = UUID.randomUUID().toString().replace("-", "");
                recordSessions.put(session, (Element) doc.importNode(Xml.child(in, "record"), true));
                return put(out, "session", session);
            case "get.record.message":
                return recordList(recordSessions.get(Xml.text(in, "record", "id")), out);
            case "get.record.alarmrecord":
                return alarmRecord(Xml.child(in, "record"), out);
            default:
                break;
        }
        String topic = command.substring(command.indexOf('.') + 1);
        if (command.startsWith("get.")) {
            Element stored = topics.get(topic);
            if (stored == null) {
                return 0;
            }
            String channel = Xml.child(in, "channel") == null ? null
                    : Xml.text(in, "channel", "id") != null ? Xml.text(in, "channel", "id") : Xml.text(in, "channel");
            for (Element e : Xml.children(stored)) {
                if (channel == null || !e.getTagName().equals("channel") || channel.equals(Xml.text(e, "id"))) {
                    out.appendChild(e.cloneNode(true));
                }
            }
            return 0;
        }
        return setTopic(topic, in);
    }

    /** Keeps the listed network a set-up names as the one to join; false when it names none. */
    private synchronized boolean wifi(String sent, String password) {
        String ssid = listedSsid(sent);
        if (ssid != null) {
            Xml.set(Xml.at(topics.get("wifi.info"), "wifi"), "ssid", ssid);
            Xml.set(Xml.at(topics.get("wifi.info"), "wifi"), "password", password);
        }
        return ssid != null;
    }

    /** The listed network a set.wifi.info names, sent plain or Base64-encoded; null when none. */
    private String listedSsid(String sent) {
        for (Element wifi : Xml.children(Xml.child(topics.get("wifi.list"), "wifilist"), "wifi")) {
            String ssid = Xml.text(wifi, "ssid");
            if (ssid.equals(sent) || java.util.Base64.getEncoder().encodeToString(ssid.getBytes(StandardCharsets.UTF_8)).equals(sent)) {
                return ssid;
            }
        }
        return null;
    }

    private int setTopic(String topic, Element in) {
        Element stored = topics.computeIfAbsent(topic, t -> doc.createElement("content"));
        Xml.merge(stored, in);
        return 0;
    }

    private String text(String topic, String... path) {
        Element stored = topics.get(topic);
        return stored == null ? null : Xml.text(stored, path);
    }

    private int put(Element out, String name, Object value) {
        out.appendChild(Xml.el(doc, name, value));
        return 0;
    }

    private boolean unlockPasswordMatches(String sent) {
        return sent != null && (sent.equals(unlockPassword) || sent.equals(sha256(unlockPassword)) || sha256(sent).equals(unlockPassword));
    }

    private int f1(String password) {
        if (!unlockPasswordMatches(password)) {
            return ERROR_PASSWORD;
        }
        f1State = 2;
        StandInRegistry.deviceStateChanged(this);
        Thread idle = new Thread(() -> {
            try {
                Thread.sleep(Long.getLong("standin.camera.f1Millis", 3000));
            } catch (InterruptedException e) {
                return;
            }
            synchronized (this) {
                f1State = 1;
            }
            StandInRegistry.deviceStateChanged(this);
        }, "standin-f1");
        idle.setDaemon(true);
        idle.start();
        return 0;
    }

    private int changeAuthCode(String oldCode, String newCode, Element out) {
        if (oldCode == null || newCode == null || !(oldCode.equals(authDigest) || sha256(oldCode).equals(authDigest))) {
            return ERROR_PASSWORD;
        }
        if (newCode.matches("[0-9a-f]{64}")) {
            authCode = null;
            authDigest = newCode;
        } else {
            setAuthCode(newCode);
        }
        return put(out, "verifyid", UUID.randomUUID().toString().substring(0, 8));
    }

    private List<Element> presets() {
        return Xml.children(Xml.child(topics.get("ptz.preset"), "presetlist"), "preset");
    }

    private int addPreset(String presetName, Element out) {
        int id = 1;
        for (Element p : presets()) {
            id = Math.max(id, Integer.parseInt(Xml.text(p, "presetid")) + 1);
        }
        Xml.child(topics.get("ptz.preset"), "presetlist").appendChild(Xml.el(doc, "preset",
                Xml.el(doc, "presetid", id), Xml.el(doc, "presetname", presetName == null ? "" : presetName),
                Xml.el(doc, "pan", CameraMedia.of(this).pan())));
        return put(out, "preset", Xml.el(doc, "presetid", id));
    }

    /**
     * The record schedule as the video-program view reads it: record control and one "time" a day
     * (the stored "time1").
     */
    private Element videoProgram() {
        Element stored = Xml.at(topics.get("record.config"), "channel", "recordconfig");
        Element schedule = doc.createElement("schedule");
        for (Element day : Xml.children(Xml.child(stored, "schedule"))) {
            Element time = Xml.child(day, "time1");
            schedule.appendChild(Xml.el(doc, day.getTagName(), time == null ? null : renamed(time, "time")));
        }
        return Xml.el(doc, "recordconfig", Xml.el(doc, "recordcontrol", Xml.text(stored, "recordcontrol")), schedule);
    }

    private static Element renamed(Element e, String name) {
        Element copy = e.getOwnerDocument().createElement(name);
        Xml.children(e).forEach(c -> copy.appendChild(c.cloneNode(true)));
        return copy;
    }

    private boolean formatting() {
        return formatStart >= 0 && formatProgress() < 100;
    }

    private int formatProgress() {
        if (formatStart < 0) {
            return 100;
        }
        long spent = System.currentTimeMillis() - formatStart;
        int progress = (int) Math.min(100, spent * 100 / Long.getLong("standin.camera.formatMillis", 3000));
        if (progress >= 100) {
            formatStart = -1;
            records.clear();
        }
        return progress;
    }

    private long cardUsed() {
        long used = 0;
        for (Record r : records) {
            used += r.bytes().length;
        }
        return used / (1024 * 1024);
    }

    private Element tfCard() {
        int progress = formatProgress();
        return Xml.el(doc, "tfcard", Xml.el(doc, "exist", true), Xml.el(doc, "id", 1), Xml.el(doc, "status", progress < 100 ? 1 : 4),
                Xml.el(doc, "total", cardTotal), Xml.el(doc, "free", cardTotal - cardUsed()), Xml.el(doc, "process", progress));
    }

    private int storage(Element out) {
        long free = cardTotal - cardUsed();
        Element data = Xml.el(doc, "data", Xml.el(doc, "exist", "true"), Xml.el(doc, "diskid", 1), Xml.el(doc, "status", formatting() ? "formatting" : "normal"),
                Xml.el(doc, "name", "SD"), Xml.el(doc, "type", "tfcard"), Xml.el(doc, "total", cardTotal), Xml.el(doc, "free", free));
        return put(out, "hdd", Xml.el(doc, "base", Xml.el(doc, "mode", "single"), Xml.el(doc, "datalist", data),
                Xml.el(doc, "totalsum", cardTotal), Xml.el(doc, "freesum", free)));
    }

    /** 4 a newer version is there, 2 upgrading, 5 up to date. */
    private int upgradeStatus() {
        int progress = upgradeProgress();
        if (upgradeStart >= 0 && progress < 100) {
            return 2;
        }
        return text("product.info", "version").equals(text("system.upgradeversion", "version")) ? 5 : 4;
    }

    private int upgradeProgress() {
        if (upgradeStart < 0) {
            return 0;
        }
        long spent = System.currentTimeMillis() - upgradeStart;
        int progress = (int) Math.min(100, spent * 100 / Long.getLong("standin.camera.upgradeMillis", 5000));
        if (progress >= 100) {
            upgradeStart = -1;
            Element info = topics.get("product.info");
            Xml.set(info, "version", text("system.upgradeversion", "version"));
            Xml.set(info, "releasedate", text("system.upgradeversion", "releasedate"));
        }
        return progress;
    }

    private int deviceStatus(Element out) {
        Element motion = Xml.at(topics.get("motiondetection.info"), "channel", "motiondetection");
        Element human = Xml.at(topics.get("alarm.humandetection"), "humandetection");
        Element cry = Xml.at(topics.get("alarm.crydetection"), "crydetection");
        Element network = Xml.at(topics.get("network.config"), "network");
        Element status = Xml.el(doc, "content",
                Xml.el(doc, "model", text("product.info", "model")), Xml.el(doc, "version", text("product.info", "version")),
                Xml.el(doc, "releasedate", text("product.info", "releasedate")), Xml.el(doc, "mac", text("product.info", "mac")),
                Xml.el(doc, "latestversion", text("system.upgradeversion", "version")), Xml.el(doc, "upgradestatus", upgradeStatus()),
                Xml.el(doc, "timezone", text("product.time", "time", "timezone")), Xml.el(doc, "summertime", text("product.time", "time", "summertime")),
                Xml.el(doc, "screenflip", "up_down".equals(text("shape.mirror", "mirror", "value")) ? 1 : 0),
                Xml.el(doc, "videoswitch", "video_on".equals(text("videoswitch.vionoff", "vionoff", "value")) ? 1 : 0),
                Xml.el(doc, "totalsum", cardTotal),
                Xml.el(doc, "motiondetection", Xml.text(motion, "enabled")), Xml.el(doc, "motionsensitivity", Xml.text(motion, "sensitivity")),
                Xml.el(doc, "motionwhistle", Xml.text(motion, "whistleenable")), Xml.el(doc, "motionalarmlight", Xml.text(motion, "alarmlightenable")),
                Xml.el(doc, "humandetection", Xml.text(human, "enabled")), Xml.el(doc, "humanwhistle", Xml.text(human, "whistleenable")),
                Xml.el(doc, "humanalarmlight", Xml.text(human, "alarmlightenable")),
                Xml.el(doc, "movedetection", text("movedetection.info", "enabled")), Xml.el(doc, "humantrace", text("humantrace.info", "enabled")),
                Xml.el(doc, "crydetection", Xml.text(cry, "enabled")), Xml.el(doc, "crysensitivity", Xml.text(cry, "sensitivity")),
                Xml.el(doc, "ledstatus", text("device.led", "led", "enabled")), Xml.el(doc, "infraredlightmode", json.get("infrared.light").get("mode").getAsInt()),
                Xml.el(doc, "supportvolume", true), Xml.el(doc, "supportcall", true), Xml.el(doc, "supportlocktime", true),
                Xml.el(doc, "dhcp", Xml.text(network, "idhcp")), Xml.el(doc, "ipaddress", Xml.text(network, "address")),
                Xml.el(doc, "submask", Xml.text(network, "submask")), Xml.el(doc, "gateway", Xml.text(network, "gateway")),
                Xml.el(doc, "netname", "wlan0"), Xml.el(doc, "wired", false), Xml.el(doc, "ssid", text("wifi.info", "wifi", "ssid")),
                Xml.el(doc, "rssi", -45), Xml.el(doc, "formatting", formatting()),
                Xml.el(doc, "tfcardlist", tfCard()));
        status.appendChild(videoProgram());
        for (Element e : Xml.children(status)) {
            if (e.getTextContent().isEmpty() && Xml.children(e).isEmpty()) {
                status.removeChild(e);
            }
        }
        Xml.children(status).forEach(out::appendChild);
        return 0;
    }

    private boolean matches(Record r, Element query) {
        String fileType = Xml.text(query, "filetype");
        String occurType = Xml.text(query, "occurtype");
        String stream = Xml.text(query, "stream");
        long from = parse(Xml.text(query, "starttime"));
        long to = parse(Xml.text(query, "endtime"));
        return (fileType == null || fileType.equals("all") || fileType.equals(r.fileType))
                && (occurType == null || occurType.equals("all") || occurType.equals(r.occurType))
                && (stream == null || stream.equals("all") || stream.equals("main"))
                && (from < 0 || r.end >= from) && (to < 0 || r.start <= to);
    }

    private int recordList(Element query, Element out) {
        if (query == null) {
            return ERROR_STATE;
        }
        List<Element> list = new ArrayList<>();
        for (Record r : records) {
            if (matches(r, query)) {
                list.add(r.element());
            }
        }
        return put(out, "recordlist", list);
    }

    private int alarmRecord(Element query, Element out) {
        long at = parse(Xml.text(query, "timestamp"));
        List<Element> list = new ArrayList<>();
        for (Record r : records) {
            if (at >= r.start - 60000 && at <= r.end + 60000 && matches(r, query)) {
                list.add(r.element());
            }
        }
        return put(out, "recordlist", list);
    }

    private void jsonRequest(HttpExchange exchange, JsonObject envelope) throws IOException {
        JsonObject header = envelope.getAsJsonObject("header");
        if (header == null || !authorized(string(header, "username"), string(header, "password"))) {
            reply(exchange, 401, "text/plain", "");
            return;
        }
        JsonObject body = envelope.getAsJsonObject("body");
        JsonElement content = body.get("content");
        JsonObject out = new JsonObject();
        int error;
        synchronized (this) {
            error = jsonCommand(string(body, "command"), content != null && content.isJsonObject() ? content.getAsJsonObject() : new JsonObject(), out);
        }
        JsonObject replyBody = new JsonObject();
        replyBody.addProperty("error", error);
        replyBody.add("content", out);
        reply(exchange, 200, "application/json;charset=utf-8", object("body", replyBody).toString());
    }

    private int jsonCommand(String command, JsonObject in, JsonObject out) {
        JsonObject voice = json.get("voice.message");
        switch (command) {
            case "set.voice.message":
                if (in.has("mode")) {
                    voice.add("mode", in.get("mode"));
                }
                if (in.has("voice")) {
                    int id = in.getAsJsonObject("voice").get("fileid").getAsInt();
                    if (id != 0 && !voiceFiles.containsKey(id)) {
                        return ERROR_STATE;
                    }
                    voice.addProperty("currenrVoiceFileid", id);
                }
                return 0;
            case "set.voice.message.clear":
                for (JsonElement f : in.getAsJsonArray("filelist")) {
                    int id = f.getAsJsonObject().get("fileid").getAsInt();
                    remove(voice.getAsJsonArray("filelist"), "fileid", id);
                    voiceFiles.remove(id);
                }
                return 0;
            case "set.voice.message.name":
                for (JsonElement f : in.getAsJsonArray("filelist")) {
                    JsonObject file = find(voice.getAsJsonArray("filelist"), "fileid", f.getAsJsonObject().get("fileid").getAsInt());
                    if (file != null) {
                        file.add("name", f.getAsJsonObject().get("name"));
                    }
                }
                return 0;
            case "set.audio.session":
                audioSession = UUID.randomUUID().toString().replace("-", "");
                out.addProperty("session", audioSession);
                out.addProperty("fileid", voiceFiles.size() >= 10 ? "-1" : String.valueOf(nextFileId));
                return 0;
            case "get.audio.session":
                if (audioSession == null) {
                    audioSession = UUID.randomUUID().toString().replace("-", "");
                }
                out.addProperty("session", audioSession);
                return 0;
            case "set.unlock.qrcode":
                return createQrCode(in, out);
            case "set.unlock.qrcode.delete":
                for (JsonElement code : in.getAsJsonArray("qrcodeinfo")) {
                    remove(json.get("unlock.qrcode").getAsJsonArray("qrcodes"), "qrcodeinfo", code.getAsString());
                }
                return 0;
            case "set.unlock.qrcode.name": {
                JsonObject code = find(json.get("unlock.qrcode").getAsJsonArray("qrcodes"), "qrcodeinfo", string(in, "qrcodeinfo"));
                if (code == null) {
                    return ERROR_STATE;
                }
                code.add("name", in.get("name"));
                return 0;
            }
            case "set.smartswitch.name":
            case "set.smartswitch.control": {
                JsonObject room = find(json.get("smartswitch.info").getAsJsonArray("room"), "number", in.get("room").getAsInt());
                JsonObject sw = room == null ? null : find(room.getAsJsonArray("switchs"), "number", in.get("number").getAsInt());
                if (sw == null) {
                    return ERROR_STATE;
                }
                JsonObject channel = in.get("channel").getAsInt() <= 0 ? sw : find(sw.getAsJsonArray("switchchn"), "number", in.get("channel").getAsInt());
                if (channel == null) {
                    return ERROR_STATE;
                }
                channel.add(command.endsWith("name") ? "name" : "state", in.get(command.endsWith("name") ? "name" : "state"));
                return 0;
            }
            case "set.smartswitch.add": {
                JsonObject room = find(json.get("smartswitch.info").getAsJsonArray("room"), "number", in.get("room").getAsInt());
                if (room == null) {
                    return ERROR_STATE;
                }
                int number = nextNumber(room.getAsJsonArray("switchs"));
                room.getAsJsonArray("switchs").add(JsonParser.parseString("{'number':" + number + ",'name':'Switch " + number
                        + "','online':1,'switchchntotal':1,'switchchn':[{'number':1,'name':'Light','state':0}]}"));
                return 0;
            }
            case "set.smartswitch.delete": {
                JsonObject room = find(json.get("smartswitch.info").getAsJsonArray("room"), "number", in.get("room").getAsInt());
                return room != null && remove(room.getAsJsonArray("switchs"), "number", in.get("number").getAsInt()) ? 0 : ERROR_STATE;
            }
            case "set.room.operate":
                for (String topic : new String[]{"smartswitch.info", "light.info"}) {
                    JsonArray rooms = json.get(topic).getAsJsonArray("room");
                    if ("add".equals(string(in, "operate"))) {
                        JsonObject room = object("number", nextNumber(rooms), "name", string(in, "page"));
                        room.add(topic.startsWith("light") ? "lights" : "switchs", new JsonArray());
                        rooms.add(room);
                    } else {
                        remove(rooms, "number", in.get("room").getAsInt());
                    }
                }
                return 0;
            case "set.room.name":
                for (JsonElement r : in.getAsJsonArray("room")) {
                    for (String topic : new String[]{"smartswitch.info", "light.info"}) {
                        JsonObject room = find(json.get(topic).getAsJsonArray("room"), "number", r.getAsJsonObject().get("number").getAsInt());
                        if (room != null) {
                            room.add("name", r.getAsJsonObject().get("name"));
                        }
                    }
                }
                return 0;
            case "set.room.light.name":
                for (JsonElement l : in.getAsJsonArray("lights")) {
                    JsonObject room = find(json.get("light.info").getAsJsonArray("room"), "number", l.getAsJsonObject().get("room").getAsInt());
                    JsonObject light = room == null ? null : find(room.getAsJsonArray("lights"), "number", l.getAsJsonObject().get("number").getAsInt());
                    if (light == null) {
                        return ERROR_STATE;
                    }
                    light.add("name", l.getAsJsonObject().get("name"));
                }
                return 0;
            default:
                break;
        }
        String topic = command.substring(command.indexOf('.') + 1);
        if (command.startsWith("get.")) {
            JsonObject stored = json.get(topic);
            if (stored != null) {
                stored.entrySet().forEach(e -> out.add(e.getKey(), e.getValue().deepCopy()));
            }
            return 0;
        }
        merge(json.computeIfAbsent(topic, t -> new JsonObject()), in);
        return 0;
    }

    private int createQrCode(JsonObject in, JsonObject out) {
        String code = UUID.randomUUID().toString().replace("-", "");
        JsonArray channels = new JsonArray();
        for (JsonElement c : in.getAsJsonArray("channels")) {
            JsonArray locks = new JsonArray();
            for (JsonElement l : c.getAsJsonObject().getAsJsonArray("locks")) {
                locks.add(object("number", l.getAsInt(), "name", "Lock " + l.getAsInt(), "usenum", 0));
            }
            JsonObject channel = object("number", c.getAsJsonObject().get("number").getAsInt(), "name", "Door");
            channel.add("locks", locks);
            channels.add(channel);
        }
        JsonObject qr = object("name", string(in, "name"), "starttime", string(in, "starttime"), "times", in.get("times").getAsInt(), "qrcodeinfo", code);
        qr.add("channels", channels);
        json.get("unlock.qrcode").getAsJsonArray("qrcodes").add(qr);
        out.addProperty("newqrcode", code);
        out.add("url", json.get("unlock.qrcode").get("url"));
        return 0;
    }

    /** Objects merge field by field; arrays of objects keyed by id, code or number merge by key, others are replaced. */
    private static void merge(JsonObject stored, JsonObject sent) {
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
            JsonElement old = stored.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            } else if (old != null && old.isJsonArray() && e.getValue().isJsonArray() && key(e.getValue().getAsJsonArray()) != null) {
                String key = key(e.getValue().getAsJsonArray());
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    JsonObject match = find(old.getAsJsonArray(), key, item.getAsJsonObject().get(key));
                    if (match == null) {
                        old.getAsJsonArray().add(item.deepCopy());
                    } else {
                        merge(match, item.getAsJsonObject());
                    }
                }
            } else {
                stored.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    private static String key(JsonArray array) {
        if (array.size() == 0 || !array.get(0).isJsonObject()) {
            return null;
        }
        for (String key : new String[]{"id", "code", "number", "fileid"}) {
            if (array.get(0).getAsJsonObject().has(key)) {
                return key;
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray array, String key, Object value) {
        for (JsonElement e : array) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && (value instanceof JsonElement ? v.equals(value) : v.getAsString().equals(String.valueOf(value)))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean remove(JsonArray array, String key, Object value) {
        JsonObject item = find(array, key, value);
        return item != null && array.remove(item);
    }

    private static int nextNumber(JsonArray array) {
        int next = 1;
        for (JsonElement e : array) {
            next = Math.max(next, e.getAsJsonObject().get("number").getAsInt() + 1);
        }
        return next;
    }

    static JsonObject object(Object... namesAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            Object v = namesAndValues[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) namesAndValues[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) namesAndValues[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) namesAndValues[i], (Boolean) v);
            } else if (v != null) {
                o.addProperty((String) namesAndValues[i], String.valueOf(v));
            }
        }
        return o;
    }

    static String string(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A voice file upload: multipart parts "session" (the current audio session) and the file. */
    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readBytes(exchange);
        String boundary = type == null || !type.contains("boundary=") ? null : type.substring(type.indexOf("boundary=") + 9);
        String session = null;
        String fileName = null;
        byte[] file = null;
        if (boundary != null) {
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : raw.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                if (headers.contains("name=\"session\"")) {
                    session = value.trim();
                } else if (headers.contains("filename=\"")) {
                    int at = headers.indexOf("filename=\"") + 10;
                    fileName = headers.substring(at, headers.indexOf('"', at));
                    file = value.getBytes(StandardCharsets.ISO_8859_1);
                }
            }
        }
        int error;
        synchronized (this) {
            if (session == null || !session.equals(audioSession) || file == null) {
                error = ERROR_STATE;
            } else {
                int id = nextFileId++;
                voiceFiles.put(id, file);
                json.get("voice.message").getAsJsonArray("filelist").add(object("fileid", id, "name", fileName));
                error = 0;
            }
        }
        reply(exchange, 200, "application/json;charset=utf-8", object("error", error).toString());
    }

    private synchronized byte[] file(String[] path) {
        if (path.length < 4 || audioSession == null || !audioSession.equals(path[2])) {
            return null;
        }
        if (path[1].equals("audio")) {
            try {
                return voiceFiles.get(Integer.parseInt(path[3]));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return path.length > 4 && path[1].equals("video") ? recordBytes(path[4]) : null;
    }

    static String sha256(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String format(long millis) {
        return new SimpleDateFormat(DATE, Locale.US).format(new Date(millis));
    }

    static long parse(String time) {
        try {
            return time == null ? -1 : new SimpleDateFormat(DATE, Locale.US).parse(time).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    private static String week(String day) {
        StringBuilder sb = new StringBuilder();
        for (String d : new String[]{"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"}) {
            sb.append('<').append(d).append('>').append(day).append("</").append(d).append('>');
        }
        return sb.toString();
    }

    /** A clip or picture on the card. */
    private final class Record {
        final String name;
        final long start;
        final long end;
        final String fileType;
        final String occurType;

        Record(long start, int seconds, String fileType, String occurType) {
            this.start = start / 1000 * 1000;
            this.end = this.start + seconds * 1000L;
            this.fileType = fileType;
            this.occurType = occurType;
            // as the app reads a card file's name: its second part is the start time (PlaybackRecordAdapter, DeviceHelper.GetRemoteFileDate)
            this.name = "ch01_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date(this.start)) + "_" + occurType
                    + (fileType.equals("picture") ? ".jpg" : ".mp4");
        }

        Element element() {
            return Xml.el(doc, "record", Xml.el(doc, "filename", name), Xml.el(doc, "starttime", format(start)),
                    Xml.el(doc, "endtime", format(end)), Xml.el(doc, "filetype", fileType), Xml.el(doc, "occurtype", occurType),
                    Xml.el(doc, "stream", "main"));
        }

        /** The file's bytes: its name and times, then filler to a plausible size. */
        byte[] bytes() {
            byte[] head = (uid + " " + name + " " + format(start) + " " + format(end) + "\n").getBytes(StandardCharsets.UTF_8);
            byte[] data = new byte[Math.max(head.length, fileType.equals("picture") ? 2048 : 4096 + (int) (end - start) / 100)];
            System.arraycopy(head, 0, data, 0, head.length);
            return data;
        }
    }
}
