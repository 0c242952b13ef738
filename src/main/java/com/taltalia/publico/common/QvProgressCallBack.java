package com.taltalia.publico.common;

/**
 * Progress of a long device task (upgrade, storage format): percent 0..100, then success or a
 * failure code.
 */
public interface QvProgressCallBack {
    void onProgress(int progress);

    void onSuccess();

    void onFail(int result);
}
