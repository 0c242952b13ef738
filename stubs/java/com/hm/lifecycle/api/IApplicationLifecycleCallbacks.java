// Stand-in for the AppLifecycle library's callback interface
// (com.hm.lifecycle.api.IApplicationLifecycleCallbacks), which no registry serves. Written from
// its implementations, CoreApplication and DeviceAddApplication.
package com.hm.lifecycle.api;

import android.content.Context;

public interface IApplicationLifecycleCallbacks {
    /** Callbacks with a higher priority run first. */
    int getPriority();

    void onCreate(Context context);

    void onTerminate();

    void onLowMemory();

    void onTrimMemory(int level);
}
