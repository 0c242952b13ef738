package com.taltalia.qvfun.publico.common;

import com.taltalia.qvfun.device.ktx.manage.model.entity.AlarmConfigInfo;
import com.taltalia.qvfun.me.bean.GridItem;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.util.SpUtil;

import java.util.List;

/**
 * The app's run-time state: the signed-in user and mode, the device opened over the LAN, and the
 * folders for cached files (set by SdkManager.init).
 */
public class AppVariates {
    /** Tags of the main tabs' fragments: MainTabActivity adds each under its class name. */
    public static final String fragmentTagDeviceList = "com.taltalia.qvfun.device_list.view.MainDeviceListFragment";
    public static final String fragmentTagAlarmList = "com.taltalia.qvfun.alarm.view.MainMessageListFragment";
    public static final String fragmentTagMe = "com.taltalia.qvfun.my.view.MainMeFragment";

    public static boolean isLoginSuccess = false;
    /** The device a LAN search opened, outside the device list (connect mode 1). */
    public static Device lanDevice;
    /** The alarm settings the schedule screens edit. */
    public static AlarmConfigInfo alarmConfigInfo;
    /** The photo album's files, handed to the image pager. */
    public static List<GridItem> albumFileList;

    public static String deviceThumbnailDir;
    public static String recordCachePath;
    public static String remoteVideoDownloadCachePath;
    public static String presetPath;
    public static String qrCodeCachePath;

    private static User user;

    public static User getUser() {
        return user;
    }

    public static void setUser(User user) {
        AppVariates.user = user;
    }

    /** 0 account, 1 no-login. */
    public static int getAuthMode() {
        return SpUtil.getInstance().getAppAuthMode();
    }

    public static void setAuthMode(int authMode) {
        SpUtil.getInstance().setAppAuthMode(authMode);
    }

    public static boolean isNoLoginMode() {
        return getAuthMode() == 1;
    }

    /** Both sign-in modes are offered. */
    public static boolean isAllAuthMode() {
        return AppConfig.APP_AUTH_MODE_AVAILABLE == -1;
    }

    public static boolean isEnableCloudStorage() {
        return AppConfig.APP_ENABLE_CLOUD_STORAGE;
    }

    public static boolean isPushNotDisturb() {
        return SpUtil.getInstance().getPushNotDisturbState();
    }

    public static void setIsPushNotDisturb(boolean notDisturb) {
        SpUtil.getInstance().setPushNotDisturb(notDisturb);
    }
}
