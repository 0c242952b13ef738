/*
 * Gathers, deletes, saves and shares the album's files. getFileList works on an io thread: it
 * collects .jpg files from the album directory and .mp4 and .avi files from the video directory,
 * then sorts them newest first by takenAt. It turns each file into a GridItem of path, day, type
 * marker and the cid segment of its name. saveToGallery is package-wide so the pager and local
 * play models reuse it. shareFiles turns the paths into FileProvider URIs and hands a single
 * ACTION_SEND_MULTIPLE intent to ShareUtil.
 */
package com.taltalia.qvfun.local_file_manage.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvfun.local_file_manage.contract.PhotoAlbumContract;
import com.taltalia.qvfun.me.bean.GridItem;
import com.taltalia.qvfun.publico.share.ShareUtil;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvFileUtils;
import com.taltalia.qvlib.util.QvMediaStoreUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The album's files are the snapshots in SDKVariates.ALBUM_PATH and the recordings in VIDEO_PATH,
 * named as DeviceHelper names them: {@code <ms>_cid<compressed MD5 of the cid>[_OSD..]_name..}.
 */
public class PhotoAlbumModel extends BaseModel implements PhotoAlbumContract.Model {
    /**
     * These are type markers stored in GridItem. Any name not ending in ".jpg", including .mp4 and
     * .avi, gets TYPE_VIDEO.
     */
    public static final int TYPE_PICTURE = -111;
    public static final int TYPE_VIDEO = -222;

    @Override
    public Observable<List<GridItem>> getFileList() {
        return Observable.fromCallable(() -> {
            List<File> files = new ArrayList<>();
            addFiles(files, SDKVariates.ALBUM_PATH, ".jpg");
            addFiles(files, SDKVariates.VIDEO_PATH, ".mp4", ".avi");
            // The compare runs from b to a, so it is descending: names starting "2000_" come
            // before "1000_".
            files.sort((a, b) -> Long.compare(takenAt(b), takenAt(a)));
            // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, off any
            // shared state; it uses the default time zone.
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            List<GridItem> list = new ArrayList<>();
            for (File file : files) {
                String[] parts = file.getName().split("_");
                // In "1000_cidABC_x.jpg", parts[1] is "cidABC", giving "ABC". In "1000_cidABC.jpg"
                // it gives "ABC.jpg". A name without a cid segment gets "".
                String deviceUid = parts.length > 1 && parts[1].startsWith("cid") ? parts[1].substring(3) : "";
                list.add(new GridItem(file.getAbsolutePath(), day.format(new Date(takenAt(file))),
                        file.getName().endsWith(".jpg") ? TYPE_PICTURE : TYPE_VIDEO, deviceUid));
            }
            return list;
        }).subscribeOn(Schedulers.io());
    }

    private static void addFiles(List<File> files, String dir, String... extensions) {
        // A null or empty path, or a directory listFiles cannot read, adds nothing.
        File[] found = dir == null || dir.isEmpty() ? null : new File(dir).listFiles();
        if (found == null) {
            return;
        }
        for (File file : found) {
            for (String extension : extensions) {
                if (file.isFile() && file.getName().endsWith(extension)) {
                    files.add(file);
                }
            }
        }
    }

    /** The time at the head of the name, else the file's own. */
    private static long takenAt(File file) {
        try {
            // The name is split on "_" or ".", so "1000_cidABC.jpg" gives 1000. A name like
            // "IMG.jpg" throws and falls back to lastModified().
            return Long.parseLong(file.getName().split("[_.]")[0]);
        } catch (NumberFormatException e) {
            return file.lastModified();
        }
    }

    @Override
    public void deleteFiles(List<String> files) {
        for (String path : files) {
            // Files are deleted one by one with no result reported.
            QvFileUtils.deleteFile(path);
        }
    }

    @Override
    public Observable<Boolean> saveFiles(List<String> files) {
        return saveToGallery(files);
    }

    /** Copies each file into the phone's gallery on a worker thread; true if every one went in. */
    static Observable<Boolean> saveToGallery(List<String> files) {
        return Observable.fromCallable(() -> {
            // Using &= keeps going after a failure, so every file is tried. One failure makes the
            // result false; an empty list gives true.
            boolean success = true;
            for (String path : files) {
                // The application context is used, so no Activity is needed on the worker thread.
                success &= QvMediaStoreUtil.SaveFile(QvBaseApp.getInstance(), new File(path));
            }
            return success;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public boolean shareFiles(Activity activity, List<String> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        try {
            for (String path : files) {
                // The authority must match the app's FileProvider entry. getUriForFile throws
                // IllegalArgumentException for a path outside its configured roots; then nothing
                // is shared and false is returned.
                uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".file_provider", new File(path)));
            }
        } catch (IllegalArgumentException e) {
            LogUtil.e("share: " + e.getMessage());
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // The grant lets the receiving app open the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ShareUtil.getInstance().shareFile(intent, activity);
        return true;
    }
}
