package com.example.doorphone.standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the media service of a stand-in camera (CameraServer): live pictures and sound, talk,
 * the video-channel device orders, the card's record search, playback and download, as the native
 * player stand-in (shadows.natives) uses them. The real service's wire format is not visible to the
 * app, so this one is the stand-ins' own, over TCP: the player sends the session's quii URL and the
 * stream key (writeUTF each), the camera answers an int (0, or -2 for a wrong password, -1 for a
 * wrong key), then both sides send messages of a type byte, an int length and a body. Pictures are
 * raw I420 made here (the camera's own colour, a bar that moves with time and the pan position).
 * A camera's endpoint listens on the camera's address at the media port a camera has on the LAN
 * (34567) and starts and stops with the camera.
 */
public final class CameraMedia {
    /** The media port of a device on its LAN address. */
    public static final int DEFAULT_PORT = 34567;
    /** Picture: short width, short height, the I420 planes. */
    public static final byte VIDEO = 'V';
    /** Sound, 8 kHz 16-bit mono PCM: the camera's to the player, the player's voice to the camera. */
    public static final byte AUDIO = 'A';
    /** A device order: int command, its data. */
    public static final byte ORDER = 'C';
    /** Playback position: long epoch milliseconds. */
    public static final byte TIME = 'T';
    /** End of a played file or a download. */
    public static final byte END = 'E';
    /** Player to camera: int stream (1 main, 2 sub). */
    public static final byte STREAM = 'S';
    /** Player to camera: one byte, 1 to send sound, 0 to stop. */
    public static final byte LISTEN = 'L';
    /** Player to camera: one byte, 1 to pause playback, 0 to go on. */
    public static final byte PAUSE = 'P';
    /** Player to camera: int playback speed, negative for slow motion. */
    public static final byte SPEED = 'R';
    /** Player to camera: int PTZ command, int 1 to move or 0 to stop. */
    public static final byte PTZ = 'Z';

    private static final Map<String, CameraMedia> running = new ConcurrentHashMap<>();

    private final CameraServer camera;
    private final ServerSocket server;
    private final byte[] smartLight = new byte[20];
    private volatile int fps;
    private volatile int pan;
    private volatile int liveChannel;

    private CameraMedia(CameraServer camera) throws IOException {
        this.camera = camera;
        server = new ServerSocket(DEFAULT_PORT, 50, InetAddress.getByName(camera.ip()));
        server.setSoTimeout(500);
        daemon("media-" + camera.uid(), this::accept);
    }

    /** The running camera's media endpoint, started on first use; null when the camera doesn't run. */
    public static synchronized CameraMedia of(CameraServer camera) {
        if (camera == null || !camera.isRunning()) {
            return null;
        }
        CameraMedia media = running.get(camera.uid());
        if (media == null || media.camera != camera || media.server.isClosed()) {
            try {
                media = new CameraMedia(camera);
            } catch (IOException e) {
                return null;
            }
            running.put(camera.uid(), media);
        }
        return media;
    }

    /** The camera's endpoint stops listening. */
    static synchronized void stop(CameraServer camera) {
        CameraMedia media = running.remove(camera.uid());
        if (media != null) {
            try {
                media.server.close();
            } catch (IOException ignored) {
            }
        }
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Where the PTZ moves have turned the camera (8 a move: up, left lower it, down, right raise it). */
    public int pan() {
        return pan;
    }

    /** Turns the camera to where a preset keeps it. */
    void turnTo(int pan) {
        this.pan = pan;
    }

    /** The channel whose live pictures were last asked for (0 before any). */
    public int liveChannel() {
        return liveChannel;
    }

    /** The frame rate the camera was last set to (0 high, 1 low, 2 pictures). */
    public int fps() {
        return fps;
    }

    private void accept() {
        while (camera.isRunning()) {
            try {
                Socket socket = server.accept();
                daemon("media-session-" + camera.uid(), () -> session(socket));
            } catch (SocketTimeoutException e) {
                // look again whether the camera still runs
            } catch (IOException e) {
                break;
            }
        }
        running.remove(camera.uid(), this);
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private void session(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            Address address = Address.parse(in.readUTF());
            String key = in.readUTF();
            int status = !camera.authorized(address.user, address.password) ? -2 : camera.streamKey().equals(key) ? 0 : -1;
            out.writeInt(status);
            out.flush();
            if (status != 0) {
                return;
            }
            Map<String, String> query = address.query();
            String mode = query.getOrDefault("mode", "");
            if (address.path.startsWith("talk/")) {
                talk(in);
            } else if (mode.equals("real")) {
                liveChannel = Integer.parseInt(query.getOrDefault("idc", "1"));
                live(in, out, "1".equals(query.get("ids")) ? 1 : 2);
            } else if (mode.equals("search")) {
                search(out, Long.parseLong(query.get("from")), Long.parseLong(query.get("to")), Integer.parseInt(query.get("media")),
                        Integer.parseInt(query.get("record")));
            } else if (mode.equals("file")) {
                String[] record = record(query.get("name"));
                if (record != null) {
                    playback(in, out, record, Long.parseLong(query.getOrDefault("from", "0")));
                }
            } else if (mode.equals("download")) {
                download(out, query.get("name"));
            }
        } catch (EOFException | java.net.SocketException e) {
            // the player hung up
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Pictures ten times a second, the time once a second, sound while asked; orders answered. */
    private void live(DataInputStream in, DataOutputStream out, int stream) throws IOException {
        int[] state = {stream, 0};
        daemon("media-orders-" + camera.uid(), () -> {
            try {
                while (true) {
                    byte type = in.readByte();
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    DataInputStream b = new DataInputStream(new java.io.ByteArrayInputStream(body));
                    if (type == STREAM) {
                        state[0] = b.readInt();
                    } else if (type == LISTEN) {
                        state[1] = b.readByte();
                    } else if (type == PTZ) {
                        move(b.readInt(), b.readInt());
                    } else if (type == ORDER) {
                        int cmd = b.readInt();
                        byte[] reply = order(cmd, java.util.Arrays.copyOfRange(body, 4, body.length));
                        if (reply != null) {
                            send(out, ORDER, cmd, reply);
                        }
                        if (cmd == 6) {
                            // the channels with their locks and lights, as a sub-device list (0, 1, then JSON)
                            byte[] list = camera.subDeviceList().getBytes(StandardCharsets.UTF_8);
                            byte[] answer = new byte[list.length + 2];
                            answer[1] = 1;
                            System.arraycopy(list, 0, answer, 2, list.length);
                            send(out, ORDER, 18, answer);
                        }
                    }
                }
            } catch (IOException e) {
                state[0] = 0;
            }
        });
        long start = System.currentTimeMillis();
        for (long tick = 0; state[0] != 0 && camera.isRunning(); tick++) {
            if (tick % 5 == 0) {
                send(out, VIDEO, 0, picture(state[0] == 1 ? 320 : 160, state[0] == 1 ? 192 : 96, System.currentTimeMillis()));
            }
            if (tick % 50 == 0) {
                long seconds = System.currentTimeMillis() / 1000;
                send(out, ORDER, 8, new byte[]{(byte) seconds, (byte) (seconds >> 8), (byte) (seconds >> 16), (byte) (seconds >> 24)});
            }
            if (state[1] != 0) {
                send(out, AUDIO, 0, tone(tick));
            }
            sleepUntil(start + (tick + 1) * 20);
        }
    }

    /** The voice the player sends is taken until it hangs up. */
    private void talk(DataInputStream in) throws IOException {
        while (camera.isRunning()) {
            in.readByte();
            in.skipNBytes(in.readInt());
        }
    }

    /** The card's records from..to (epoch ms) of a media type (1 video, 2 picture) and record type bits. */
    private void search(DataOutputStream out, long from, long to, int mediaType, int recordType) throws IOException {
        List<String> found = new ArrayList<>();
        for (String line : camera.records()) {
            String[] r = line.split(" ");
            long start = CameraServer.parse(r[1] + " " + r[2]);
            long end = CameraServer.parse(r[3] + " " + r[4]);
            boolean typeMatches = recordType <= 0 || recordType == 255 || (recordType & occurBit(r[6])) != 0;
            if (r[5].equals(mediaType == 2 ? "picture" : "video") && typeMatches && end >= from && start <= to) {
                found.add(r[0] + " " + start + " " + end + " " + occurBit(r[6]));
            }
        }
        out.writeInt(found.size());
        for (String line : found) {
            out.writeUTF(line);
        }
        out.flush();
    }

    private static int occurBit(String occurType) {
        switch (occurType) {
            case "normal": return 1;
            case "md": return 2;
            case "alarm": return 4;
            case "manual": return 8;
            default: return 255;
        }
    }

    /** A record named with or without its extension, as {name, start ms, end ms}, or null. */
    private String[] record(String name) {
        for (String line : camera.records()) {
            String[] r = line.split(" ");
            if (r[0].equals(name) || r[0].startsWith(name + ".")) {
                return new String[]{r[0], String.valueOf(CameraServer.parse(r[1] + " " + r[2])), String.valueOf(CameraServer.parse(r[3] + " " + r[4]))};
            }
        }
        return null;
    }

    /** The record's pictures from a position on, at the asked speed, each with its time; then END. */
    private void playback(DataInputStream in, DataOutputStream out, String[] record, long from) throws IOException {
        long end = Long.parseLong(record[2]);
        long[] control = {0, 1, 0};
        daemon("media-playback-" + camera.uid(), () -> {
            try {
                while (true) {
                    byte type = in.readByte();
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    DataInputStream b = new DataInputStream(new java.io.ByteArrayInputStream(body));
                    if (type == PAUSE) {
                        control[0] = b.readByte();
                    } else if (type == SPEED) {
                        control[1] = b.readInt();
                    } else if (type == LISTEN) {
                        control[2] = b.readByte();
                    }
                }
            } catch (IOException e) {
                control[1] = 0;
            }
        });
        long position = Math.max(from, Long.parseLong(record[1]));
        while (position <= end && control[1] != 0 && camera.isRunning()) {
            if (control[0] == 0) {
                send(out, TIME, 0, longBytes(position));
                send(out, VIDEO, 0, picture(160, 96, position));
                if (control[2] != 0) {
                    send(out, AUDIO, 0, tone(position / 20));
                }
                position += control[1] > 0 ? 100 * control[1] : 100 / -control[1];
            }
            sleepUntil(System.currentTimeMillis() + 100);
        }
        send(out, END, 0, new byte[0]);
    }

    /** The record file: an int length, then its bytes. */
    private void download(DataOutputStream out, String name) throws IOException {
        String[] record = record(name);
        byte[] file = record == null ? null : camera.recordBytes(record[0]);
        if (file == null) {
            out.writeInt(-1);
            return;
        }
        out.writeInt(file.length);
        for (int i = 0; i < file.length; i += 1024) {
            out.write(file, i, Math.min(1024, file.length - i));
        }
        out.flush();
    }

    /** The camera's answer to a device order, or null when it sends none. */
    private byte[] order(int cmd, byte[] data) {
        byte first = data.length > 0 ? data[0] : 0;
        switch (cmd) {
            case 0:
                move(first, 1);
                return null;
            case 2:
                return new byte[]{0, (byte) fps};
            case 3:
                fps = first;
                return new byte[]{0};
            case 4:
                String password = new String(data, Math.min(16, data.length), Math.max(0, data.length - 16), StandardCharsets.UTF_8);
                // a refused password: status 1 (a second byte of 2 would tell the app the device is busy)
                return unlock(first, password) ? new byte[]{0, 0} : new byte[]{1, 1};
            case 5:
                return new byte[]{0, 2};
            case 9:
                return new byte[]{0, first, 0, 1};
            case 11:
            case 14:
                return new byte[]{0, first, 0};
            case 12:
            case 13:
                synchronized (smartLight) {
                    if (cmd == 13) {
                        System.arraycopy(data, 0, smartLight, 0, Math.min(data.length, 20));
                    }
                    byte[] reply = new byte[21];
                    System.arraycopy(smartLight, 0, reply, 1, 20);
                    reply[6] = data.length > 5 ? data[5] : 1;
                    return reply;
                }
            case 21:
                return new byte[]{0};
            default:
                return null;
        }
    }

    private void move(int command, int moving) {
        if (moving != 0 && command != 4) {
            pan += (command - 4) * 8;
        }
    }

    /** A door unlock goes through the camera's own CGI, which checks the password and counts it. */
    private boolean unlock(int channel, String password) {
        String envelope = "<envelope><header><security>1</security><username>" + CameraServer.USER_LOCAL + "</username><password>"
                + camera.authDigest() + "</password></header><body><command>set.device.opendoor</command><content><channelnum>"
                + channel + "</channelnum><locknum>1</locknum><password>" + password + "</password></content></body></envelope>";
        try {
            HttpURLConnection http = (HttpURLConnection) new URL("http://" + StandInServer.urlHost(camera.ip()) + ":" + camera.httpPort() + "/tdkcgi").openConnection();
            http.setDoOutput(true);
            http.setRequestMethod("POST");
            try (OutputStream o = http.getOutputStream()) {
                o.write(envelope.getBytes(StandardCharsets.UTF_8));
            }
            String reply = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return reply.contains("<error>0</error>");
        } catch (IOException e) {
            return false;
        }
    }

    /** A picture of this camera at a time: its colour, and a light bar where time and pan put it. */
    private byte[] picture(int width, int height, long time) {
        int hash = camera.uid().hashCode();
        byte[] frame = new byte[4 + width * height * 3 / 2];
        frame[0] = (byte) (width >> 8);
        frame[1] = (byte) width;
        frame[2] = (byte) (height >> 8);
        frame[3] = (byte) height;
        int bar = Math.floorMod(time / 40 + pan, width);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                frame[4 + y * width + x] = (byte) (Math.floorMod(x - bar, width) < width / 8 ? 235 : 96);
            }
        }
        int chroma = width * height / 4;
        java.util.Arrays.fill(frame, 4 + width * height, 4 + width * height + chroma, (byte) (64 + (hash & 0x7f)));
        java.util.Arrays.fill(frame, 4 + width * height + chroma, frame.length, (byte) (64 + ((hash >> 7) & 0x7f)));
        return frame;
    }

    /** 20 ms of a 440 Hz tone. */
    private static byte[] tone(long tick) {
        byte[] pcm = new byte[320];
        for (int i = 0; i < 160; i++) {
            short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * (tick * 160 + i) / 8000.0));
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        return pcm;
    }

    private static byte[] longBytes(long value) {
        return java.nio.ByteBuffer.allocate(8).putLong(value).array();
    }

    /** Writes one message; an ORDER body starts with the command. */
    public static void send(DataOutputStream out, byte type, int cmd, byte[] body) throws IOException {
        synchronized (out) {
            out.writeByte(type);
            out.writeInt(body.length + (type == ORDER ? 4 : 0));
            if (type == ORDER) {
                out.writeInt(cmd);
            }
            out.write(body);
            out.flush();
        }
    }

    private static void sleepUntil(long when) {
        long wait = when - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void daemon(String name, Runnable body) {
        Thread thread = new Thread(body, name);
        thread.setDaemon(true);
        thread.start();
    }

    /** The parts of a "quii://user[:password]@host:port/path" URL, the password unescaped. */
    public static final class Address {
        public final String user;
        public final String password;
        public final String host;
        public final int port;
        public final String path;

        private Address(String user, String password, String host, int port, String path) {
            this.user = user;
            this.password = password;
            this.host = host;
            this.port = port;
            this.path = path;
        }

        public static Address parse(String url) {
            int start = url.indexOf("://") + 3;
            int slash = url.indexOf('/', start);
            String authority = url.substring(start, slash < 0 ? url.length() : slash);
            String path = slash < 0 ? "" : url.substring(slash + 1);
            int at = authority.lastIndexOf('@');
            String userInfo = at < 0 ? "" : authority.substring(0, at);
            String hostPort = authority.substring(at + 1);
            int colon = userInfo.indexOf(':');
            String password = colon < 0 ? "" : URLDecoder.decode(userInfo.substring(colon + 1).replace("+", "%2B"), StandardCharsets.UTF_8);
            int portColon = hostPort.lastIndexOf(':');
            int port;
            try {
                port = portColon < 0 ? -1 : Integer.parseInt(hostPort.substring(portColon + 1));
            } catch (NumberFormatException e) {
                port = -1;
            }
            return new Address(colon < 0 ? userInfo : userInfo.substring(0, colon), password,
                    portColon < 0 ? hostPort : hostPort.substring(0, portColon), port, path);
        }

        /** The path's "k=v" pairs, split at "&" (and "/"). */
        public Map<String, String> query() {
            Map<String, String> map = new HashMap<>();
            for (String pair : path.split("[&/]")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            return map;
        }
    }
}
