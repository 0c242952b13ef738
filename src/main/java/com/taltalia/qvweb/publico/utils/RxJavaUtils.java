/*
 * Helpers that hop between threads with RxJava: they run a callback on an io thread and report
 * back on the Android main thread, or they run a callback on the main thread after a delay. The
 * delayed variants return a QvObservable that stores the timer's Disposable and is checked with
 * isStop before the callback fires, so a caller can cancel a pending wait. Subscriptions in
 * RunOnSubThread are not kept, so that work cannot be cancelled.
 */
package com.taltalia.qvweb.publico.utils;

import android.annotation.SuppressLint;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.common.QvSimpleObserver;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxJavaUtils {
    /**
     * The literal 0 is an int, so this resolves to Wait(int) and WaitEx's zero shortcut, which
     * posts the callback to the main thread rather than running it inline.
     */
    public static void RunOnMainThread(WaitCallBack callBack){
        Wait(0, callBack);
    }

    public static void RunOnSubThread(RunCallback callback){
        RunOnSubThread(null, callback);
    }

    /**
     * onRun executes on io. A normal return reports onResult(0) on the main thread, and an
     * exception thrown by onRun is logged and reported as onResult(-1). loadListener may be null.
     */
    public static void RunOnSubThread(SimpleLoadListener loadListener, RunCallback callback){
        Observable.<Integer>create(emitter -> {
            callback.onRun();
            emitter.onNext(0);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>(){
            @Override
            public void onError(@NonNull Throwable e) {
                LogUtil.printStackTrace(e);
                if (loadListener != null){
                    loadListener.onResult(-1);
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {}

            @Override
            public void onNext(@NonNull Integer integer) {
                if (loadListener != null){
                    loadListener.onResult(0);
                }
            }

            @Override
            public void onComplete() {}
        });

    }

    /**
     * The unit depends on the argument type: a long is milliseconds through WaitEx2, while the int
     * overload means seconds, so Wait(2L, cb) waits 2 ms but Wait(2, cb) waits 2 s.
     */
    public static void Wait(long time, WaitCallBack callBack){
        WaitEx2(time, callBack);
    }

    public static void Wait(int time, WaitCallBack callBack){
        WaitEx(time, callBack);
    }

    /**
     * Same as Wait(long): a millisecond delay through WaitEx2.
     */
    public static void Wait2(long time, WaitCallBack callBack){
        WaitEx2(time, callBack);
    }

    @SuppressLint("CheckResult")
    public static QvObservable WaitEx(int time, WaitCallBack callBack){
        final QvObservable observable = new QvObservable();
        // Zero or negative delays skip the timer. The returned QvObservable never receives a
        // Disposable and isStop is not consulted, so this path cannot be cancelled.
        if (time <= 0){
            Observable.just(0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new QvSimpleObserver<Integer>(){
                        @Override
                        public void onNext(@NonNull Integer integer) {
                            callBack.onWait();
                        }
                    });
            return observable;
        }
        // Delay is in seconds, and the callback is delivered on the main thread.
        Observable.timer(time, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>(){
                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.e("onError " + e.getMessage());
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Stores the timer's Disposable so a caller holding the returned
                        // QvObservable can stop it before it fires.
                        observable.setDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Long integer) {
                        // Skips the callback if the observable was stopped after the timer had
                        // already emitted.
                        if (!observable.isStop()){
                            callBack.onWait();
                        }
                    }

                    @Override
                    public void onComplete() {}
                });
        return observable;
    }

    /**
     * Delay is in milliseconds; there is no zero shortcut, so 0 still goes through the timer and
     * remains cancellable.
     */
    public static QvObservable WaitEx2(long time, WaitCallBack callBack){
        final QvObservable observable = new QvObservable();
        Observable.timer(time, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>(){
                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.e("onError " + e.getMessage());
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        observable.setDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Long integer) {
                        if (!observable.isStop()){
                            callBack.onWait();
                        }
                    }

                    @Override
                    public void onComplete() {}
                });
        return observable;
    }

    public interface RunCallback {
        void onRun();
    }

    public interface WaitCallBack{
        void onWait();
    }
}
