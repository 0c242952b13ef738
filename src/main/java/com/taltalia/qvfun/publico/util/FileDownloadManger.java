/*
 * Wraps a PRDownloader download with time-bounded retries. Callers set the url, directory, file
 * name, listeners and an optional URL callback through the chained setters, then call start.
 * Progress events are forwarded and reset the failure clock. Each error schedules another attempt
 * two seconds later until failures have lasted downloadRetryTimeout with no progress, after which
 * the error is passed to the listener. With a CustomUrlCallback, a fresh URL is fetched before
 * every attempt instead of using the fixed one.
 */
package com.taltalia.qvfun.publico.util;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

public class FileDownloadManger implements OnDownloadListener, OnProgressListener {

    private int downloadId;
    private String url;
    private String dirPath;
    private String fileName;
    private OnDownloadListener onDownloadListener;
    private OnProgressListener onProgressListener;
    /**
     * Time of the first failure since the last progress event, or 0 when there is none; the retry
     * window is measured from it.
     */
    private long firstFailTime;
    private boolean isCancel;
    /**
     * Default of 30 seconds of continuous failure before giving up.
     */
    private long downloadRetryTimeout = 30 * 1000L;
    private final CompositeDisposable disposable = new CompositeDisposable();
    private CustomUrlCallback customUrlCallback;

    @Override
    public void onDownloadComplete() {
        if (onDownloadListener != null) {
            onDownloadListener.onDownloadComplete();
        }
    }

    @Override
    public void onError(Error error) {
        if (error.getConnectionException() != null) LogUtil.e(error.getConnectionException().toString());
        LogUtil.e("onError: " + error.getServerErrorMessage());
        setFail(error);
    }

    @Override
    public void onProgress(Progress progress) {
        if (onProgressListener != null) onProgressListener.onProgress(progress);
        // Progress shows the transfer is moving, so the retry window restarts at the next failure.
        firstFailTime = 0L;
    }

    /**
     * Example with the 30 s default: a first failure at time t sets firstFailTime to t and retries
     * in 2 s. A failure at t+31 s gives a timeDiff of 31000, which reaches the limit, so the error
     * is reported. A negative difference also reports at once.
     */
    private void setFail(Error error) {
        if (firstFailTime == 0L) {
            firstFailTime = System.currentTimeMillis();
        }
        long timeDiff = System.currentTimeMillis() - firstFailTime;
        LogUtil.i("retry check: " + timeDiff);

        if (timeDiff < 0 || timeDiff >= downloadRetryTimeout) {
            if (onDownloadListener != null) {
                onDownloadListener.onError(error);
            }
            return;
        }

        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept so cancel can dispose a pending retry timer.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        startDownload();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.printStackTrace(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void startDownload() {
        LogUtil.i("start");
        if (customUrlCallback != null) {
            customUrlCallback.onGetUrl(result -> {
                // The URL arrives asynchronously, so cancellation is checked again before a
                // download starts.
                if (isCancel) {
                    LogUtil.i("cancel");
                    return;
                }
                if (result.retSuccess()) {
                    startDownload(result.getResult());
                } else {
                    // A failed URL fetch counts toward the same retry window as a download error.
                    setFail(new Error());
                }
            });
        } else {
            startDownload(url);
        }
    }

    /**
     * Sets the flag first so a URL callback still in flight does not start a new download.
     */
    public void cancel() {
        isCancel = true;
        disposable.clear();
        PRDownloader.cancel(downloadId);
    }

    public long getDownloadRetryTimeout() {
        return downloadRetryTimeout;
    }

    public FileDownloadManger setCustomUrlCallback(CustomUrlCallback customUrlCallback) {
        this.customUrlCallback = customUrlCallback;
        return this;
    }

    public FileDownloadManger setDownloadRetryTimeout(long downloadRetryTimeout) {
        this.downloadRetryTimeout = downloadRetryTimeout;
        return this;
    }

    public FileDownloadManger setFile(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        return this;
    }

    public FileDownloadManger setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
        return this;
    }

    public FileDownloadManger setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    /**
     * Clears the cancel flag and the failure clock so a reused instance gets a full retry window.
     */
    public void start() {
        isCancel = false;
        firstFailTime = 0L;
        startDownload();
    }

    private void startDownload(String url) {
        LogUtil.i("startDownload, url: " + url);
        // Stores the new id so cancel targets the latest attempt; this object receives the
        // progress, completion and error callbacks.
        downloadId = PRDownloader.download(url, dirPath, fileName)
                .setReadTimeout(10000)
                .setConnectTimeout(10000)
                .build()
                .setOnStartOrResumeListener(() -> LogUtil.i("onStart"))
                .setOnProgressListener(this)
                .start(this);
    }

    public interface CustomUrlCallback {
        void onGetUrl(LoadListener<String> result);
    }
}
