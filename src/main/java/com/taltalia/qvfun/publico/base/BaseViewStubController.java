package com.taltalia.qvfun.publico.base;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls a part of a screen that lives in a ViewStub: the stub is inflated the first time the
 * part is shown, then onInflate finds its views and initData applies what was set before.
 */
public abstract class BaseViewStubController {
    private final ViewStub viewStub;
    private View rootView;
    private Object tag;
    private View.OnClickListener clickListener;
    private final List<Integer> clickIds = new ArrayList<>();

    public BaseViewStubController(ViewStub viewStub) {
        this.viewStub = viewStub;
        // The stub may also be inflated by showing it directly (ViewStub.setVisibility).
        viewStub.setOnInflateListener((stub, inflated) -> {
            onInflate(inflated);
            setRootView(inflated);
            initData();
        });
    }

    /** The view with this id that takes the click listener, null if there is none. */
    public abstract View getClickView(int viewId);

    public abstract void initData();

    public abstract void onInflate(View inflated);

    public void setRootView(View rootView) {
        this.rootView = rootView;
        bindClickListener();
    }

    /** Showing inflates the stub the first time; hiding an uninflated stub leaves it alone. */
    public void setVisibility(int visibility) {
        if (rootView == null) {
            if (visibility != View.VISIBLE) {
                return;
            }
            viewStub.inflate();
        }
        rootView.setVisibility(visibility);
    }

    /** GONE while the stub is not inflated. */
    public int getVisibility() {
        return rootView == null ? View.GONE : rootView.getVisibility();
    }

    public void bringToFront() {
        if (rootView != null) {
            rootView.bringToFront();
        }
    }

    /** Applies to the stub, and so to the view it inflates, or to that view once inflated. */
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (rootView == null) {
            viewStub.setLayoutParams(params);
        } else {
            rootView.setLayoutParams(params);
        }
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /** The listener for every view named by addClickId, now or once inflated. */
    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
        bindClickListener();
    }

    public void addClickId(int... ids) {
        for (int id : ids) {
            clickIds.add(id);
        }
        bindClickListener();
    }

    private void bindClickListener() {
        if (rootView == null || clickListener == null) {
            return;
        }
        for (int id : clickIds) {
            View view = getClickView(id);
            if (view != null) {
                view.setOnClickListener(clickListener);
            }
        }
    }
}
