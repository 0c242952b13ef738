// Stand-in for PRDownloader's com.downloader.DownloadRequest (library not served): fetches the URL
// with OkHttp 3 on a background thread into dirPath/fileName.temp, renames it to fileName when
// the body is complete, and calls the listeners on the main Looper.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs one download per start call: a worker thread fetches the URL with OkHttp, writes it to a
 * temp file, renames that to the final name, and passes start, progress and the end to the main
 * Looper, while cancel removes the id from RUNNING and cancels the call. Unlike PRDownloader,
 * nothing here pauses or resumes a download.
 */
public class DownloadRequest {

    static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "PRDownloader");
        thread.setDaemon(true);
        return thread;
    });

    private final DownloadRequestBuilder builder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private int downloadId;
    private volatile boolean cancelled;
    private Call call;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.builder = builder;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns the id that PRDownloader.cancel takes. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        downloadId = NEXT_ID.incrementAndGet();
        RUNNING.put(downloadId, this);
        EXECUTOR.execute(this::run);
        return downloadId;
    }

    void cancel() {
        cancelled = true;
        RUNNING.remove(downloadId);
        synchronized (this) {
            if (call != null) {
                call.cancel();
            }
        }
    }

    private void run() {
        post(() -> {
            if (onStartOrResumeListener != null) {
                onStartOrResumeListener.onStartOrResume();
            }
        });
        File dir = new File(builder.dirPath);
        File temp = new File(dir, builder.fileName + ".temp");
        Error error = new Error();
        try {
            OkHttpClient.Builder client = CLIENT.newBuilder();
            if (builder.readTimeout > 0) {
                client.readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS);
            }
            if (builder.connectTimeout > 0) {
                client.connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS);
            }
            synchronized (this) {
                if (cancelled) {
                    return;
                }
                // The request has no Range header and the temp file is opened for overwrite, so
                // every run starts from byte zero, whereas PRDownloader goes on from a partial
                // temp file.
                call = client.build().newCall(new Request.Builder().url(builder.url).build());
            }
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    error.serverErrorMessage = response.code() + " " + response.message();
                    finish(error);
                    return;
                }
                ResponseBody body = response.body();
                long total = body.contentLength();
                long current = 0;
                dir.mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        Progress progress = new Progress(current, total);
                        post(() -> {
                            if (onProgressListener != null) {
                                onProgressListener.onProgress(progress);
                            }
                        });
                    }
                }
            }
            File file = new File(dir, builder.fileName);
            file.delete();
            if (!temp.renameTo(file)) {
                throw new IOException("Cannot rename " + temp + " to " + file);
            }
            finish(null);
        } catch (Exception e) {
            temp.delete();
            error.connectionException = e;
            finish(error);
        }
    }

    /** Reports the end: success when error is null. */
    private void finish(Error error) {
        post(() -> {
            RUNNING.remove(downloadId);
            if (error == null) {
                onDownloadListener.onDownloadComplete();
            } else {
                onDownloadListener.onError(error);
            }
        });
    }

    /** Runs on the main Looper unless the download has been cancelled by then. */
    private void post(Runnable runnable) {
        mainHandler.post(() -> {
            if (!cancelled) {
                runnable.run();
            }
        });
    }
}
