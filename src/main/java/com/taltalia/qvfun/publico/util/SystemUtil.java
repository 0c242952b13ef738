package com.taltalia.qvfun.publico.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.biometric.BiometricPrompt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvlib.util.LogUtil;

import java.io.File;
import java.util.Locale;

/**
 * App-level helpers: restart, thumbnails, storage text, file-name fields and the biometric check.
 */
public class SystemUtil {

    /** Starts the app again from its launcher screen, in a fresh process. */
    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** Logs a view's class, size and place on the screen. */
    public static void showViewInfo(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        LogUtil.i(view.getClass().getSimpleName() + " w=" + view.getWidth() + " h=" + view.getHeight()
                + " x=" + location[0] + " y=" + location[1] + " visibility=" + view.getVisibility());
    }

    /** Shows a thumbnail file; a covered (offline or unbound) device's thumbnail is blurred. */
    public static void SetImage(Context context, ImageView imageView, String path, boolean isCover) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.icon_default)
                .error(R.drawable.icon_default);
        if (isCover) {
            options = options.transform(new GaussianBlurTransformation());
        }
        Glide.with(context).load(new File(path)).apply(options).into(imageView);
    }

    /** "used/total" of a storage card whose sizes are in MB, in GB. */
    public static String getSpaceUseInfo(long used, long total) {
        return String.format(Locale.US, "%.2fGB/%.2fGB", used / 1024f, total / 1024f);
    }

    /** The rest of the first field that starts with key, e.g. key "FOSD" and field "FOSDabc" give "abc"; null if none. */
    public static String findInfoFromList(String[] data, String key) {
        for (String s : data) {
            if (s.startsWith(key)) {
                return s.substring(key.length());
            }
        }
        return null;
    }

    /**
     * Asks for the fingerprint (or face). Without enrolled biometrics, or when the user takes the
     * password button (shown when withPassword), the caller's password entry runs instead.
     */
    public static void requestBiologicalVerify(QvBiometricUtil biometricUtil, boolean withPassword, BiometricVerifyCallBack callBack) {
        if (!QvBiometricUtil.IsCanAuthenticate()) {
            callBack.onTextClick();
            return;
        }
        Context context = biometricUtil.getActivity();
        String negative = context.getString(withPassword ? R.string.key_enter_password : R.string.key_cancel);
        biometricUtil.checkBiometric(context.getString(R.string.key_biometric_title), "", negative, (isSuccess, error) -> {
            if (isSuccess) {
                callBack.onSuccess();
            } else if (error == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                if (withPassword) {
                    callBack.onTextClick();
                }
            } else if (error == BiometricPrompt.ERROR_LOCKOUT || error == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                callBack.onLockout(error);
            } else if (error != BiometricPrompt.ERROR_USER_CANCELED && error != BiometricPrompt.ERROR_CANCELED) {
                callBack.onFail(context.getString(R.string.key_biometric_fail));
            }
        });
    }

    public interface BiometricVerifyCallBack {
        void onSuccess();

        void onTextClick();

        void onFail(String tip);

        void onLockout(int state);
    }
}
