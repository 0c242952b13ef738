package com.taltalia.qvlib.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.taltalia.qvlib.base.QvBaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The phone's Wi-Fi: scanning, and joining a network (a router, or a device's own access point)
 * through QvWifiConnect. Call init once with any context.
 */
public class QvWifiUtil {

    /**
     * Request code of the location settings screen that DisplayLocationSettingsRequest opens; the
     * activity gets the result under it.
     */
    private static final int REQUEST_CODE_LOCATION_SERVICE_SETTINGS = 10;

    private static final long SCAN_TIMEOUT_MS = 5000;
    private static final long CONNECT_TIMEOUT_MS = 20000;
    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private Context context;
    private WifiManager wifiManager;
    private QvWifiConnect wifiConnect;
    /**
     * Networks that a connection without a new password failed on, by SSID.
     */
    private final Map<String, Boolean> connectAbleMap = new HashMap<>();

    private static class SingletonHolder {
        private static final QvWifiUtil instance = new QvWifiUtil();
    }

    public static QvWifiUtil getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        this.wifiConnect = new QvWifiConnect(this.context);
    }

    /**
     * The SSID without the quotes that the system puts around it.
     */
    public static String GetRealSsid(String ssid) {
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * True when the location service is on; Wi-Fi scans come back empty without it.
     */
    public static boolean CheckLocationService() {
        LocationManager manager = (LocationManager) QvBaseApp.getInstance().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return manager.isLocationEnabled();
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isGooglePlayServiceAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the system location settings; the activity gets the result under
     * REQUEST_CODE_LOCATION_SERVICE_SETTINGS.
     */
    public static void DisplayLocationSettingsRequest(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                REQUEST_CODE_LOCATION_SERVICE_SETTINGS);
    }

    /**
     * The networks in range with a name, on io. With scan, a new scan runs first (up to 5 s);
     * without, the last results are given.
     */
    public Observable<List<ScanResult>> getWifiList(boolean scan) {
        return Observable.<List<ScanResult>>create(emitter -> {
            if (scan) {
                CountDownLatch latch = new CountDownLatch(1);
                BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        latch.countDown();
                    }
                };
                context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                try {
                    if (wifiConnect.checkState() == WifiManager.WIFI_STATE_ENABLED && wifiManager.startScan()) {
                        latch.await(SCAN_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                    }
                } finally {
                    context.unregisterReceiver(receiver);
                }
            }
            List<ScanResult> list = new ArrayList<>();
            List<ScanResult> results = wifiManager.getScanResults();
            if (results != null) {
                for (ScanResult result : results) {
                    if (!TextUtils.isEmpty(result.SSID)) list.add(result);
                }
            }
            emitter.onNext(list);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    public void connectTargetWifi(Context context, String ssid, String password, boolean isSwitch, CallBack callBack) {
        QvWifiConnect.WifiCipherType type = TextUtils.isEmpty(password)
                ? QvWifiConnect.WifiCipherType.WIFICIPHER_NOPASS : QvWifiConnect.WifiCipherType.WIFICIPHER_WPA;
        if (wifiManager.getScanResults() != null) {
            for (ScanResult result : wifiManager.getScanResults()) {
                if (ssid.equals(GetRealSsid(result.SSID))) {
                    type = QvWifiConnect.getSecurity(result);
                    break;
                }
            }
        }
        connect(ssid, password, type, isSwitch, true, callBack);
    }

    public void connectTargetWifi(Context context, ScanResult result, String password, boolean isSwitch, CallBack callBack) {
        connectTargetWifi(context, result, password, isSwitch, true, callBack);
    }

    public void connectTargetWifi(Context context, ScanResult result, String password, boolean isSwitch,
                                  boolean isShowConnectFailMsg, CallBack callBack) {
        connect(GetRealSsid(result.SSID), password, QvWifiConnect.getSecurity(result), isSwitch, isShowConnectFailMsg, callBack);
    }

    /**
     * Hands the network to the system, then waits up to 20 s to be on it. onDisConnect(-2): the
     * system did not let the app switch (the user has to pick the network); -1: not joined in
     * time.
     */
    private void connect(String ssid, String password, QvWifiConnect.WifiCipherType type, boolean isSwitch,
                         boolean isShowConnectFailMsg, CallBack callBack) {
        Observable.<Integer>create(emitter -> {
            if (!wifiConnect.connect(ssid, password, type, isSwitch, isShowConnectFailMsg)) {
                emitter.onNext(-2);
                emitter.onComplete();
                return;
            }
            long end = System.currentTimeMillis() + CONNECT_TIMEOUT_MS;
            while (System.currentTimeMillis() < end && !emitter.isDisposed()) {
                if (ssid.equals(QvNetUtil.getCurrentWifiName(context))) {
                    emitter.onNext(0);
                    emitter.onComplete();
                    return;
                }
                Thread.sleep(500);
            }
            emitter.onNext(-1);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                    LogUtil.i("connect " + ssid + ": " + code);
                    if (code == 0) {
                        callBack.onConnect();
                    } else {
                        callBack.onDisConnect(code);
                    }
                }, e -> {
                    LogUtil.printStackTrace(e);
                    callBack.onDisConnect(-1);
                });
    }

    /**
     * Whether the network is saved in the system.
     */
    public boolean isWifiExist(ScanResult result) {
        return wifiConnect.isExist(GetRealSsid(result.SSID));
    }

    /**
     * Whether joining without asking for a password is worth trying: true until it failed.
     */
    public boolean isConnectAble(ScanResult result) {
        Boolean able = connectAbleMap.get(GetRealSsid(result.SSID));
        return able == null || able;
    }

    public void setConnectAble(ScanResult result, boolean connectAble) {
        connectAbleMap.put(GetRealSsid(result.SSID), connectAble);
    }

    public interface CallBack {
        void onConnect();

        /**
         * -2 when the app could not switch by itself, -1 when the network was not joined.
         */
        void onDisConnect(int code);
    }
}
