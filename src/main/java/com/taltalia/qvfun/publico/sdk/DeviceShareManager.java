package com.taltalia.qvfun.publico.sdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.taltalia.qvfun.publico.entity.DeviceShareInfo;
import com.taltalia.qvlib.util.LogUtil;

/**
 * Picks up device share invitations: a share link the app was opened with, or one the user copied
 * (the clipboard), and opens the screen that accepts the share.
 */
public class DeviceShareManager {
    private static final String SHARE_ACCEPT_ACTIVITY = "com.taltalia.qvfun.common.activity.ui.view.ShareAcceptActivity";

    private Context context;
    /** A share from the launching link, offered once the main screen shows. */
    private DeviceShareInfo pendingShareInfo;

    private DeviceShareManager() {
    }

    public static DeviceShareManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final DeviceShareManager instance = new DeviceShareManager();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Keeps the share a launching link (the intent's data) carries, if it is one. */
    public void checkShareInfo(String dataString) {
        DeviceShareInfo shareInfo = DeviceHelper.getShareInfo(dataString);
        if (shareInfo != null) {
            pendingShareInfo = shareInfo;
        }
    }

    /**
     * Offers the pending share, or else one copied to the clipboard; a copied invitation is
     * cleared so it is offered once.
     */
    public void checkShareInfo(Context context) {
        DeviceShareInfo shareInfo = pendingShareInfo;
        pendingShareInfo = null;
        if (shareInfo == null) {
            ClipboardManager clipboard = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                CharSequence text = clip.getItemAt(0).coerceToText(this.context);
                shareInfo = DeviceHelper.getShareInfo(text == null ? null : text.toString());
                if (shareInfo != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
                }
            }
        }
        if (shareInfo != null) {
            dealWithDeviceShareInfo(context, shareInfo);
        }
    }

    /** Opens the screen that accepts the share. */
    public void dealWithDeviceShareInfo(Context context, DeviceShareInfo shareInfo) {
        LogUtil.i("deal with share: " + shareInfo);
        Intent intent = new Intent().setClassName(context, SHARE_ACCEPT_ACTIVITY);
        intent.putExtra("device_share_info", shareInfo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
