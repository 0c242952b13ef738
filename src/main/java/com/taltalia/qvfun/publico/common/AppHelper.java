package com.taltalia.qvfun.publico.common;

import android.content.Context;
import android.content.Intent;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvplayer.jni.QvJniFunc;

/**
 * App-wide actions that several screens share.
 */
public class AppHelper {
    private static final String WEB_ACTIVITY = "com.taltalia.qvfun.common.activity.ui.view.WebCommonActivity";

    /** Applies the debug switches for frame logs to the player: on while any of them is on. */
    public static void setFrameLogState() {
        SpUtil sp = SpUtil.getInstance();
        boolean on = sp.getAppSwitchPreviewFrameLog() || sp.getAppSwitchPlaybackFrameLog() || sp.getAppSwitchDownloadFrameLog();
        QvJniFunc.openFrameLog(on, on, false);
    }

    public static void showTerms(Context context) {
        showWebPage(context, AppConfig.APP_TERMS_URL, R.string.key_terms);
    }

    public static void showPrivacyPolicy(Context context) {
        showWebPage(context, AppConfig.APP_PRIVACY_POLICY_URL, R.string.key_privacy_policy);
    }

    /** The help pages; their "send log" link opens the feedback mail. */
    public static void showHelp(Context context) {
        showWebPage(context, AppConfig.APP_HELP_URL, R.string.lbl_help);
    }

    private static void showWebPage(Context context, String url, int titleRes) {
        Intent intent = new Intent();
        intent.setClassName(context, WEB_ACTIVITY);
        intent.putExtra("intent_target_url", url);
        intent.putExtra("intent_title", titleRes);
        context.startActivity(intent);
    }
}
