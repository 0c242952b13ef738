/*
 * Copies a file into the device's shared Pictures or Movies collection. A MediaStore row is
 * inserted first, then the file's bytes are written through that row's output stream, and the row
 * is deleted again if the copy throws.
 */
package com.taltalia.qvlib.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Copies app files into the shared media collections, so the gallery shows them.
 */
public class QvMediaStoreUtil {

    /**
     * Adds the file to Pictures (Movies for a video) under its own name; false when it cannot be
     * read or written.
     */
    public static boolean SaveFile(Context context, File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        // The file name alone decides video or not, and that choice picks both the MIME type and
        // the collection. Every file that is not a video is labelled image/jpeg.
        boolean isVideo = QvSystemUtil.isVideoFileUri(file.getName());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, isVideo ? "video/mp4" : "image/jpeg");
        // RELATIVE_PATH exists only from Android Q, so older versions insert the row without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri collection = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                return false;
            }
            Files.copy(file.toPath(), out);
            return true;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            // Removes the half-written row, so no broken entry stays in the gallery.
            resolver.delete(uri, null, null);
            return false;
        }
    }
}
