package com.taltalia.publico.entity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * Handle of a running SDK task. stop() marks it stopped, runs the stop listener once and disposes
 * the subscription it holds; callbacks check isStop() and drop late results.
 */
public class QvObservable {

    private volatile boolean isStop = false;
    private Disposable disposable;
    private OnStopListener stopListener;

    public synchronized void stop() {
        if (isStop) {
            return;
        }
        isStop = true;
        if (stopListener != null) {
            stopListener.onStop();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public boolean isStop() {
        return isStop;
    }

    public void setStopListener(OnStopListener stopListener) {
        this.stopListener = stopListener;
    }

    public void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    /**
     * Clearing or disposing the container stops this task.
     */
    public QvObservable attachCompositeDisposable(CompositeDisposable compositeDisposable) {
        compositeDisposable.add(Disposables.fromAction(this::stop));
        return this;
    }

    public interface OnStopListener {
        void onStop();
    }
}
