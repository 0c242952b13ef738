/*
 * Requests Android runtime permissions for each feature, choosing the permission set by purpose
 * and, for storage and Bluetooth, by platform version. Each public method passes its set to the
 * `RequestPermission` overload of `request`, either directly or through `SimpleRequestPermission`,
 * which reports refusals itself. `request` filters out granted permissions and attaches a headless
 * `PermissionFragment` to the activity. It reuses the same fragment, found by tag, on later calls.
 * The fragment keeps each callback under its own request code until the system answers. It then
 * sorts the answer into success, plain failure or never-ask-again.
 */
package com.taltalia.qvlib.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.taltalia.qvfun.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions by purpose. Granted permissions answer at once; missing ones are asked
 * through the activity that the context is, and the answer comes after the user's choice. A
 * context that is no activity cannot ask, so it gets a failure.
 */
public class QvPermissionUtils {

    /**
     * Finding the fragment by this tag lets every request from one activity share one fragment,
     * with its request-code counter and pending maps.
     */
    private static final String FRAGMENT_TAG = "QvPermissionFragment";

    public static void externalStorage(Context context, RequestPermission callback) {
        request(context, storagePermissions(), callback);
    }

    public static void externalStorage(Context context, OnGranted onGranted) {
        request(context, storagePermissions(), onGranted);
    }

    public static void readPhoneState(Context context, RequestPermission callback) {
        request(context, new String[]{Manifest.permission.READ_PHONE_STATE}, callback);
    }

    public static void location(Context context, OnGranted onGranted) {
        request(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, onGranted);
    }

    /**
     * Scan and connect from Android 12 on, location before.
     */
    public static void bluetooth(Context context, OnGranted onGranted) {
        // The check runs on the device: on Android 12 it asks for scan and connect, and on Android
        // 11 only for fine location.
        request(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, onGranted);
    }

    public static void launchCamera(Context context, OnGranted onGranted) {
        request(context, new String[]{Manifest.permission.CAMERA}, onGranted);
    }

    public static void recordAudio(Context context, OnGranted onGranted) {
        request(context, new String[]{Manifest.permission.RECORD_AUDIO}, onGranted);
    }

    public static void recordAudioCompatible(Context context, RequestPermission callback) {
        request(context, new String[]{Manifest.permission.RECORD_AUDIO}, callback);
    }

    /**
     * Explains that a permission was refused. "OK" closes it and runs retry (when given),
     * "Settings" opens the app's system settings.
     */
    public static AlertDialog showSettingDialog2(Activity activity, Runnable retry) {
        // With cancelable false, neither back nor a tap outside closes the dialog, so only the two
        // buttons end it. Settings builds a "package:" URI from the activity's package name, which
        // opens this app's details page.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.key_request_permission_failure)
                .setMessage(R.string.key_permission_message_permission_failed)
                .setCancelable(false)
                .setPositiveButton(R.string.key_confirm, (d, which) -> {
                    if (retry != null) retry.run();
                })
                .setNegativeButton(R.string.key_setting, (d, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .create();
        // It is shown before it is returned, so the caller gets a live dialog and can dismiss it,
        // for example when the activity ends.
        dialog.show();
        return dialog;
    }

    private static String[] storagePermissions() {
        // On Android 13 it asks for the image and video permissions, on 10 to 12 for read only,
        // and below 10 for both read and write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static void request(Context context, String[] permissions, OnGranted onGranted) {
        // Only success runs `onGranted`. Both failure kinds fall to the default toast or dialog,
        // shown with the same context.
        request(context, permissions, new SimpleRequestPermission(context) {
            @Override
            public void onRequestPermissionSuccess() {
                onGranted.onGranted();
            }
        });
    }

    private static void request(Context context, String[] permissions, RequestPermission callback) {
        // Only permissions not yet granted are asked for, so the prompt never lists one the user
        // already gave.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // An empty array, or all permissions granted, succeeds at once with no prompt and no
            // fragment.
            callback.onRequestPermissionSuccess();
            return;
        }
        // Only a `FragmentActivity` can host the fragment. Any other context, including a plain
        // `Activity`, fails with just the missing permissions.
        if (!(context instanceof FragmentActivity)) {
            callback.onRequestPermissionFailure(missing);
            return;
        }
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // `commitNow` attaches the fragment before `ask` calls `requestPermissions` on the
            // next line. Allowing state loss lets this run after the activity saved its state.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.ask(missing, callback);
    }

    /**
     * The answer to one request.
     */
    public interface RequestPermission {
        void onRequestPermissionSuccess();

        /**
         * Gets the denied permissions, or every permission that was asked when the system returns
         * an empty result.
         */
        void onRequestPermissionFailure(List<String> permissions);

        /**
         * Gets every denied permission, and is called when at least one of them no longer shows a
         * rationale.
         */
        void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions);
    }

    /**
     * Runs once every permission asked for is granted.
     */
    public interface OnGranted {
        void onGranted();
    }

    /**
     * An answer that reports a refusal by itself: a toast, or the settings dialog once the user
     * chose not to be asked again.
     */
    public abstract static class SimpleRequestPermission implements RequestPermission {
        private final Context context;

        public SimpleRequestPermission(Context context) {
            this.context = context;
        }

        @Override
        public void onRequestPermissionFailure(List<String> permissions) {
            // The list is not used: any refusal shows the same message.
            QvToastUtil.showS(context, context.getString(R.string.key_request_permission_failure));
        }

        @Override
        public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {
            // The settings dialog needs an `Activity` to show. With any other context this falls
            // back to the plain failure toast. Retry is null, so OK just closes it.
            if (context instanceof Activity) {
                showSettingDialog2((Activity) context, null);
            } else {
                onRequestPermissionFailure(permissions);
            }
        }
    }

    /**
     * Headless fragment that asks the system and hands the result back.
     */
    public static class PermissionFragment extends Fragment {
        /**
         * The first code handed out. Each later request takes the next one, so the first two are
         * 0x51 and 0x52.
         */
        private static final int REQUEST_CODE = 0x51;
        /**
         * Both maps share the request code as key. An entry lives from `ask` until its result
         * arrives.
         */
        private final SparseArray<RequestPermission> pending = new SparseArray<>();
        private final SparseArray<List<String>> asked = new SparseArray<>();
        private int nextCode = REQUEST_CODE;

        void ask(List<String> permissions, RequestPermission callback) {
            // A fresh code per request keeps overlapping requests from overwriting each other's
            // callback.
            int code = nextCode++;
            pending.put(code, callback);
            asked.put(code, permissions);
            requestPermissions(permissions.toArray(new String[0]), code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            RequestPermission callback = pending.get(requestCode);
            List<String> requested = asked.get(requestCode);
            // Both entries are removed before branching, so each request code is answered at most
            // once.
            pending.remove(requestCode);
            asked.remove(requestCode);
            // A code this instance did not store, for example after the fragment was recreated
            // with empty maps, is dropped without any call.
            if (callback == null) return;
            List<String> denied = new ArrayList<>();
            List<String> neverAsk = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // A permission without a matching grant entry counts as denied.
                if (grantResults.length <= i || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                    // Right after a denial, no rationale means the system will not prompt again,
                    // so the user must go to settings.
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        neverAsk.add(permissions[i]);
                    }
                }
            }
            // An empty result means the request was cancelled. The failure then reports the
            // permissions that were asked, since the arrays name none.
            if (permissions.length == 0) {
                callback.onRequestPermissionFailure(requested);
            } else if (denied.isEmpty()) {
                callback.onRequestPermissionSuccess();
            } else if (!neverAsk.isEmpty()) {
                // Example: camera is denied with a rationale and audio without one. `neverAsk` is
                // [audio], so this is called with both, [camera, audio].
                callback.onRequestPermissionFailureWithNeverAskAgain(denied);
            } else {
                callback.onRequestPermissionFailure(denied);
            }
        }
    }
}
