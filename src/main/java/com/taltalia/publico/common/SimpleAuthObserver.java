package com.taltalia.publico.common;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.utils.LogUtil;

import java.util.concurrent.TimeoutException;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a user-auth request: subclasses handle onNext, an error reaches the callback's
 * onFail as a code. A timeout gives -10015, an error whose message is a number gives that number,
 * any other -1.
 */
public abstract class SimpleAuthObserver<T> implements Observer<T> {

    private final QvUserAuthCore.BaseCallBack callBack;

    public SimpleAuthObserver(QvUserAuthCore.BaseCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        LogUtil.printStackTrace(e);
        int result;
        if (e instanceof TimeoutException) {
            result = SDKStatus.FAIL_CONNECT_SERVER_TIMEOUT;
        } else {
            try {
                result = Integer.parseInt(e.getMessage());
            } catch (Exception ex) {
                result = -1;
            }
        }
        if (callBack != null) {
            callBack.onFail(result);
        }
    }

    @Override
    public void onComplete() {
    }
}
