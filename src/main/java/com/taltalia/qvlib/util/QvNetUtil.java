package com.taltalia.qvlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.taltalia.qvlib.base.QvBaseApp;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's network helpers, over the SDK's (reachability by GET, DNS).
 */
public class QvNetUtil extends com.taltalia.publico.utils.QvNetUtil {

    public static Observable<String> PingService(String host) {
        return PingService(host, 4);
    }

    /**
     * Runs the system ping count times on io and emits each line of its output; the last line
     * holds the exit code. An error if ping cannot be run.
     */
    public static Observable<String> PingService(String host, int count) {
        return Observable.<String>create(emitter -> {
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", String.valueOf(count), host});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null && !emitter.isDisposed()) {
                    LogUtil.i("ping", line);
                    emitter.onNext(line);
                }
            }
            int exit = process.waitFor();
            emitter.onNext("ping " + host + " exit: " + exit);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "MOBILE" or another type name of the active network, "NONE" without one.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    public static String getCurrentWifiName() {
        return getCurrentWifiName(QvBaseApp.getInstance());
    }

    /**
     * The SSID of the joined Wi-Fi without its quotes; "" when none is known.
     */
    public static String getCurrentWifiName(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        String ssid = info.getSSID();
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
