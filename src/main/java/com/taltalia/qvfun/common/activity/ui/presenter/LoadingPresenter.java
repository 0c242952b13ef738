package com.taltalia.qvfun.common.activity.ui.presenter;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.common.activity.ui.contract.LoadingContract;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.util.AppLogReportManager;
import com.taltalia.qvfun.publico.version.AppVersionManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LoadingPresenter extends BasePresenter<LoadingContract.Model, LoadingContract.View> implements LoadingContract.Presenter {
    private Disposable timeoutDisposable;
    /**
     * Set by start(); lets a later login event proceed at once.
     */
    private boolean isStart = false;
    /**
     * Set when any login state change arrives; lets a later start() proceed at once.
     */
    private boolean isLogin = false;

    public LoadingPresenter(LoadingContract.Model m, LoadingContract.View v) {
        super(m, v);

    }

    @Override
    public void start() {
        isStart = true;
        setTimeOut();
        // Login is also treated as done when the global state already reports success in login
        // mode, so no login event is awaited.
        if (isLogin || isLoginModeAndLoginSuccess()) {
            startActivity();
        }
    }

    @Override
    public void onLoginStateChange(boolean loginSuccess) {
        // Records that a login result arrived; if start() has not run yet, start() will see this
        // flag and proceed.
        isLogin = true;
        if (isStart) {
            startActivity();
        }
    }

    private void setTimeOut() {
        Observable.timer(10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can cancel a timeout that has not fired yet.
                        timeoutDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Skips the timeout once the presenter no longer has its model or view.
                        if (getM() != null && getV() != null) {
                            startActivity();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private boolean isLoginModeAndLoginSuccess() {
        // True only when the app is not in no-login mode and the global login flag is set.
        return !AppVariates.isNoLoginMode() && AppVariates.isLoginSuccess;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
    }

    private void startActivity() {
        AppVersionManager.getInstance().getVersion();
        AppLogReportManager.getInstance().check();
        // The started flag lives in the model, so it outlasts this presenter.
        if (getM().isAppIsStarted()) {
            getV().showLoadingComplete();
        } else {
            getM().setAppIsStarted(true);
            if (isLogin || isLoginModeAndLoginSuccess()) {
                getV().showLoadingComplete();
            } else {
                getV().showLoadingComplete();
            }
        }
    }
}
