/*
 * Connects Rx requests to the SDK's listener callbacks: the doRxJavaFunction overloads subscribe
 * on the io scheduler and deliver on Android's main thread, through observers built here. Each
 * emitted item becomes a listener result. Any error of either listener kind is reduced to one
 * integer by getErrorCode. dealWithUnlockResult wraps a listener to remap one device failure code
 * before it reaches the caller.
 */
package com.taltalia.openapi;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * Runs the SDK's Rx requests and turns what they emit into listener results on the main thread. An
 * error becomes a code: the SDK code an error carries as its message, an HTTP status, else -1.
 */
public class QvOpenComHelper {

    public static <T> void doRxJavaFunction(LoadListener<T> listener, Observable<T> observable) {
        // The subscription's work moves to the io scheduler off the caller's thread, and results
        // are observed on the main thread, so listeners can update the UI.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dealWithResult(listener));
    }

    public static void doRxJavaFunction(SimpleLoadListener listener, Observable<Integer> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dealWithSimpleResult(listener));
    }

    public static <T> Observer<T> dealWithResult(LoadListener<T> listener) {
        return dealWithResultWithCompositeDisposable(null, listener);
    }

    public static <T> Observer<T> dealWithResultWithCompositeDisposable(CompositeDisposable disposables, LoadListener<T> listener) {
        return new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is tracked only when a container is given, so the caller can
                // dispose it with the others; dealWithResult passes null and keeps no handle.
                if (disposables != null) {
                    disposables.add(d);
                }
            }

            @Override
            public void onNext(T t) {
                // Each emitted item yields its own result, so an observable that emits several
                // items calls the listener more than once.
                listener.onResult(new QvResult<>(t));
            }

            @Override
            public void onError(Throwable e) {
                listener.onResult(new QvResult<>(getErrorCode(e)));
            }

            // Completion adds nothing, so an observable that completes without emitting never
            // calls the listener.
            @Override
            public void onComplete() {
            }
        };
    }

    public static Observer<Integer> dealWithSimpleResult(SimpleLoadListener listener) {
        return new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer code) {
                listener.onResult(code);
            }

            @Override
            public void onError(Throwable e) {
                dealWithError(e, listener);
            }

            @Override
            public void onComplete() {
            }
        };
    }

    public static void dealWithError(Throwable e, SimpleLoadListener listener) {
        listener.onResult(getErrorCode(e));
    }

    public static int getErrorCode(Throwable e) {
        LogUtil.e(e.toString());
        if (e instanceof HttpException) {
            return ((HttpException) e).code();
        }
        // The message is read as a number: a message of "-10028" gives -10028, while a null or
        // non-numeric message makes parseInt throw, and the code becomes -1.
        try {
            return Integer.parseInt(e.getMessage());
        } catch (Exception exception) {
            return -1;
        }
    }

    /**
     * The device answers a wrong unlock password with -3; callers know it as -10028.
     */
    public static SimpleLoadListener dealWithUnlockResult(SimpleLoadListener listener) {
        return code -> listener.onResult(code == -3 ? SDKStatus.FAIL_DEVICE_INCORRECT_PASSWORD : code);
    }

    public static void showErrorCodeInfo(int code) {
        LogUtil.e("request fail, code: " + code);
    }
}
