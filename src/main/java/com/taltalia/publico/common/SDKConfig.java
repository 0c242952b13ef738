package com.taltalia.publico.common;

/**
 * Description: sdk configuration
 * External customization interface (can be configured)
 */
public class SDKConfig {
    public static final String ENCODING = "UTF-8";
    public static final String PROTOCOL = "quii";
    public static final int PLAYER_PTZ_DEFAULT_PROTOCOL = 2;
    // wait for the authentication interface timeout
    public static int AUTH_TIME_OUT = 5;
    // waiting time for AuthManager to return to normal status
    public static int WAIT_AUTH_CONNECT_TIME_OUT = 10;
    // CGI protocol
    public static String CGI_PROTOCOL = "https";
    //video call request timeout
    public static int VIDEO_CHANNEL_ORDER_TIMEOUT = 8;
    public static int CONNECT_DEVICE_TIMEOUT = 20;
    //talk request timeout
    public static int TALK_CONNECT_TIMEOUT = 8;

    public static boolean DEBUG = true;
    public static boolean DEBUG_HTTP = false;
    public static boolean DEV_MODE = false;//Development mode
    //device list display configuration
    public static boolean DIRECT_SHARE_DEVICE = false;
    //Whether acceptance sub-device is shared by default
    public static boolean ACCEPT_SUB_SHARE = false;

    //Support Bluetooth Intercom
    public static boolean SUPPORT_BLUETOOTH_TALK = true;

    //intercom noise reduction
    public static boolean DEVICE_AUDIO_NS_PROCESS = false;
    //Generate a device shadow
    public static boolean SUPPORT_DEVICE_SHADOW = false;

    public static boolean P2P_LOCAL_MODE = false;

    public static boolean PUSH_SERVER_REGISTER = false;

    public static boolean isAccountLogin = true;//Whether account login or not

    //SDK initialization AES by yourself
    public static boolean AES_INIT_BY_SELF = false;

    public static boolean SSO_ENABLE = false;//sso
    public static boolean IP_ADD_VSU_FORCE_HTTPS = false;//ip device forces https to VSU

    public static boolean OLD_CHANNEL_INFO_PROTOCOL = false;//old protocol get chn Name, default use new
    public static boolean NEW_ADD_DEVICE_PROTOCOL = false;
    /**
     * Used when merging the device list: devices that gain attachment info also lose their channel
     * list.
     */
    public static boolean SUB_DEVICE_ALL = false;//generate attachment info for every device that has none
    public static boolean SUPPORT_IP_DEVICE_DUPLICATE_IP = false;//Is it supported that ip devices can be added when the IP is repeated
    /**
     * When true, a LAN search time is set at the start of every device list fetch.
     */
    public static boolean SUPPORT_AUTO_LAN_CONNECT = false;//support ip search dev connect
    public static boolean AUTH_MANAGER_V2 = false;// new auth manager

    public static final int SEARCH_MEDIA_COUNT_LIMIT = 512;
    public static String THIRD_PARTY_ACCOUNT_TAG;
    /**
     * Null means the mode is derived from isAccountLogin. Any other value overrides it.
     */
    public static Integer loginMode = null;

    public static int getLoginMode() {
        if (loginMode != null) {
            return loginMode;
        }
        // 0 is account login and 1 is no-login. For example, loginMode null with isAccountLogin
        // false gives 1.
        return isAccountLogin ? 0 : 1;
    }

    /**
     * No-login mode makes the device list include locally stored cloud devices.
     */
    public static boolean isNoLoginMode() {
        return getLoginMode() == 1;
    }

    public static boolean isP2PV2() {
        // False when no P2P manager is set. Only version 1 counts as V2.
        return SDKVariates.getP2PManager() != null && SDKVariates.getP2PManager().getVersion() == 1;
    }
}
