package com.taltalia.file.trans.api;

public interface QvFileTransListener {
    void onStart();

    /**
     * @param current how much of total is done
     */
    void onProgress(int current, int total);

    /**
     * @param bitrate bytes per second
     */
    void onTransBitrate(int bitrate);

    void onSuccess();

    void onFail(int code);

    void onStop();
}
