package com.taltalia.qvweb.publico.common;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer for callers that only handle onNext; the other events are ignored.
 */
public abstract class QvSimpleObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
