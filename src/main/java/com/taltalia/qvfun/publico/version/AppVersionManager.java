package com.taltalia.qvfun.publico.version;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.publico.utils.OkHttpUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the app's cloud for the latest release of the app and the device config file
 * (GET app/version?appId=&versionCode=, answering {code, data {versionCode, versionName, apkName,
 * apkUrl, minVersionCode, config {version, url, pictureUrl}}}), and offers the user a newer release
 * once; a release older than minVersionCode must be updated.
 */
public class AppVersionManager {
    private static final AppVersionManager instance = new AppVersionManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugMode;
    private String baseUrl;
    private int appId;
    private int versionCode;
    private VersionInfo versionInfo;
    private int generation;

    public static AppVersionManager getInstance() {
        return instance;
    }

    public boolean getDebugMode() {
        return debugMode;
    }

    /** In debug mode the replies are logged. */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** host is a host name (reached over https) or a whole base URL. */
    public void init(Context context, String host, int appId, String versionCode) {
        this.baseUrl = host.contains("://") ? host : "https://" + host;
        this.appId = appId;
        this.versionCode = Integer.parseInt(versionCode);
        // what another host answered no longer holds
        synchronized (this) {
            this.versionInfo = null;
            generation++;
        }
    }

    /** Fetches the latest release and config file info in the background. */
    public void getVersion() {
        getVersion(null);
    }

    private void getVersion(Runnable onDone) {
        final int requestGeneration;
        synchronized (this) {
            requestGeneration = generation;
        }
        HttpUrl url = HttpUrl.get(baseUrl + "/app/version").newBuilder()
                .addQueryParameter("appId", String.valueOf(appId))
                .addQueryParameter("versionCode", String.valueOf(versionCode))
                .build();
        OkHttpUtil.getNormalClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, java.io.IOException e) {
                LogUtil.e("version check failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws java.io.IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (debugMode) {
                    LogUtil.i("version: " + body);
                }
                VersionReply reply;
                try {
                    reply = new Gson().fromJson(body, VersionReply.class);
                } catch (Exception e) {
                    LogUtil.e("version reply: " + e);
                    return;
                }
                if (reply != null && reply.code == 0 && reply.data != null) {
                    synchronized (AppVersionManager.this) {
                        if (requestGeneration != generation) {
                            return;
                        }
                        versionInfo = reply.data;
                    }
                    if (onDone != null) {
                        handler.post(onDone);
                    }
                }
            }
        });
    }

    public ConfigInfo getConfigInfo() {
        return versionInfo == null ? null : versionInfo.config;
    }

    /** Tells the listener, on the main thread, when a release newer than this app is out. */
    public void checkNewVersion(OnNewVersionListener listener) {
        // versionInfo is read when the check runs: an init for another host in between clears it
        Runnable check = () -> {
            VersionInfo info = versionInfo;
            if (info != null && info.versionCode > versionCode) {
                listener.onNewVersion(info.versionCode, info.apkName, info.versionName, info.apkUrl);
            }
        };
        if (versionInfo == null) {
            getVersion(check);
        } else {
            handler.post(check);
        }
    }

    /** Tells the listener, on the main thread, when this release is older than the oldest still served. */
    public void checkForceUpdate(Runnable listener) {
        Runnable check = () -> {
            VersionInfo info = versionInfo;
            if (info != null && versionCode < info.minVersionCode) {
                listener.run();
            }
        };
        if (versionInfo == null) {
            getVersion(check);
        } else {
            handler.post(check);
        }
    }

    /** Offers the release to the user, once per release: Upgrade opens its download. */
    public void checkShowNewVersionDialog(Activity activity, int versionCode, String versionName, String apkUrl, String apkName) {
        if (String.valueOf(versionCode).equals(SpUtil.getInstance().getAppUpdateVersion()) || activity.isFinishing()) {
            return;
        }
        SpUtil.getInstance().setAppUpdateVersion(String.valueOf(versionCode));
        new AlertDialog.Builder(activity)
                .setTitle(R.string.key_update_remind_title)
                .setMessage(activity.getString(R.string.key_update_remind_content) + " " + versionName)
                .setPositiveButton(R.string.key_upgrade, (dialog, which) -> {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                    } catch (ActivityNotFoundException e) {
                        LogUtil.e("no app for " + apkName);
                    }
                })
                .setNegativeButton(R.string.key_ignore, null)
                .show();
    }

    public interface OnNewVersionListener {
        void onNewVersion(int versionCode, String apkName, String newVersionName, String apkUrl);
    }

    /** The device config file on the cloud: its version, where to fetch it, and the prefix of its pictures. */
    public static class ConfigInfo {
        private int version;
        private String url;
        private String pictureUrl;

        public int getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }
    }

    private static class VersionInfo {
        int versionCode;
        String versionName;
        String apkName;
        String apkUrl;
        int minVersionCode;
        ConfigInfo config;
    }

    private static class VersionReply {
        int code;
        VersionInfo data;
    }
}
