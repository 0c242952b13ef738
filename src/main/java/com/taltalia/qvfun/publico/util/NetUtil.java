package com.taltalia.qvfun.publico.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvweb.publico.utils.OkHttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * File downloads over HTTP and the mobile-data hint.
 */
public class NetUtil {
    private static final NetUtil instance = new NetUtil();

    public static NetUtil getInstance() {
        return instance;
    }

    /**
     * Fetches url into path (through a temporary file, so a broken download leaves the old file);
     * emits 100 once the file is in place, or an error.
     */
    public Observable<Integer> downLoadFile(String url, String path) {
        return Observable.fromCallable(() -> {
            File file = new File(path);
            File temp = new File(path + ".tmp");
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (Response response = OkHttpUtil.getFileTransInstance().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("download failed: " + response.code());
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            if (!temp.renameTo(file)) {
                throw new IOException("cannot write " + path);
            }
            return 100;
        }).subscribeOn(Schedulers.io());
    }

    /** Tells the user that video goes over mobile data, unless they turned the hint off; true when shown. */
    public static boolean isShowMobileNetworkTip(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE
                || !SpUtil.getInstance().getMobileNetworkSwitchState()) {
            return false;
        }
        Toast.makeText(context, R.string.key_mobile_network_tip, Toast.LENGTH_LONG).show();
        return true;
    }
}
