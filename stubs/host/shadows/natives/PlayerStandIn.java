// Host stand-in for the native player library live_player (behind QvPlayRender, QvJniFunc,
// QvJniApi and AudioPlayerManager), the state their Robolectric shadows share: the player sessions
// by handle, talk sessions by URL, downloads and CGI handles. A session reaches the stand-in
// camera's media endpoint (CameraMedia, at the quii URL's host and port) and hands its
// pictures to QvPlayRender.onFrame, its device orders to QvPlayerCore.onDeviceCallBack and its sound
// to AudioPlayerManager.writeAudioData; or it plays a local recording (MjpegAvi). Player states:
// 2 connecting, 4 playing, 5 stopped or played out, 6 paused, -1 failed, -2 wrong password.
package shadows.natives;

import com.example.doorphone.standin.CameraMedia;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.qvplayer.audio.AudioPlayerManager;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvPlayRender;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PlayerStandIn {
    private static final AtomicLong handles = new AtomicLong(1000);
    static final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    static final Map<String, Link> talks = new ConcurrentHashMap<>();
    static final Map<String, Integer> talkStates = new ConcurrentHashMap<>();
    static final Map<Long, Download> downloads = new ConcurrentHashMap<>();
    static volatile Link currentTalk;

    private PlayerStandIn() {
    }

    /** For tests: ends every session, talk and download. */
    public static void reset() {
        sessions.values().forEach(Session::stop);
        sessions.clear();
        talks.values().forEach(Link::close);
        talks.clear();
        talkStates.clear();
        currentTalk = null;
        downloads.values().forEach(d -> d.stopped = true);
        downloads.clear();
    }

    static long nextHandle() {
        return handles.getAndIncrement();
    }

    static Session session(long handle) {
        return sessions.get(handle);
    }

    static long start(Session session, Runnable body) {
        sessions.put(session.handle, session);
        daemon("player-" + session.handle, body);
        return session.handle;
    }

    static void log(String line) {
        if (ShadowQvJniApi.showLog) {
            QvJniApi.jniLog(line);
        }
    }

    static void daemon(String name, Runnable body) {
        Thread thread = new Thread(body, name);
        thread.setDaemon(true);
        thread.start();
    }

    /** An open link to a camera's media endpoint for one request. */
    static final class Link implements AutoCloseable {
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;
        volatile int state = 4;

        private Link(Socket socket) throws IOException {
            this.socket = socket;
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
        }

        /** Opens the request; a negative number is the camera's refusal (-2 password) or -1. */
        static Object open(String url, String key) {
            CameraMedia.Address address = CameraMedia.Address.parse(url);
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(address.host, address.port), 3000);
                Link link = new Link(socket);
                link.out.writeUTF(url);
                link.out.writeUTF(key == null ? "" : key);
                link.out.flush();
                int status = link.in.readInt();
                if (status != 0) {
                    socket.close();
                    return status;
                }
                return link;
            } catch (IOException | IllegalArgumentException e) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
                return -1;
            }
        }

        boolean send(byte type, int cmd, byte[] body) {
            try {
                CameraMedia.send(out, type, cmd, body);
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        public void close() {
            state = 0;
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** One player session: live, remote playback or a local recording. */
    static final class Session {
        final long handle = nextHandle();
        final QvPlayRender render;
        final QvPlayerCore core;
        final long startedAt = System.currentTimeMillis();
        volatile int state = 2;
        volatile boolean stopped;
        volatile boolean paused;
        volatile boolean listening;
        volatile int speed = 1;
        volatile long position;
        volatile long seekTo = -1;
        volatile long received;
        volatile Link link;
        volatile byte[][] frame;
        volatile MjpegAvi.Writer recorder;

        Session(QvPlayRender render, QvPlayerCore core) {
            this.render = render;
            this.core = core;
        }

        void live(String url, String key) {
            if (open(url, key)) {
                read(link);
                if (!stopped) {
                    state = -1;
                }
            }
        }

        /** The files one after another from a time on (each url names its file); a seek reopens. */
        void playback(List<QvMediaFile> files, String key, long from) {
            int i = fileAt(files, from);
            while (!stopped && i < files.size()) {
                seekTo = -1;
                if (!open(files.get(i).getUrl() + "&from=" + from, key)) {
                    return;
                }
                if (speed != 1) {
                    link.send(CameraMedia.SPEED, 0, ByteBuffer.allocate(4).putInt(speed).array());
                }
                if (listening) {
                    link.send(CameraMedia.LISTEN, 0, new byte[]{1});
                }
                boolean ended = read(link);
                if (seekTo >= 0) {
                    from = seekTo;
                    i = fileAt(files, from);
                } else if (!ended) {
                    if (!stopped) {
                        state = -1;
                    }
                    return;
                } else {
                    i++;
                    from = 0;
                }
            }
            if (!stopped) {
                state = 5;
            }
        }

        private static int fileAt(List<QvMediaFile> files, long time) {
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).getEndTime().parseTime() >= time) {
                    return i;
                }
            }
            return 0;
        }

        /** A recording this player wrote, at the pace it was recorded; position is the time played. */
        void local(File file) {
            MjpegAvi.Reader reader;
            try {
                reader = new MjpegAvi.Reader(file);
            } catch (IOException e) {
                state = -1;
                return;
            }
            for (int k = 0; k < reader.frames.size() && !stopped; ) {
                if (!paused) {
                    try {
                        byte[][] planes = MjpegAvi.i420(reader.frames.get(k));
                        show(planes[0], planes[1], planes[2], ((planes[3][0] & 0xff) << 8) | (planes[3][1] & 0xff),
                                ((planes[3][2] & 0xff) << 8) | (planes[3][3] & 0xff));
                    } catch (IOException e) {
                        state = -1;
                        return;
                    }
                    position = (long) k * reader.usPerFrame / 1000;
                    k++;
                }
                sleep(paused ? 50 : reader.usPerFrame / 1000);
            }
            if (!stopped) {
                position = (long) reader.frames.size() * reader.usPerFrame / 1000;
                state = 5;
            }
        }

        private boolean open(String url, String key) {
            Object opened = Link.open(url, key);
            log("player " + handle + ": open " + (opened instanceof Link ? 0 : opened));
            if (!(opened instanceof Link)) {
                if (!stopped) {
                    state = (Integer) opened;
                }
                return false;
            }
            link = (Link) opened;
            if (stopped) {
                link.close();
                return false;
            }
            return true;
        }

        /** The camera's messages until the end of a file (true) or of the link (false). */
        private boolean read(Link link) {
            try {
                while (!stopped) {
                    byte type = link.in.readByte();
                    byte[] body = new byte[link.in.readInt()];
                    link.in.readFully(body);
                    received += body.length + 5;
                    if (type == CameraMedia.VIDEO) {
                        int w = ((body[0] & 0xff) << 8) | (body[1] & 0xff);
                        int h = ((body[2] & 0xff) << 8) | (body[3] & 0xff);
                        int size = w * h;
                        show(Arrays.copyOfRange(body, 4, 4 + size), Arrays.copyOfRange(body, 4 + size, 4 + size + size / 4),
                                Arrays.copyOfRange(body, 4 + size + size / 4, 4 + size + size / 2), w, h);
                    } else if (type == CameraMedia.ORDER && core != null) {
                        core.onDeviceCallBack(ByteBuffer.wrap(body).getInt(), Arrays.copyOfRange(body, 4, body.length));
                    } else if (type == CameraMedia.AUDIO && listening) {
                        ReflectionHelpers.callInstanceMethod(AudioPlayerManager.getInstance(), "writeAudioData",
                                ClassParameter.from(byte[].class, body), ClassParameter.from(int.class, 0),
                                ClassParameter.from(int.class, body.length));
                    } else if (type == CameraMedia.TIME) {
                        position = ByteBuffer.wrap(body).getLong();
                    } else if (type == CameraMedia.END) {
                        return true;
                    }
                }
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        private void show(byte[] y, byte[] u, byte[] v, int w, int h) {
            frame = new byte[][]{y, u, v, {(byte) (w >> 8), (byte) w, (byte) (h >> 8), (byte) h}};
            if (state == 2) {
                state = 4;
            }
            render.onFrame(y, u, v, w, h);
            MjpegAvi.Writer writer = recorder;
            if (writer != null) {
                try {
                    writer.add(y, u, v, w, h);
                } catch (IOException e) {
                    recorder = null;
                }
            }
        }

        int send(byte type, byte[] body) {
            Link l = link;
            return l != null && l.send(type, 0, body) ? 0 : -1;
        }

        int order(int cmd, byte[] body) {
            Link l = link;
            return l != null && l.send(CameraMedia.ORDER, cmd, body) ? 0 : -1;
        }

        void pause(boolean pause) {
            paused = pause;
            state = pause ? 6 : 4;
            send(CameraMedia.PAUSE, new byte[]{(byte) (pause ? 1 : 0)});
        }

        void seek(long millis) {
            seekTo = millis;
            Link l = link;
            if (l != null) {
                l.close();
            }
        }

        int snapshot(String path) {
            byte[][] f = frame;
            if (f == null) {
                return -1;
            }
            File file = new File(path);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(MjpegAvi.jpeg(f[0], f[1], f[2], ((f[3][0] & 0xff) << 8) | (f[3][1] & 0xff), ((f[3][2] & 0xff) << 8) | (f[3][3] & 0xff)));
                return 0;
            } catch (IOException e) {
                return -1;
            }
        }

        int startRecord(File file) {
            try {
                recorder = new MjpegAvi.Writer(file);
                return 0;
            } catch (IOException e) {
                return -1;
            }
        }

        int stopRecord() {
            MjpegAvi.Writer writer = recorder;
            recorder = null;
            if (writer == null) {
                return -1;
            }
            try {
                writer.close();
                return 0;
            } catch (IOException e) {
                return -1;
            }
        }

        /** Bytes received per second, in kbit/s. */
        long bitRate() {
            long seconds = Math.max(1, (System.currentTimeMillis() - startedAt) / 1000);
            return received * 8 / 1024 / seconds;
        }

        void stop() {
            stopped = true;
            state = 5;
            stopRecord();
            Link l = link;
            if (l != null) {
                l.close();
            }
        }
    }

    /** A download of a search's files into a folder, one after another. */
    static final class Download {
        final String key;
        final File folder;
        final List<QvMediaFile> files;
        volatile int progress;
        volatile boolean stopped;

        Download(String key, File folder, List<QvMediaFile> files) {
            this.key = key;
            this.folder = folder;
            this.files = new ArrayList<>(files);
        }

        void run() {
            for (int i = 0; i < files.size() && !stopped; i++) {
                QvMediaFile file = files.get(i);
                Object opened = Link.open(file.getUrl().replace("mode=file", "mode=download"), key);
                if (!(opened instanceof Link)) {
                    progress = -1;
                    return;
                }
                try (Link link = (Link) opened) {
                    int length = link.in.readInt();
                    if (length < 0) {
                        progress = -1;
                        return;
                    }
                    folder.mkdirs();
                    try (OutputStream out = new FileOutputStream(new File(folder, file.saveFileName != null ? file.saveFileName : file.getFileName()))) {
                        byte[] buffer = new byte[1024];
                        for (int got = 0; got < length && !stopped; ) {
                            int n = link.in.read(buffer, 0, Math.min(buffer.length, length - got));
                            if (n < 0) {
                                throw new IOException("cut off");
                            }
                            out.write(buffer, 0, n);
                            got += n;
                            progress = (int) ((i * 100L + got * 100L / length) / files.size());
                        }
                    }
                } catch (IOException e) {
                    progress = -1;
                    return;
                }
            }
            if (!stopped) {
                progress = 100;
            }
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(Math.max(1, millis));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
