// Stand-in for the MVPArt library's view interface (com.qing.mvpart.mvp.IView), which no registry
// serves. Written from its callers: the members that presenters and MyObserver call on getV().
package com.qing.mvpart.mvp;

import android.app.Activity;

public interface IView {
    void showLoading();

    void hideLoading();

    void showMessage(int stringRes);

    void showMessage(String message);

    /** Shows the outcome of an SDK call from its result code. */
    void showResult(int code);

    Activity getActivity();
}
