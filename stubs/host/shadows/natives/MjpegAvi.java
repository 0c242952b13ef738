// Host stand-in, part of the native player stand-in (live_player): the recordings it writes and
// plays back locally are Motion-JPEG AVI files (RIFF 'AVI ', one 'MJPG' video stream, an 'IDIT'
// start date, an 'idx1' index), the pictures JPEG-encoded with the JDK's ImageIO; and the picture
// conversions between the player's I420 frames and RGB.
package shadows.natives;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

final class MjpegAvi {
    private static final String DATE = "EEE MMM dd HH:mm:ss yyyy";

    private MjpegAvi() {
    }

    /** Writes frames as they come; close() fills in the counts, the frame time and the index. */
    static final class Writer {
        private final RandomAccessFile file;
        private final long started = System.currentTimeMillis();
        private final List<int[]> index = new ArrayList<>();
        private final long moviStart;
        private int width;
        private int height;

        Writer(File path) throws IOException {
            path.getParentFile().mkdirs();
            file = new RandomAccessFile(path, "rw");
            file.setLength(0);
            byte[] date = (new SimpleDateFormat(DATE, Locale.US).format(new Date(started)) + "\n\0").getBytes(StandardCharsets.US_ASCII);
            fourcc("RIFF");
            int32(0);
            fourcc("AVI ");
            fourcc("LIST");
            int32(4 + 8 + 56 + 8 + 4 + 8 + 56 + 8 + 40 + 8 + date.length);
            fourcc("hdrl");
            fourcc("avih");
            int32(56);
            file.write(new byte[56]);
            fourcc("LIST");
            int32(4 + 8 + 56 + 8 + 40);
            fourcc("strl");
            fourcc("strh");
            int32(56);
            file.write(new byte[56]);
            fourcc("strf");
            int32(40);
            file.write(new byte[40]);
            fourcc("IDIT");
            int32(date.length);
            file.write(date);
            fourcc("LIST");
            int32(0);
            moviStart = file.getFilePointer();
            fourcc("movi");
        }

        synchronized void add(byte[] y, byte[] u, byte[] v, int w, int h) throws IOException {
            byte[] jpeg = jpeg(y, u, v, w, h);
            width = w;
            height = h;
            index.add(new int[]{(int) (file.getFilePointer() - moviStart), jpeg.length});
            fourcc("00dc");
            int32(jpeg.length);
            file.write(jpeg);
            if (jpeg.length % 2 == 1) {
                file.write(0);
            }
        }

        synchronized void close() throws IOException {
            long moviEnd = file.getFilePointer();
            fourcc("idx1");
            int32(index.size() * 16);
            for (int[] entry : index) {
                fourcc("00dc");
                int32(0x10);
                int32(entry[0]);
                int32(entry[1]);
            }
            long end = file.getFilePointer();
            int frames = index.size();
            int usPerFrame = frames == 0 ? 100000 : (int) Math.max(1, (System.currentTimeMillis() - started) * 1000 / frames);
            file.seek(4);
            int32((int) (end - 8));
            file.seek(32);
            int[] avih = {usPerFrame, 0, 0, 0x10, frames, 0, 1, 0, width, height, 0, 0, 0, 0};
            for (int value : avih) {
                int32(value);
            }
            file.seek(32 + 56 + 12 + 8);
            fourcc("vids");
            fourcc("MJPG");
            int[] strh = {0, 0, 0, usPerFrame, 1000000, 0, frames, 0, -1, 0};
            for (int value : strh) {
                int32(value);
            }
            int32(0);
            int32(width | (height << 16));
            file.seek(32 + 56 + 12 + 8 + 56 + 8);
            int[] strf = {40, width, height, 1 | (24 << 16), 0x47504a4d, width * height * 3, 0, 0, 0, 0};
            for (int value : strf) {
                int32(value);
            }
            file.seek(moviStart - 4);
            int32((int) (moviEnd - moviStart));
            file.close();
        }

        private void fourcc(String code) throws IOException {
            file.write(code.getBytes(StandardCharsets.US_ASCII));
        }

        private void int32(int value) throws IOException {
            file.writeInt(Integer.reverseBytes(value));
        }
    }

    /** A recording read back: its frame time, start date and JPEG frames. */
    static final class Reader {
        final int usPerFrame;
        final long startMillis;
        final List<byte[]> frames = new ArrayList<>();

        Reader(File path) throws IOException {
            int us = 100000;
            long start = path.lastModified();
            try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
                if (!"RIFF".equals(fourcc(file))) {
                    throw new IOException("not a RIFF file: " + path);
                }
                file.skipBytes(8);
                while (file.getFilePointer() + 8 <= file.length()) {
                    String id = fourcc(file);
                    int size = Integer.reverseBytes(file.readInt());
                    if (id.equals("LIST")) {
                        file.skipBytes(4);
                        continue;
                    }
                    byte[] body = new byte[size];
                    file.readFully(body);
                    if (size % 2 == 1 && file.getFilePointer() < file.length()) {
                        file.skipBytes(1);
                    }
                    if (id.equals("avih")) {
                        us = (body[0] & 0xff) | (body[1] & 0xff) << 8 | (body[2] & 0xff) << 16 | (body[3] & 0xff) << 24;
                    } else if (id.equals("IDIT")) {
                        try {
                            start = new SimpleDateFormat(DATE, Locale.US).parse(new String(body, StandardCharsets.US_ASCII).trim()).getTime();
                        } catch (java.text.ParseException ignored) {
                            // keep the file's time
                        }
                    } else if (id.endsWith("dc")) {
                        frames.add(body);
                    }
                }
            }
            usPerFrame = us;
            startMillis = start;
        }

        private static String fourcc(RandomAccessFile file) throws IOException {
            byte[] code = new byte[4];
            file.readFully(code);
            return new String(code, StandardCharsets.US_ASCII);
        }

        int seconds() {
            return (int) Math.ceil(frames.size() * (double) usPerFrame / 1000000);
        }
    }

    static BufferedImage image(byte[] y, byte[] u, byte[] v, int w, int h) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int cw = (w + 1) / 2;
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int c = (row / 2) * cw + col / 2;
                int yy = (y[row * w + col] & 0xff) - 16;
                int uu = (u[c] & 0xff) - 128;
                int vv = (v[c] & 0xff) - 128;
                int r = clamp((298 * yy + 409 * vv + 128) >> 8);
                int g = clamp((298 * yy - 100 * uu - 208 * vv + 128) >> 8);
                int b = clamp((298 * yy + 516 * uu + 128) >> 8);
                image.setRGB(col, row, (r << 16) | (g << 8) | b);
            }
        }
        return image;
    }

    static byte[] jpeg(byte[] y, byte[] u, byte[] v, int w, int h) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image(y, u, v, w, h), "jpg", out);
        return out.toByteArray();
    }

    /** A JPEG as the I420 planes {y, u, v} of an even-sized picture. */
    static byte[][] i420(byte[] jpeg) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
        int w = image.getWidth() & ~1;
        int h = image.getHeight() & ~1;
        byte[] y = new byte[w * h];
        byte[] u = new byte[w * h / 4];
        byte[] v = new byte[w * h / 4];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int rgb = image.getRGB(col, row);
                int r = (rgb >> 16) & 0xff;
                int g = (rgb >> 8) & 0xff;
                int b = rgb & 0xff;
                y[row * w + col] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (row % 2 == 0 && col % 2 == 0) {
                    int c = (row / 2) * (w / 2) + col / 2;
                    u[c] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    v[c] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return new byte[][]{y, u, v, {(byte) (w >> 8), (byte) w, (byte) (h >> 8), (byte) h}};
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
