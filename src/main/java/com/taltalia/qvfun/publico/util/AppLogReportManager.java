package com.taltalia.qvfun.publico.util;

import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.publico.utils.OkHttpUtil;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the logs the app has kept (the files of its "log" folder) to the app's cloud
 * (POST log/report, answering {code 0}); each file sent is removed.
 */
public class AppLogReportManager {
    private static final AppLogReportManager instance = new AppLogReportManager();
    private String baseUrl;

    public static AppLogReportManager getInstance() {
        return instance;
    }

    /** host is a host name (reached over https) or a whole base URL. */
    public void init(String host) {
        baseUrl = host.contains("://") ? host : "https://" + host;
    }

    /** Sends the waiting logs in the background. */
    public void check() {
        File[] files = new File(QvBaseApp.getInstance().getFilesDir(), "log").listFiles();
        if (baseUrl == null || files == null || files.length == 0) {
            return;
        }
        Completable.fromAction(() -> {
            for (File file : files) {
                if (file.isFile() && report(file)) {
                    file.delete();
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(() -> { }, LogUtil::printStackTrace);
    }

    private boolean report(File file) throws Exception {
        RequestBody body = RequestBody.create(MediaType.get("text/plain; charset=utf-8"),
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        Request request = new Request.Builder().url(baseUrl + "/log/report").post(body).build();
        try (Response response = OkHttpUtil.getNormalClient().newCall(request).execute()) {
            return response.isSuccessful() && response.body() != null
                    && new JSONObject(response.body().string()).optInt("code", -1) == 0;
        }
    }
}
