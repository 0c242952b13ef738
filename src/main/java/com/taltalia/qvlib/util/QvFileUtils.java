package com.taltalia.qvlib.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers by path. Failures are logged and reported as false.
 */
public class QvFileUtils {

    /**
     * Creates the folder and its parents; true when it exists afterwards.
     */
    public static boolean mkdir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Deletes everything inside the folder, sub-folders included; the folder stays.
     */
    public static void delAllFile(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                delAllFile(file.getAbsolutePath());
            }
            if (!file.delete()) {
                LogUtil.e("delete fail: " + file);
            }
        }
    }

    /**
     * Copies src over dst.
     */
    public static boolean copyFile(String src, String dst) {
        try {
            Files.copy(new File(src).toPath(), new File(dst).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    public static boolean renameFile(String src, String dst) {
        return new File(src).renameTo(new File(dst));
    }
}
