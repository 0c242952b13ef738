// Stand-in for the MVPArt library's model interface (com.qing.mvpart.mvp.IModel), which no
// registry serves. Written from its callers.
package com.qing.mvpart.mvp;

public interface IModel {
    /** Releases what the model holds; BasePresenter.onDestroy calls it. */
    void onDestroy();
}
