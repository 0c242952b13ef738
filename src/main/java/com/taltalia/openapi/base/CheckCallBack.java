package com.taltalia.openapi.base;

import com.taltalia.openapi.api.QvDeviceInterface;
import com.taltalia.publico.entity.QvDevice;

/**
 * Called with a device that was found, the API that controls it, and a way to ask for another try.
 */
public interface CheckCallBack {
    void onCheck(QvDeviceInterface api, QvDevice device, OnRetryCallBack retryCallBack);

    interface OnRetryCallBack {
        int getCount();

        void onRetry(int count);
    }
}
