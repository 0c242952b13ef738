/*
 * Sends pan-tilt commands to one device at a time and reports each outcome to a listener on the
 * Android main thread. setDevice must run first to store the listener and build the DeviceApi.
 * movieOnce sends a move envelope and then a stop envelope as blocking calls on an IO thread.
 * setPtz sends one envelope through the asynchronous setPTZ2 call. Each method first clears its
 * own CompositeDisposable, so a new command cancels an unfinished one of the same kind, and the
 * cancelled one reports nothing.
 */
package com.taltalia.qvweb.device;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.device.api.DeviceApi;
import com.taltalia.qvweb.device.api.OnPTZRunningListener;
import com.taltalia.qvweb.device.bean.requset.Envelope;
import com.taltalia.qvweb.device.bean.respond.ComRes;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InterruptedIOException;

public class PTZHelper {
    private OnPTZRunningListener listener;
    private DeviceApi deviceApi;
    private volatile long time = 0; //云台等待时间
    private volatile boolean isRun = false; //云台移动状态
    private volatile boolean isFirstRun = true;
    //一次性转动disposable
    private CompositeDisposable compositeOnceDisposable;
    //重复性转动disposable
    private CompositeDisposable compositeDisposable;

    /**
     * The JVM initializes this holder once, when getInstance first reads it, so every caller
     * shares one helper along with its listener, API and disposables.
     */
    private static class SingletonHolder {
        private static final PTZHelper instance = new PTZHelper();
    }

    public static PTZHelper getInstance() {
        return SingletonHolder.instance;
    }

    private PTZHelper() {
        compositeDisposable = new CompositeDisposable();
        compositeOnceDisposable = new CompositeDisposable();
    }

    /**
     * 只运行一次，区别于 setPtz
     */
    public void movieOnce(final Envelope envelopeMove, final Envelope envelopeStop) {
        // Clearing disposes an unfinished once-move so the newest call supersedes it, and the
        // container stays usable for the add in onSubscribe.
        compositeOnceDisposable.clear();

        // If setDevice has not run, deviceApi is null, and create turns the resulting
        // NullPointerException into onError, which reports onFail(-1).
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            LogUtil.i("move");
            // An interrupted call on a disposed sequence means it was cancelled, so it ends quietly
            // and the listener hears neither success nor failure. A timeout still sends stop and
            // then reports failure.
            InterruptedIOException moveTimeout = null;
            try {
                // execute() returns a Response even for an HTTP error status, so only an
                // IOException changes the flow. A SocketTimeoutException is an
                // InterruptedIOException and lands in this catch.
                deviceApi.setPTZ(envelopeMove).execute();
            } catch (InterruptedIOException e) { //连接中断
                if (!emitter.isDisposed()) {
                    moveTimeout = e;
                } else {
                    LogUtil.i("move stop");
                    emitter.onComplete();
                    return;
                }
            }
            LogUtil.i("move complete");

            LogUtil.i("stop");
            try {
                deviceApi.setPTZ(envelopeStop).execute();
            } catch (InterruptedIOException e) { //连接中断
                if (!emitter.isDisposed()) {
                    throw e;
                }
                LogUtil.i("stop stop");
                emitter.onComplete();
                return;
            }
            LogUtil.i("stop complete");
            // A move timeout is raised only after the stop has been sent. If the stop also times
            // out, the stop's exception is thrown first, and this one is dropped.
            if (moveTimeout != null) {
                throw moveTimeout;
            }
            emitter.onNext("ok");
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeOnceDisposable.add(d);
                    }

                    @Override
                    public void onNext(Object obj) {
                        listener.onSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("move once fail" + e.getMessage());
                        // For example, a message "connect time out (5s)" contains the text and
                        // gives -2, while a null message or any other text gives -1.
                        if(e.getMessage() != null && e.getMessage().contains("connect time out")){
                            listener.onFail(-2);
                        }else{
                            //云台操作失败
                            listener.onFail(-1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Both commands depend on this call. Callbacks read the listener field when they fire, so a
     * call made mid-command also redirects that command's result.
     */
    public void setDevice(QvDevice device, OnPTZRunningListener listener) {
        this.listener = listener;
        deviceApi = RetrofitUtil.getDirectDeviceApi(device);
    }


    public void setPtz(final Envelope envelope) {
        // Clearing comes before the null check, so a call without a device still cancels the
        // previous setPtz.
        compositeDisposable.clear();
        if (deviceApi == null) {
            return;
        }
        deviceApi.setPTZ2(envelope)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ComRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ComRes comRes) {
                        LogUtil.i("set success");
                        listener.onSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("set fail " + e.getMessage());
                        if(e.getMessage() != null && e.getMessage().contains("connect time out")){
                            listener.onFail(-2);
                        }else{
                            //云台操作失败
                            listener.onFail(-1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
