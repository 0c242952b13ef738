/*
 * Build step (run by the pom through exec, in generate-sources): what Android's Jetifier does for ARouter.
 * arouter-api and arouter-compiler, as served, name support-library classes (android.support.v4.app.Fragment,
 * ActivityCompat, ActivityOptionsCompat, support annotations). This rewrites those names to their androidx
 * twins in the constant pools of .class files: the arouter classes unpacked into target/classes (in place) and
 * the compiler jar (into a new jar). Running it again changes nothing.
 * Usage: java Jetify.java <folder of .class files> <compiler jar in> <compiler jar out>
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;

public class Jetify {
    static final String[][] MAP = {
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
            {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
            {"android/support/annotation/", "androidx/annotation/"},
    };

    public static void main(String[] args) throws IOException {
        Path classes = Paths.get(args[0]);
        int changed = 0;
        if (Files.isDirectory(classes)) {
            List<Path> files;
            try (Stream<Path> s = Files.walk(classes)) {
                files = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path f : files) {
                byte[] in = Files.readAllBytes(f);
                byte[] out = rewrite(in);
                if (out != in) { Files.write(f, out); changed++; }
            }
        }
        Path jarOut = Paths.get(args[2]);
        Files.createDirectories(jarOut.getParent());
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(Paths.get(args[1])));
             ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(jarOut))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                byte[] data = zin.readAllBytes();
                if (e.getName().endsWith(".class")) data = rewrite(data);
                zout.putNextEntry(new ZipEntry(e.getName()));
                zout.write(data);
                zout.closeEntry();
            }
        }
        System.out.println("[jetify] " + changed + " classes rewritten in " + classes + "; " + jarOut);
    }

    static String map(String s) {
        for (String[] m : MAP) {
            s = s.replace(m[0], m[1]);
            s = s.replace(m[0].replace('/', '.'), m[1].replace('/', '.'));
        }
        return s;
    }

    /** returns the same array when nothing changes */
    static byte[] rewrite(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(data.length + 64);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());          // magic
        out.writeInt(in.readInt());          // minor, major
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    String s = in.readUTF();
                    String t = map(s);
                    changed |= !t.equals(s);
                    out.writeUTF(t);
                    break;
                }
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt()); break;
                case 5: case 6:
                    out.writeLong(in.readLong()); i++; break;
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort()); break;
                case 15:
                    out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                default:
                    throw new IOException("unknown constant pool tag " + tag);
            }
        }
        if (!changed) return data;
        out.write(in.readAllBytes());
        out.flush();
        return bytes.toByteArray();
    }
}
