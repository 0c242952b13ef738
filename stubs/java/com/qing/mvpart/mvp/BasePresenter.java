// Stand-in for the MVPArt library's base presenter (com.qing.mvpart.mvp.BasePresenter), which no
// registry serves. Written from its callers: presenters, MyObserver and the base classes.
package com.qing.mvpart.mvp;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    /** The view's activity, taken when the presenter is made; subclasses may replace it. */
    protected Context mContext;
    /** Streams the presenter subscribes to; disposed in onDestroy. */
    protected CompositeDisposable mDisposable = new CompositeDisposable();
    private M mModel;
    private V mView;

    public BasePresenter(M model, V view) {
        mModel = model;
        mView = view;
        if (view != null) {
            mContext = view.getActivity();
        }
    }

    public M getM() {
        return mModel;
    }

    public V getV() {
        return mView;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public Context getContext() {
        return mContext;
    }

    public String getString(int resId) {
        return mContext.getString(resId);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        mDisposable.clear();
        if (mModel != null) {
            mModel.onDestroy();
        }
        mModel = null;
        mView = null;
    }
}
