/*
 * Downloads recordings or pictures from a device into a local path through a native download
 * handle created by QvJniFunc. Constructors only store the device id, media list, key, port and
 * path, and a single file is wrapped into a one-entry search list. startDownload(listener) looks
 * up the device, copies its port, address and key, and subscribes to startDownload(). That
 * Observable builds the output descriptor, finds the port if needed, starts the native download
 * and polls its progress until it ends, stalls or is stopped. syncStartDownloadFile starts a
 * download without waiting. The native handle in address and the isDownloading flag are shared by
 * the polling loop, the progress getters and stop().
 */
package com.taltalia.qvnet.device;

import android.text.TextUtils;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class QvFileCore {

    /**
     * When true and more than one recording is requested, startDownload() asks for a single merged
     * mp4.
     */
    private boolean isSupportMergeVideo;

    /**
     * Native download handle from fileDownloadCreate; -1 means creation failed.
     */
    private long address;

    /**
     * Device stream port. A value of 0 or less makes startDownload() poll NetworkPortUtil for it.
     */
    private int port;

    private String encodeKey;

    private String uid;

    private String path;

    /**
     * Device address from the device check; when set, it replaces each file's host before the
     * download starts.
     */
    private String ip;

    /**
     * Set only after the native start succeeds and cleared by stop(), which ends the polling loop.
     * It also makes a second stop() do nothing.
     */
    private boolean isDownloading = false;

    private QvSearchMedia qvSearchMedia;

    /**
     * Subscription held by startDownload(listener), so stop() can cancel it.
     */
    private Disposable disposable = null;

    /**
     * When set, receives each new progress percentage on the main thread while startDownload()
     * polls.
     */
    private SimpleLoadListener progressListener;

    public QvFileCore() {
        // 默认构造方法
    }

    /**
     * Takes the id, data encode key and port from the given device.
     */
    public QvFileCore(QvSearchMedia qvSearchMedia, QvDevice umid, String path) {
        init(umid.getUmid(), qvSearchMedia, umid.getDataEncodeKey(), umid.getPort(), path);
    }

    /**
     * Wraps the single file in a one-entry search list so that the download code only deals with
     * lists.
     */
    public QvFileCore(QvMediaFile qvMediaFile, QvDevice umid, String path) {
        QvSearchMedia qs = new QvSearchMedia();
        List<QvMediaFile> medias = new ArrayList<>();
        medias.add(qvMediaFile);
        qs.setFileList(medias);
        init(umid.getUmid(), qs, umid.getDataEncodeKey(), umid.getPort(), path);
    }

    public QvFileCore(String uid, QvSearchMedia qvSearchMedia, String dataEncodeKey, int port, String path) {
        init(uid, qvSearchMedia, dataEncodeKey, port, path);
    }

    public QvFileCore(String uid, QvMediaFile qvMediaFile, String dataEncodeKey, int port, String path) {
        QvSearchMedia qs = new QvSearchMedia();
        List<QvMediaFile> medias = new ArrayList<>();
        medias.add(qvMediaFile);
        qs.setFileList(medias);
        init(uid, qs, dataEncodeKey, port, path);
    }

    /**
     * Leaves the port at -1 and the key null; the device lookups in startDownload(listener) or
     * syncStartDownloadFile fill them in later.
     */
    public QvFileCore(String uid, QvSearchMedia qvSearchMedia, String path) {
        int port = -1;
        String dataEncodeKey = null;
        init(uid, qvSearchMedia, dataEncodeKey, port, path);
    }

    public QvFileCore(String uid, QvMediaFile qvMediaFile, String path) {
        QvSearchMedia qs = new QvSearchMedia();
        List<QvMediaFile> medias = new ArrayList<>();
        medias.add(qvMediaFile);
        qs.setFileList(medias);
        int port = -1;
        String dataEncodeKey = null;
        init(uid, qs, dataEncodeKey, port, path);
    }

    private void init(String uid, QvSearchMedia qvSearchMedia, String dataEncodeKey, int port, String path) {
        this.qvSearchMedia = qvSearchMedia;
        this.encodeKey = dataEncodeKey;
        this.port = port;
        this.path = path;
        this.uid = uid;
    }

    /**
     * Percentage reported by the native handle, or 0 when creation failed.
     */
    public int getDownloadProgress() {
        if (address == -1) {
            return 0;
        }

        return QvJniFunc.fileDownloadGetProgress(address);
    }

    public String getEncodeKey() {
        return encodeKey;
    }

    public String getPath() {
        return path;
    }

    public int getPort() {
        return port;
    }

    public SimpleLoadListener getProgressListener() {
        return progressListener;
    }

    public QvSearchMedia getQvSearchMedia() {
        return qvSearchMedia;
    }

    /**
     * True only when the native progress is exactly 100.
     */
    public boolean isDownloadCompleted() {
        if (address == -1) {
            return false;
        }

        return QvJniFunc.fileDownloadGetProgress(address) == 100;
    }

    public boolean isSupportMergeVideo() {
        return isSupportMergeVideo;
    }

    public void setEncodeKey(String encodeKey) {
        this.encodeKey = encodeKey;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProgressListener(SimpleLoadListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setQvSearchMedia(QvSearchMedia qvSearchMedia) {
        this.qvSearchMedia = qvSearchMedia;
    }

    public void setSupportMergeVideo(boolean supportMergeVideo) {
        isSupportMergeVideo = supportMergeVideo;
    }

    /**
     * After QvDeviceSDK checks the device, the callback copies the port, address and key, then
     * runs the download Observable. The result arrives on the main thread, and an error is
     * reported as -1. The subscription is kept so stop() can cancel it.
     */
    public void startDownload(final SimpleLoadListener listener) {

        QvDeviceSDK.getInstance().checkDevice(
                uid,
                true,
                listener,
                (deviceInterface, cameraDirect, retryCallBack) -> {
                    port = cameraDirect.getPort();
                    ip = cameraDirect.getUseIp();
                    encodeKey = cameraDirect.getDataEncodeKey();
                    Observable<Integer> observable = startDownload();
                    observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(Integer ret) {
                            listener.onResult(ret);
                        }

                        @Override
                        public void onError(Throwable e) {
                            listener.onResult(-1);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                });
    }

    /**
     * Unlike the internal stop(false), this also disposes the subscription made by
     * startDownload(listener).
     */
    public void stop() {
        stop(true);
    }

    /**
     * Starts the native download and returns straight away: 0 means it has started, not that it
     * has finished. Progress is then read through getDownloadProgress or isDownloadCompleted. The
     * key and stream port are taken from the direct device for uid.
     */
    public int syncStartDownloadFile() {

        if (qvSearchMedia == null || qvSearchMedia.getFileList() == null || qvSearchMedia.getFileList().size() == 0) {
            return SDKStatus.FAIL_ILLEGAL_INPUT;
        }

        if (TextUtils.isEmpty(uid))
            return SDKStatus.FAIL_ILLEGAL_INPUT;

        QvDevice cameraDirect = QvVariates.getDirectDevice(uid);
        if (cameraDirect == null) {
            return SDKStatus.FAIL_ILLEGAL_INPUT;
        }
        encodeKey = cameraDirect.getDataEncodeKey();
        // The port is assigned inside the condition, so a failed lookup still leaves its
        // non-positive value in the field.
        if ((port = QvDeviceSDK.getInstance().queryDeviceStreamPort(cameraDirect)) <= 0)
            return SDKStatus.FAIL_CONNECT_DEVICE_FAIL;

        int res;
        boolean isRecord = qvSearchMedia.getFileList().get(0).isVideo();
        //录像生成mp4文件，图片生成jpg文件
        String vidOutPutPathName = "filew://local/type=";
        if (isRecord) {//mp4
            vidOutPutPathName = vidOutPutPathName + "rec&format=mp4&pathname=";
        } else {//jpgstr
            vidOutPutPathName = vidOutPutPathName + "pic&format=jpg&pathname=";
        }
        vidOutPutPathName = vidOutPutPathName + path;

        for (QvMediaFile qvMediaFile : qvSearchMedia.getFileList()) {
            qvMediaFile.setPort(port);
        }

        LogUtil.i("start download : path = " + path);
        address = QvJniFunc.fileDownloadCreate(encodeKey, vidOutPutPathName, qvSearchMedia);
        if (address == -1) {
            return -10004;
        }
        res = QvJniFunc.fileDownloadStart(address);
        // After a failed start the handle is stopped here and isDownloading stays false, so a
        // later stop() does nothing. The native code is returned unchanged.
        if (res != 0) {
            QvJniFunc.fileDownloadStop(address);
        } else {
            isDownloading = true;
        }

        return res;
    }

    /**
     * Clears the flag before stopping the handle so the polling loop exits on its next check.
     * isCall is false when called from inside the Observable, so it never disposes its own
     * subscription.
     */
    private void stop(boolean isCall) {
        if (!isDownloading) {
            return;
        }
        isDownloading = false;
        QvJniFunc.fileDownloadStop(address);
        if (!isCall) {
            return;
        }
        if (disposable == null) {
            return;
        }
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Emits exactly one Integer unless it is disposed or interrupted: 0 when progress reaches 100,
     * FAIL_ILLEGAL_INPUT for an empty list, a port error code, -10004 when the native download
     * cannot be created or started, -2 on a stall, or the last progress value otherwise.
     */
    public Observable<Integer> startDownload() {

        return Observable.<Integer>create(emitter -> {

            if (qvSearchMedia == null || qvSearchMedia.getFileList() == null || qvSearchMedia.getFileList().size() == 0) {
                emitter.onNext(SDKStatus.FAIL_ILLEGAL_INPUT);
                emitter.onComplete();
                return;
            }

            int res;
            // Media type 1 on the first file selects mp4 output; any other value selects jpg.
            boolean isRecord = qvSearchMedia.getFileList().get(0).getMediaType() == 1;
            //录像生成mp4文件，图片生成jpg文件
            String vidOutPutPathName = "filew://local/type=";
            if (isRecord) {//mp4
                // Merging needs both more than one file and isSupportMergeVideo.
                if (qvSearchMedia.getFileList().size() > 1 && isSupportMergeVideo) {
                    vidOutPutPathName = vidOutPutPathName + "rec&format=mp4&merge=true&pathname=";
                } else {
                    vidOutPutPathName = vidOutPutPathName + "rec&format=mp4&pathname=";
                }
            } else {//jpg
                vidOutPutPathName = vidOutPutPathName + "pic&format=jpg&pathname=";
            }
            vidOutPutPathName = vidOutPutPathName + path;

            // Polls for the port every 300 ms until a value arrives or the emitter is disposed. It
            // sleeps even after success, so this adds at least 300 ms. An interrupted sleep ends
            // the task without emitting. With an empty uid the port stays as it was and
            // parseGetPortRet judges it.
            if (port <= 0) {
                if (!TextUtils.isEmpty(uid)) {
                    Integer portValue = null;
                    while (portValue == null) {
                        if (emitter.isDisposed()) {
                            break;
                        }
                        portValue = NetworkPortUtil.getDevicePort(uid, true);
                        try {
                            Thread.sleep(300); //300ms
                        } catch (Exception e) {
                            LogUtil.e(e.toString());
                            return;
                        }
                    }

                    // A disposed emitter ends the task here without emitting anything.
                    if (emitter.isDisposed()) {
                        LogUtil.i("end");
                        return;
                    }

                    if (portValue == null) {
                        LogUtil.i("end");
                        return;
                    }

                    port = portValue;
                }
            }

            // Turns the port value into success or an error code, and the error code is emitted as
            // the result.
            NetworkPortUtil.PortInfo portInfo = NetworkPortUtil.parseGetPortRet(port);
            if (!portInfo.isSuccess()) {
                emitter.onNext(portInfo.getCode());
                emitter.onComplete();
                return;
            }

            for (QvMediaFile qvMediaFile : qvSearchMedia.getFileList()) {
                // the device's port pairs with its address as the device check gives it (for P2P,
                // a mapping on this phone), not with the LAN address a file's url may hold
                if (ip != null) {
                    qvMediaFile.setHost(ip);
                }
                qvMediaFile.setPort(port);
            }

            LogUtil.i("start download: path = " + path);

            address = QvJniFunc.fileDownloadCreate(encodeKey, vidOutPutPathName, qvSearchMedia);
            if (address == -1) {
                emitter.onNext(-10004);
                emitter.onComplete();
                return;
            }
            res = QvJniFunc.fileDownloadStart(address);
            // Unlike syncStartDownloadFile, a failed start is reported as -10004 rather than the
            // native code.
            if (res != 0) {
                QvJniFunc.fileDownloadStop(address);
                emitter.onNext(-10004);
                emitter.onComplete();
                return;
            }
            isDownloading = true;
            // Reads progress every 333 ms and notifies the listener only when the value changes.
            // More than 90 unchanged reads in a row, about 30 seconds, ends with -2. The loop also
            // ends when stop() clears isDownloading, when progress goes negative, or when it
            // reaches 100.
            int progress, oldProgress = 0;
            int stationaryCount = 0;
            do {
                progress = QvJniFunc.fileDownloadGetProgress(this.address);
                if (progress == oldProgress) {
                    stationaryCount++;
                } else {
                    if (progressListener != null) {
                        int currentProgress = progress;
                        // The local copy is needed because the lambda can only capture an
                        // effectively final value.
                        RxJavaUtils.RunOnMainThread(() -> progressListener.onResult(currentProgress));
                    }

                    stationaryCount = 0;
                }

                if (stationaryCount > 90) {
                    LogUtil.e("time out");
                    progress = -2;
                    break;
                }

                try {
                    Thread.sleep(333); //333ms
                } catch (Exception e) {
                    stop(false);
                    return;
                }

                oldProgress = progress;
            } while (isDownloading && progress >= 0 && progress < 100);
            LogUtil.i("ret = " + progress);
            // Releases the handle without disposing the subscription. If an outside stop() already
            // cleared the flag, this call does nothing.
            stop(false);
            if (!emitter.isDisposed()) {
                // A progress of 100 is reported as 0 for success, and any other value is passed on
                // as is, so a download stopped at 45 emits 45. Nothing is emitted once the emitter
                // is disposed.
                emitter.onNext(progress < 100 ? progress : 0);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

}
