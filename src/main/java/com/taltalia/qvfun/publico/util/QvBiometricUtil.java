/*
 * Wraps the androidx biometric prompt for one FragmentActivity, and adds a static check of whether
 * the device can authenticate at all. A caller builds the helper with its activity and then calls
 * checkBiometric, which cancels any prompt still pending before startRequest opens a new one. The
 * live prompt is held in biometricPrompt and is cleared when authentication ends with success or
 * error, or when cancelAuthentication runs. So a non-null value means a prompt is still open. The
 * caller hears the outcome through CheckCallback on the activity's main executor.
 */
package com.taltalia.qvfun.publico.util;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;

import java.util.concurrent.Executor;

public class QvBiometricUtil {
    /**
     * When true, a device that has biometric hardware but nothing enrolled still counts as able to
     * authenticate in IsCanAuthenticate.
     */
    public static boolean allowNoneEnrolled = true;
    private BiometricPrompt biometricPrompt;
    private FragmentActivity activity;
    private Executor executor;

    public QvBiometricUtil(FragmentActivity activity) {
        this.activity = activity;
        executor = ContextCompat.getMainExecutor(activity);
    }

    /**
     * Uses the application instance instead of an activity, so it can run before any helper
     * exists. Only BIOMETRIC_SUCCESS, or NONE_ENROLLED while allowNoneEnrolled holds, yields true;
     * every other result code leaves false.
     */
    public static boolean IsCanAuthenticate() {
        boolean isCanAuthenticate = false;
        BiometricManager biometricManager = BiometricManager.from(QvBaseApp.getInstance());
        switch (biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                LogUtil.d("App can authenticate using biometrics.");
                isCanAuthenticate = true;
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                LogUtil.d("No biometric features available on this device.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                LogUtil.d("Biometric features are currently unavailable.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                LogUtil.d("BIOMETRIC_ERROR_NONE_ENROLLED");
                if (allowNoneEnrolled) {
                    isCanAuthenticate = true;
                }
                break;
        }
        LogUtil.i("isCanAuthenticate: " + isCanAuthenticate);
        return isCanAuthenticate;
    }

    private void startRequest(String title, String subTitle, String negative, CheckCallback callback) {
        // Because the main executor is passed here, the callbacks below run on the UI thread.
        biometricPrompt = new BiometricPrompt(activity, executor, new BiometricPrompt.AuthenticationCallback() {
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                LogUtil.i("onAuthenticationError: " + errorCode + " , " + errString);
                // Cleared before the callback, so a checkBiometric issued from inside the callback
                // sees no pending prompt and starts at once.
                biometricPrompt = null;
                callback.onCheck(false, errorCode);
            }

            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                LogUtil.i("onAuthenticationSucceeded");
                biometricPrompt = null;
                callback.onCheck(true, 0);
            }

            // A rejected attempt leaves the prompt open for another try, so the caller is not
            // told; only success or an error ends the request.
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                LogUtil.i("onAuthenticationFailed");
            }
        });
        // The builder needs a non-empty negative text here and throws otherwise. Tapping that
        // button ends the prompt through onAuthenticationError.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subTitle)
                .setNegativeButtonText(negative)
                .build();
        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * Returns true only when a prompt was still pending and has now been cancelled; checkBiometric
     * uses that to delay the next prompt.
     */
    public boolean cancelAuthentication() {
        if (biometricPrompt != null) {
            LogUtil.i("cancelAuthentication");
            biometricPrompt.cancelAuthentication();
            biometricPrompt = null;
            return true;
        }
        return false;
    }

    public void checkBiometric(String title, String subTitle, String negative, CheckCallback callback) {
        LogUtil.i("checkBiometric");
        if (cancelAuthentication()) {
            LogUtil.i("cancelled, wait to request");
            // Waits 500 ms on the decor view before showing the new prompt, which gives the
            // cancelled one time to close.
            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRequest(title, subTitle, negative, callback);
                }
            }, 500);
        }
        else {
            startRequest(title, subTitle, negative, callback);
        }
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    /**
     * A success comes with error 0; on failure, error carries the BiometricPrompt error code.
     */
    public interface CheckCallback {
        void onCheck(boolean isSuccess, int error);
    }
}
