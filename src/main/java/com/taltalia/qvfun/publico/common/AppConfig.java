package com.taltalia.qvfun.publico.common;

/**
 * The app's build-time settings.
 */
public class AppConfig {
    /** Debug build: shows the debug switches. */
    public static boolean debug = false;

    /**
     * Which sign-in modes the app offers: 0 account only, 1 no-login only, -1 both (the stored
     * choice then decides, no-login until the user signs in). Both: the app's account, cloud
     * storage and friends' sharing jobs need an account, and a refused privacy policy leaves the
     * app open at its sign-in choice (MainTabActivity) only then.
     */
    public static int APP_AUTH_MODE_AVAILABLE = -1;

    /** The user name and password that LT devices leave the factory with. */
    public static final String[] APP_COMPAT_LT_DEVICE_DEFAULT_PWD = {"admin", "123456"};

    /** Whether device lists show each device's model under its name. */
    public static boolean APP_SHOW_DEVICE_MODEL = true;

    /**
     * The device categories that can be added (DeviceTypeUtil category codes: 2 door phone, 6
     * camera, 5 recorder, 0 pan-tilt, 13 outdoor station).
     */
    public static final int[] APP_DEVICE_CONFIG_SUPPORT = {2, 6, 5, 0, 13};

    /** Whether the cloud storage service is offered. */
    public static boolean APP_ENABLE_CLOUD_STORAGE = true;

    /** The SDK's licence key; none ships with the app. */
    public static final String APP_SDK_KEY = "";

    /** The web pages of the terms of service and the privacy policy. */
    public static final String APP_TERMS_URL = "https://cloud.example/terms.html";
    public static final String APP_PRIVACY_POLICY_URL = "https://cloud.example/privacy.html";
    /** The help pages. */
    public static final String APP_HELP_URL = "https://cloud.example/help.html";
}
