/*
 * Build step (run by the pom through exec, in generate-sources): what the Android Gradle plugin would do for
 * the AARs and resources, with Debian's aapt (v1) and plain Java.
 *  - unpacks every AAR under target/aar-files/{main,test}, puts its classes into target/classes (test AARs into
 *    target/test-classes), so Maven's class paths hold them;
 *  - copies each AAR's res/ with the changes aapt1 (Android 10) needs for resources written for aapt2;
 *  - runs aapt once over src/main/res and every AAR's res into target/android/resources.ap_ and R.java
 *    (target/generated-sources/r), for the app package, the R packages the code imports and the AARs' packages;
 *  - keeps the full R only in the app package; the other R classes extend its inner classes;
 *  - writes com/android/tools/test_config.properties, which Robolectric reads to find the manifest and .ap_.
 * Usage: java AndroidResources.java <basedir> <targetdir> <app package> <extra packages a:b:c> <framework-res.apk>
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Reuses its own last result when nothing has changed, and otherwise rebuilds everything in one
 * pass. The steps run in order: stamp check, framework attribute dump, AAR unpacking with patched
 * res copies, one aapt run, R compaction, then the Robolectric config. Two static sets link the
 * steps. frameworkAttrs is filled once and must exist before copyFixed, because fixValues and
 * stripUnknownAndroidAttrs read it. droppedStyleableAttrs is filled while res is copied and read
 * by compactR, so compactR has to run after copyFixed.
 */
public class AndroidResources {
    /**
     * Made absolute in main before anything else, because unpack and stamp resolve paths against
     * them as statics.
     */
    static Path base, target;
    /**
     * Null until main fills it from the framework apk, so no res copy may be made before that.
     */
    static Set<String> frameworkAttrs;
    /** styleable -> android attrs dropped from it (not in the framework that aapt links against) */
    static Map<String, Set<String>> droppedStyleableAttrs = new TreeMap<>();

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        String appPackage = args[2];
        // An empty argument splits into one empty element, which is removed again before the R
        // packages are built.
        List<String> extraPackages = new ArrayList<>(Arrays.asList(args[3].split(":")));
        String framework = args[4];

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");
        Path appAssets = base.resolve("src/main/assets");
        List<Path> mainAars = list(target.resolve("aar-files/main"));
        List<Path> testAars = list(target.resolve("aar-files/test"));

        // The hash covers the arguments, this script's source, and the path, modification time and
        // size of every input, so touching any of them forces a full rebuild.
        String stamp = stamp(args, manifest, appRes, appAssets, mainAars, testAars);
        Path stampFile = target.resolve("android/stamp.txt");
        Path apk = target.resolve("android/resources.ap_");
        // All three outputs must exist as well as a matching stamp, so deleting target/classes
        // alone forces a rerun and the AAR classes are unpacked again.
        if (Files.exists(stampFile) && Files.exists(apk) && Files.exists(target.resolve("classes"))
                && Files.readString(stampFile).equals(stamp)) {
            System.out.println("[android-resources] up to date");
            return;
        }

        // Must come before the AAR loop, since copyFixed filters attributes against this set.
        frameworkAttrs = frameworkAttrs(framework);
        List<String> resDirs = new ArrayList<>();
        List<String> assetDirs = new ArrayList<>();
        Set<String> aarPackages = new TreeSet<>();
        for (Path aar : mainAars) {
            Path dir = unpack(aar, target.resolve("classes"));
            String pkg = aarPackage(dir);
            Path res = dir.resolve("res");
            Path rtxt = dir.resolve("R.txt");
            // An empty res folder counts as no resources and is not passed to aapt.
            boolean hasRes = Files.isDirectory(res) && !list(res).isEmpty();
            if (hasRes) {
                Path fixed = target.resolve("aar-res/" + dir.getFileName() + "/res");
                // The old copy is removed first, so files now skipped by copyFixed (for example a
                // values-v31 folder) do not linger from an earlier run.
                deleteTree(fixed);
                copyFixed(res, fixed);
                resDirs.add(fixed.toString());
            }
            if (Files.isDirectory(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets").toString());
            // An AAR gets an R class only if it has res or a non-empty R.txt and its manifest
            // names a package, since a null package is skipped.
            if (pkg != null && (hasRes || (Files.exists(rtxt) && Files.size(rtxt) > 0))) aarPackages.add(pkg);
        }
        // Test AARs give only classes to target/test-classes, and their res and assets are never
        // passed to aapt.
        for (Path aar : testAars) unpack(aar, target.resolve("test-classes"));

        Path rDir = target.resolve("generated-sources/r");
        // Cleared so R classes of packages dropped from the list do not survive from an earlier
        // run.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Files.createDirectories(apk.getParent());
        // With -m, aapt writes R.java into package folders under -J. --auto-add-overlay lets later
        // -S folders add resources the first does not define, and --non-constant-id makes the ids
        // non-final fields rather than constants.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--non-constant-id", "-M", manifest.toString(), "-I", framework, "-J", rDir.toString(),
                "-F", apk.toString()));
        // The app's res goes before every AAR folder, because with several -S folders aapt takes
        // the first match from left to right, so app resources override library ones.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        if (Files.isDirectory(appAssets)) { cmd.add("-A"); cmd.add(appAssets.toString()); }
        for (String a : assetDirs) { cmd.add("-A"); cmd.add(a); }
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        // The app package is removed from both sets so compactR never overwrites the full app R
        // with a stub.
        aarPackages.remove(appPackage);
        extraPackages.removeIf(p -> p.isEmpty() || p.equals(appPackage));
        Set<String> rPackages = new TreeSet<>(extraPackages);
        rPackages.addAll(aarPackages);
        cmd.add("--extra-packages");
        cmd.add(String.join(":", rPackages));
        // Written before aapt runs, so the exact command is on disk when the failure message below
        // points to it.
        Files.writeString(target.resolve("android/aapt-command.txt"), String.join(" ", cmd) + "\n");
        // aapt's own output and errors go straight to the build log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: see target/android/aapt-command.txt");

        // Runs only after a successful aapt, since it rewrites the app R.java that aapt just
        // produced.
        compactR(rDir, appPackage, rPackages);

        // Placed under test-classes so it is on the test class path.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + appPackage + "\n");
        // Written last, so a failure at any earlier step leaves the old stamp and the next run
        // does all the work again.
        Files.writeString(stampFile, stamp);
        System.out.println("[android-resources] " + mainAars.size() + " AARs, " + rPackages.size()
                + " R packages, " + apk);
    }

    // ---------------------------------------------------------------------------------------------------- AARs

    static Path unpack(Path aar, Path classesOut) throws IOException {
        // The AAR's file name without .aar names its unpack folder under target/aar.
        String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        Path dir = target.resolve("aar/" + name);
        // Cleared so entries of an earlier version of the same AAR do not remain.
        deleteTree(dir);
        Files.createDirectories(dir);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // Only these entries are kept; anything else in the archive is ignored.
                boolean keep = n.equals("classes.jar") || n.equals("AndroidManifest.xml") || n.equals("R.txt")
                        || n.startsWith("res/") || n.startsWith("assets/") || (n.startsWith("libs/") && n.endsWith(".jar"));
                if (!keep) continue;
                Path out = dir.resolve(n);
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
            }
        }
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        jars.addAll(list(dir.resolve("libs")));
        // classes.jar is extracted first, then the libs jars in sorted order, and a later jar
        // overwrites any entry of the same name.
        for (Path jar : jars) extractJar(jar, classesOut);
        return dir;
    }

    static void extractJar(Path jar, Path out) throws IOException {
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                // The jar manifest and signature files are skipped, so no jar's manifest or
                // signature ends up in the shared class folder.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)"))
                    continue;
                Path f = out.resolve(n);
                Files.createDirectories(f.getParent());
                try (InputStream in = zip.getInputStream(e)) { Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING); }
            }
        }
    }

    static String aarPackage(Path dir) throws IOException {
        Path m = dir.resolve("AndroidManifest.xml");
        if (!Files.exists(m)) return null;
        // Takes the first package="..." found in the raw manifest text, and returns null when
        // there is none.
        Matcher x = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(m));
        return x.find() ? x.group(1) : null;
    }

    // ------------------------------------------------------------------------------- aapt1 fixes on res copies

    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)(?:-|$)");

    /**
     * Works in two passes. The first collects every macro from the values XML files so that the
     * second, which copies each file, can expand references to macros defined in any of them.
     */
    static void copyFixed(Path res, Path out) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        // Sorted, so when the same macro name appears twice the later file's value wins every
        // time.
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
        Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
        for (Path f : files) {
            if (!f.toString().endsWith(".xml") || !f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String folder = f.getParent().getFileName().toString();
            Matcher v = VERSION_QUALIFIER.matcher(folder);
            // Folders whose -v qualifier is 30 or higher are not copied: drawable-v30 and
            // values-night-v31 are dropped, mipmap-anydpi-v26 is kept. A qualifier such as -vi is
            // not matched because digits are required.
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
            Path dest = out.resolve(res.relativize(f).toString());
            Files.createDirectories(dest.getParent());
            // Images and other non-XML files are copied byte for byte.
            if (!f.toString().endsWith(".xml") || f.toString().endsWith(".9.png")) {
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            String text = Files.readString(f);
            // Replaces each @macro/name with that macro's value and leaves unknown names as they
            // are. For example, with a macro m1 whose value is @string/x, "@macro/m1" becomes
            // "@string/x".
            if (!macros.isEmpty() && text.contains("@macro/")) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                text = sb.toString();
            }
            if (folder.startsWith("values")) text = fixValues(text);
            else {
                // Turns each quoted @id/ reference in a layout into @+id/, so aapt declares the id
                // wherever it is used.
                if (folder.startsWith("layout")) text = text.replaceAll("\"@id/", "\"@+id/");
                text = stripUnknownAndroidAttrs(text);
            }
            Files.writeString(dest, text);
        }
    }

    /**
     * Removes macro definitions and rewrites <id name="a"/> and empty <id> elements as <item
     * type="id" name="a"/>. A dimen whose value ends in % becomes a fraction item: <dimen
     * name="a">50%</dimen> becomes <item type="dimen" format="fraction" name="a">50%</item>.
     */
    static String fixValues(String text) {
        text = text.replaceAll("<macro\\s+name=\"[^\"]+\"\\s*>[^<]*</macro>", "");
        text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        text = text.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>",
                "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        // styleables: android attrs without format, once each; drop those the framework lacks
        Matcher s = Pattern.compile("(<declare-styleable\\s+name=\"([^\"]+)\"[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL).matcher(text);
        StringBuilder sb = new StringBuilder();
        // Each declare-styleable is rebuilt from its opening tag, the filtered body and its
        // closing tag.
        while (s.find()) {
            String styleable = s.group(2);
            Set<String> seen = new HashSet<>();
            // Matches a self-closing android attr or one with a body up to the first </attr>. The
            // non-greedy parts keep each match to a single attr.
            Matcher a = Pattern.compile("<attr\\s+[^>]*?name=\"android:([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL).matcher(s.group(3));
            StringBuilder body = new StringBuilder();
            while (a.find()) {
                String attr = a.group(1);
                String repl;
                // An attribute the framework lacks is removed and recorded under its styleable, so
                // compactR can alias it later.
                if (!frameworkAttrs.contains(attr)) {
                    droppedStyleableAttrs.computeIfAbsent(styleable, k -> new TreeSet<>()).add(attr);
                    repl = "";
                } else repl = seen.add(attr) ? "<attr name=\"android:" + attr + "\"/>" : "";
                // A known attribute becomes a bare <attr name="android:x"/> with any format or
                // body dropped, and a second occurrence in the same styleable is removed.
                a.appendReplacement(body, Matcher.quoteReplacement(repl));
            }
            a.appendTail(body);
            s.appendReplacement(sb, Matcher.quoteReplacement(s.group(1) + body + s.group(4)));
        }
        s.appendTail(sb);
        // Attributes and style items elsewhere in the values file get the same framework filter as
        // other resource files.
        return stripUnknownAndroidAttrs(sb.toString());
    }

    /** drops android:x="..." attributes and <item name="android:x"> style items that API 29 lacks */
    static String stripUnknownAndroidAttrs(String text) {
        // The leading whitespace is part of the match, so a removed attribute leaves no extra gap
        // in the tag.
        Matcher m = Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) || m.group(1).equals("xmlns")
                ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        // Style items are matched only when their value is plain text with no nested tags.
        m = Pattern.compile("<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*>[^<]*</item>").matcher(sb.toString());
        StringBuilder sb2 = new StringBuilder();
        while (m.find()) m.appendReplacement(sb2, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb2);
        return sb2.toString();
    }

    static Set<String> frameworkAttrs(String framework) throws Exception {
        // Stderr is merged into stdout so the one reader drains all of aapt's output.
        Process p = new ProcessBuilder("aapt", "dump", "resources", framework).redirectErrorStream(true).start();
        Set<String> attrs = new HashSet<>();
        // Only attr lines of the framework's own android package are collected, by name without
        // prefix.
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) attrs.add(m.group(1));
            }
        }
        // The exit code is not read. An empty set is the only failure signal, because with it
        // every android attribute would be stripped.
        p.waitFor();
        if (attrs.isEmpty()) throw new IllegalStateException("no attrs read from " + framework);
        return attrs;
    }

    // ---------------------------------------------------------------------------------------------------- R

    static void compactR(Path rDir, String appPackage, Set<String> packages) throws IOException {
        Path appR = rDir.resolve(appPackage.replace('.', '/') + "/R.java");
        String full = Files.readString(appR);
        // Dropping final from the inner classes lets the R classes of the other packages extend
        // them.
        full = full.replace("public static final class", "public static class");
        // the app-namespace twin of each dropped android attr stands in for it, so library code that reads
        // Styleable_android_x finds an index
        StringBuilder extra = new StringBuilder();
        // Example: if android:bar was dropped from styleable Foo and the app R has Foo_bar, then
        // the line public static int Foo_android_bar = styleable.Foo_bar; is added, unless an
        // entry of that name already exists.
        for (Map.Entry<String, Set<String>> e : droppedStyleableAttrs.entrySet()) {
            for (String attr : e.getValue()) {
                String twin = e.getKey() + "_" + attr;
                if (Pattern.compile("\\bint " + Pattern.quote(twin) + "\\s*=").matcher(full).find()
                        && !full.contains("int " + e.getKey() + "_android_" + attr + "="))
                    extra.append("        public static int ").append(e.getKey()).append("_android_").append(attr)
                            .append(" = styleable.").append(twin).append(";\n");
            }
        }
        // The aliases are inserted right after the styleable class opens; the pattern expects the
        // non-final header written above.
        if (extra.length() > 0)
            full = full.replaceFirst("(public static class styleable \\{\n)", "$1" + Matcher.quoteReplacement(extra.toString()));
        Files.writeString(appR, full);
        List<String> inner = new ArrayList<>();
        // Inner class names are read from the rewritten text, so each stub mirrors exactly the
        // classes aapt generated.
        Matcher m = Pattern.compile("public static class (\\w+) \\{").matcher(full);
        while (m.find()) inner.add(m.group(1));
        // Overwrites the full R that aapt wrote for each extra package with empty subclasses, so a
        // name such as R.string.x in that package reaches the app R's field by inheritance.
        for (String pkg : packages) {
            Path r = rDir.resolve(pkg.replace('.', '/') + "/R.java");
            StringBuilder sb = new StringBuilder("/* generated by build/AndroidResources.java */\npackage " + pkg
                    + ";\n\npublic final class R {\n");
            for (String c : inner)
                sb.append("    public static final class ").append(c).append(" extends ").append(appPackage)
                        .append(".R.").append(c).append(" {}\n");
            sb.append("}\n");
            Files.createDirectories(r.getParent());
            Files.writeString(r, sb.toString());
        }
    }

    // ------------------------------------------------------------------------------------------------- helpers

    static String stamp(String[] args, Path manifest, Path res, Path assets, List<Path> main, List<Path> test)
            throws Exception {
        // The hash uses modification time and size, not file contents, so a file rewritten with
        // identical metadata is not detected.
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(String.join("|", args).getBytes(StandardCharsets.UTF_8));
        md.update(Files.readAllBytes(base.resolve("build/AndroidResources.java")));
        List<Path> inputs = new ArrayList<>(List.of(manifest));
        for (Path dir : List.of(res, assets))
            if (Files.isDirectory(dir)) try (Stream<Path> s = Files.walk(dir)) { s.sorted().forEach(inputs::add); }
        inputs.addAll(main);
        inputs.addAll(test);
        for (Path f : inputs)
            md.update((f + ":" + Files.getLastModifiedTime(f).toMillis() + ":" + Files.size(f) + "\n")
                    .getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(md.digest());
    }

    static List<Path> list(Path dir) throws IOException {
        // Returns an empty mutable list rather than failing when the folder is absent.
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their parents, because a folder can only be
            // deleted once it is empty.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
