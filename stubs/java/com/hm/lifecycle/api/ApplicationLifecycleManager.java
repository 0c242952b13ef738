// Stand-in for the AppLifecycle library's manager, which no registry serves. The library's Gradle
// plugin finds the @AppLifecycle classes at build time and registers them with the manager; that
// plugin can't run here, so the list it would produce is written out below, by class name (the
// classes are made by reflection, so this file needs nothing of the app to compile). The
// Application forwards its own callbacks here; they reach the listed classes by priority, higher
// first.
package com.hm.lifecycle.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ApplicationLifecycleManager {
    /** The @AppLifecycle classes in this program. */
    private static final String[] CLASS_NAMES = {
            "com.taltalia.qvfun.core.init.CoreApplication",
            "com.taltalia.qvfun.device_add.init.DeviceAddApplication",
            "com.taltalia.qvfun.device_setting.init.DeviceSettingApplication",
    };

    private static final List<IApplicationLifecycleCallbacks> CALLBACKS = new ArrayList<>();

    private ApplicationLifecycleManager() {
    }

    /** Makes each listed class and runs their onCreate, higher priority first. */
    public static void init(Context context) {
        CALLBACKS.clear();
        for (String name : CLASS_NAMES) {
            try {
                CALLBACKS.add((IApplicationLifecycleCallbacks)
                        Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ClassNotFoundException e) {
                // Left out of this build (README), so the plugin would not have listed it.
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + name, e);
            }
        }
        CALLBACKS.sort((a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
        for (IApplicationLifecycleCallbacks callbacks : CALLBACKS) {
            callbacks.onCreate(context);
        }
    }

    public static void onTerminate() {
        for (IApplicationLifecycleCallbacks callbacks : CALLBACKS) {
            callbacks.onTerminate();
        }
    }

    public static void onLowMemory() {
        for (IApplicationLifecycleCallbacks callbacks : CALLBACKS) {
            callbacks.onLowMemory();
        }
    }

    public static void onTrimMemory(int level) {
        for (IApplicationLifecycleCallbacks callbacks : CALLBACKS) {
            callbacks.onTrimMemory(level);
        }
    }
}
