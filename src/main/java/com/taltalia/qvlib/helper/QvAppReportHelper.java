package com.taltalia.qvlib.helper;

import com.taltalia.qvlib.base.QvBaseApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Packs the app's log for a problem report: the process's system log and the files under the
 * app's "log" folder go into one zip in getOutPath().
 */
public class QvAppReportHelper {

    private static class SingletonHolder {
        private static final QvAppReportHelper instance = new QvAppReportHelper();
    }

    public static QvAppReportHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The folder that the reports are written to.
     */
    public String getOutPath() {
        return QvBaseApp.getInstance().getCacheDir().getAbsolutePath() + File.separator + "report";
    }

    /**
     * Writes "log_<time>.zip" on io and emits its name.
     */
    public Observable<String> generateReportFile() {
        return Observable.<String>create(emitter -> {
            String fileName = "log_" + timeStamp() + ".zip";
            try (ZipOutputStream zip = openZip(getOutPath(), fileName)) {
                zip.putNextEntry(new ZipEntry("logcat.txt"));
                zip.write(readLogcat());
                zip.closeEntry();
                addFolder(zip, new File(QvBaseApp.getInstance().getFilesDir(), "log"));
            }
            emitter.onNext(fileName);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    static String timeStamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    static ZipOutputStream openZip(String folder, String fileName) throws IOException {
        File dir = new File(folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        return new ZipOutputStream(new FileOutputStream(new File(dir, fileName)));
    }

    /**
     * Adds each file of the folder (not its sub-folders) under its own name; the count added.
     */
    static int addFolder(ZipOutputStream zip, File folder) throws IOException {
        File[] files = folder.listFiles();
        int count = 0;
        if (files == null) return 0;
        for (File file : files) {
            if (!file.isFile()) continue;
            zip.putNextEntry(new ZipEntry(file.getName()));
            Files.copy(file.toPath(), zip);
            zip.closeEntry();
            count++;
        }
        return count;
    }

    /**
     * This process's lines of the system log, or why they could not be read.
     */
    private static byte[] readLogcat() {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "threadtime",
                    "--pid=" + android.os.Process.myPid()});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return out.toByteArray();
        } catch (IOException e) {
            return ("logcat: " + e).getBytes();
        }
    }
}
