/*
 * An RxJava Observer that ties a request to an optional presenter's view and an optional
 * CompositeDisposable. onSubscribe can abort early when a network check is requested and fails;
 * otherwise the subscription is registered for later bulk disposal. Each callback reaches its
 * overridable onMy* hook only when no presenter is set or the presenter's view is still attached.
 * The default hooks hide the loading indicator and show success or failure messages, so overrides
 * should call super to keep that behaviour.
 */
package com.taltalia.qvfun.publico.util;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeoutException;

public class MyObserver<T> implements Observer<T> {

    /**
     * Optional; when null every callback is forwarded, but the default hooks then show and hide
     * nothing.
     */
    private BasePresenter basePresenter;

    /**
     * Optional container that receives the subscription so its owner can dispose all requests at
     * once.
     */
    private CompositeDisposable compositeDisposable;

    private boolean checkNet = false;//检查网络
    /**
     * Overrides the text shown by onMyError(Throwable); the ExtError overload does not use it.
     */
    private String failInfo = null;//失败消息显示
    private String successInfo = null;//成功消息显示

    public MyObserver() {

    }

    public MyObserver(BasePresenter basePresenter) {
        this.basePresenter = basePresenter;
    }

    public MyObserver(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    public MyObserver(CompositeDisposable compositeDisposable, BasePresenter basePresenter) {
        this.compositeDisposable = compositeDisposable;
        this.basePresenter = basePresenter;
    }

    public MyObserver(CompositeDisposable compositeDisposable, boolean checkNet) {
        this.compositeDisposable = compositeDisposable;
        this.checkNet = checkNet;
    }

    public MyObserver(CompositeDisposable compositeDisposable, BasePresenter basePresenter, boolean checkNet) {
        this.compositeDisposable = compositeDisposable;
        this.basePresenter = basePresenter;
        this.checkNet = checkNet;
    }

    public MyObserver(CompositeDisposable compositeDisposable, BasePresenter basePresenter, boolean checkNet, String failInfo) {
        this.compositeDisposable = compositeDisposable;
        this.basePresenter = basePresenter;
        this.checkNet = checkNet;
        this.failInfo = failInfo;
    }

    /**
     * Loading is shown right away, at construction; the default onMyNext, onMyError and
     * onMyComplete hooks hide it again.
     */
    public MyObserver(CompositeDisposable compositeDisposable, BasePresenter basePresenter, boolean checkNet, boolean showLoading) {
        this.compositeDisposable = compositeDisposable;
        this.basePresenter = basePresenter;
        this.checkNet = checkNet;
        if (basePresenter != null && showLoading)
            basePresenter.getV().showLoading();
    }

    public MyObserver(CompositeDisposable compositeDisposable, BasePresenter basePresenter, boolean checkNet, boolean showLoading, String failInfo) {
        this.compositeDisposable = compositeDisposable;
        this.basePresenter = basePresenter;
        this.checkNet = checkNet;
        this.failInfo = failInfo;
        if (basePresenter != null && showLoading)
            basePresenter.getV().showLoading();
    }

    public MyObserver(CompositeDisposable compositeDisposable, BasePresenter basePresenter, boolean checkNet, boolean showLoading, String failInfo, String successInfo) {
        this.compositeDisposable = compositeDisposable;
        this.basePresenter = basePresenter;
        this.checkNet = checkNet;
        this.failInfo = failInfo;
        this.successInfo = successInfo;
        if (basePresenter != null && showLoading)
            basePresenter.getV().showLoading();
    }


    @Override
    public void onSubscribe(Disposable disposable) {
        LogUtil.d("MyObserver: onSubscribe");
        // On a failed check the user is told, the subclass hook runs, upstream is cancelled and
        // onComplete is called so loading is hidden; onError is never raised for this case.
        if (checkNet && !QvNetUtil.isNetworkConnected(QvBaseApp.getInstance())) {
            QvToastUtil.showL(R.string.key_general_network_unavailable);
            onNetworkUnavailable();
            disposable.dispose();
            this.onComplete();
            return;
        }
        // Reached only when the network check passed or was not requested.
        if (this.compositeDisposable != null)
            this.compositeDisposable.add(disposable);
    }

    @Override
    public void onNext(T t) {
        LogUtil.i("MyObserver: onNext");
        // With a presenter whose view has detached, the item is dropped silently rather than
        // touching a gone view.
        if (basePresenter == null || basePresenter.isViewAttached()) {
            onMyNext(t);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        LogUtil.d("MyObserver: onError");
        LogUtil.printStackTrace(throwable);
        if (basePresenter == null || basePresenter.isViewAttached()) {
            // ExtError gets its own overload, which builds the message through BasePresenterUtil.
            if (throwable instanceof EmitterUtils.ExtError)
                this.onMyError((EmitterUtils.ExtError) throwable);
            else
                this.onMyError(throwable);
        }
    }

    @Override
    public void onComplete() {
        LogUtil.i("MyObserver: onComplete");
        if (basePresenter == null || basePresenter.isViewAttached()) {
            onMyComplete();
        }
    }

    /**
     * Subclass hook, called only from onSubscribe's failed network check, before onComplete.
     */
    public void onNetworkUnavailable() {

    }

    /**
     * Runs for every emitted item, so a stream with several items shows successInfo once per item.
     */
    public void onMyNext(T t) {
        if (basePresenter != null && basePresenter.isViewAttached()) {
            basePresenter.getV().hideLoading();
            if (this.successInfo != null) {
                basePresenter.getV().showMessage(this.successInfo);
            }
        }
    }

    public void onMyError(EmitterUtils.ExtError extError) {
        if (basePresenter != null && basePresenter.isViewAttached()) {
            basePresenter.getV().hideLoading();
            basePresenter.getV().showMessage(BasePresenterUtil.getShowMsg(basePresenter.getV().getActivity(), extError));
        }
    }

    public void onMyError(Throwable throwable) {
        if (basePresenter != null && basePresenter.isViewAttached()) {
            basePresenter.getV().hideLoading();
            // A message-less timeout would otherwise display null, so failInfo is replaced with
            // the connect-timeout text; the field keeps that value for any later error on this
            // observer.
            if (throwable.getMessage() == null && throwable instanceof TimeoutException)
                this.failInfo = QvBaseApp.getInstance().getString(R.string.key_connect_timeout);
            // Message precedence: failInfo, then DeviceHelper's SDK result text, then the
            // throwable's own message.
            if (this.failInfo == null) {
                String message = DeviceHelper.getInstance().getSdkResult(throwable);
                if (message != null) {
                    basePresenter.getV().showMessage(message);
                } else {
                    basePresenter.getV().showMessage(throwable.getMessage());
                }
            } else {
                basePresenter.getV().showMessage(failInfo);
            }
        }
    }

    /**
     * Also reached through onSubscribe's failed network check, so loading shown by the constructor
     * is hidden even though no request ran.
     */
    public void onMyComplete() {
        if (basePresenter != null && basePresenter.isViewAttached()) {
            basePresenter.getV().hideLoading();
        }
    }
}
