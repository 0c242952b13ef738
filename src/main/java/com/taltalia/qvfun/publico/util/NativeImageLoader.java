package com.taltalia.qvfun.publico.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local image files on a background thread and hands them to the main thread, keeping
 * recent ones in memory.
 */
public class NativeImageLoader {
    private static NativeImageLoader instance;
    private final LruCache<String, Bitmap> memoryCache;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private NativeImageLoader() {
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    public static synchronized NativeImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new NativeImageLoader();
        }
        return instance;
    }

    /**
     * Returns the cached bitmap when useCache and it is held; otherwise null, and the callback gets
     * the decoded file later. A width above 0 scales the image down to about that width.
     */
    public Bitmap loadNativeImage(int width, String path, boolean useCache, NativeImageCallBack callBack) {
        String key = width + ":" + path;
        if (useCache) {
            Bitmap bitmap = memoryCache.get(key);
            if (bitmap != null) {
                return bitmap;
            }
        }
        executor.execute(() -> {
            Bitmap bitmap = decode(path, width);
            if (bitmap != null && useCache) {
                memoryCache.put(key, bitmap);
            }
            handler.post(() -> callBack.onImageLoader(bitmap, path));
        });
        return null;
    }

    private static Bitmap decode(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    public interface NativeImageCallBack {
        void onImageLoader(Bitmap bitmap, String path);
    }
}
