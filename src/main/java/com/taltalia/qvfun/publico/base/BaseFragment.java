/*
 * The presenter is made once per fragment instance and kept across view re-creation, such as a
 * return from the back stack, until the fragment itself is destroyed. The EventBus subscription is
 * tied to the view instead: it is registered when the view is created and dropped when the view is
 * torn down. The IView calls do nothing unless the host activity is a BaseActivity.
 */
package com.taltalia.qvfun.publico.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's MVP fragments: inflates the view binding, makes the presenter, and once the
 * view exists runs onLayoutComplete, initView, setListener and processLogic in that order. Loading
 * and messages go through the hosting BaseActivity.
 */
public abstract class BaseFragment<T extends ViewBinding, P extends IPresenter> extends Fragment implements IView {

    /**
     * Set anew in onCreateView each time the view is created; subclasses reach their views through
     * it.
     */
    protected T binding;
    /**
     * Set in onAttach, so it is null until the fragment is attached.
     */
    protected Context mContext;
    protected P mPresenter;

    protected abstract T getViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup container);

    public abstract P createPresenter();

    public abstract void initView(Bundle savedInstanceState);

    public void setListener() {
    }

    public void processLogic() {
    }

    public boolean useEventBus() {
        return false;
    }

    /** The fragment's view is in place; subclasses look up their views here. */
    public void onLayoutComplete(View view) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = getViewBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the existing presenter when only the view is re-created, so createPresenter runs
        // once until onDestroy.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        // EventBus throws when the same subscriber registers twice, and this runs again on every
        // view re-creation.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onLayoutComplete(view);
        initView(savedInstanceState);
        setListener();
        processLogic();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so a re-created view can register again
        // without error.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Bound to the fragment's life, not the view's, matching the one-time creation in
        // onViewCreated.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    public P getP() {
        return mPresenter;
    }

    /**
     * Null when the fragment is detached (getActivity is null) or its activity is not a
     * BaseActivity.
     */
    private BaseActivity<?, ?> host() {
        return getActivity() instanceof BaseActivity ? (BaseActivity<?, ?>) getActivity() : null;
    }

    @Override
    public void showLoading() {
        if (host() != null) {
            host().showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (host() != null) {
            host().hideLoading();
        }
    }

    @Override
    public void showMessage(int stringRes) {
        // getString needs an attached fragment and throws otherwise.
        showMessage(getString(stringRes));
    }

    @Override
    public void showMessage(String message) {
        if (host() != null) {
            host().showMessage(message);
        }
    }

    @Override
    public void showResult(int code) {
        if (host() != null) {
            host().showResult(code);
        }
    }
}
