// Stand-in for the MVPArt library's presenter interface (com.qing.mvpart.mvp.IPresenter), which no
// registry serves. Written from its callers.
package com.qing.mvpart.mvp;

public interface IPresenter {
    void onStart();

    /** Called when the view goes away; the presenter lets go of its view and model. */
    void onDestroy();
}
