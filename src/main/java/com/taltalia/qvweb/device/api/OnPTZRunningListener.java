package com.taltalia.qvweb.device.api;

/**
 * Outcome of a PTZ move: success, or -2 on a connect timeout and -1 otherwise.
 */
public interface OnPTZRunningListener {
    void onSuccess();

    void onFail(int code);
}
