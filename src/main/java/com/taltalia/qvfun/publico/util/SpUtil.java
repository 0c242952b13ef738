/*
 * Keeps app settings in the preferences store named "config" through the QvSpUtil base helpers,
 * behind one lazily created instance. Most settings are a getter and setter pair over one key,
 * some with a default given here. Sensitive strings go through getEncryptValue and
 * setEncryptValue, and per-device or per-network entries build their key from a digest or encoding
 * of the id. Five boolean switches share one long stored under APP_SWITCH_STATES_FLAG, which
 * setSwitchState updates by reading it, changing it and writing it back. Some getters return an
 * AppConfig value before, or instead of, anything stored.
 */
package com.taltalia.qvfun.publico.util;

import android.text.TextUtils;

import com.taltalia.qvfun.publico.common.AppConfig;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.qvlib.util.QvEncryptKeyStoreUtil;
import com.taltalia.qvlib.util.QvSpUtil;
import com.taltalia.qvweb.publico.utils.DataUtil;

public class SpUtil extends QvSpUtil {

    private static final String APP_AUTH_MODE = "aam";         //0.属性   1.摄像头地址
    private static final String APP_DEVICE_CONFIG_VERSION = "adcv";   //配置文件版本号
    private static final String APP_DEVICE_CONFIG_PICTURE_URL = "adcpu";   //配置文件图片地址
    private static final String APP_IS_SCREEN_SIZE_HIGH = "AISSH";  //屏幕可用高度
    private static final String APP_IS_SCREEN_SIZE_WIDTH = "AISSW";   //屏幕可用宽度
    private static final String APP_IS_SAVE_PASSWORD = "aisp";    //是否保存密码
    private static final String APP_PUSH_MODE = "APM";     //消息推送方式 1：保活方式    2：GCM和小米推送方式
    private static final String APP_SHORTCUT_ID_INDEX = "ASI_index";
    private static final String APP_SERVICE_PORT = "APP";
    private static final String APP_UPDATE_VERSION = "app_update_version";
    private static final String APP_PING_ADDRESS = "APaddress";   //自定义Ping地址

    private static final String APP_DEBUG_MODE = "adm";        //1. Debugmode
    private static final String APP_PUSH_NOT_DISTURB = "APND";
    private static final String APP_SWITCH_CHANNEL_MODE = "ascm";  // (切换通道方式： 1- 列表切换（默认） 0 - 选择框切换)

    private static final String APP_ACCEPT_POLICY = "AAP_2";   //用户是否同意了隐私政策
    private static final String APP_IS_STARTED = "AIS";   //用户是否是第一次启动应用
    private static final String APP_SWITCH_STATES_FLAG = "app_switch_states_flag"; //选择项状态 标识    long类型，0到19中表示一个状态bit位
    /**
     * Each index passed to setSwitchState and getSwitchState names a separate state inside the
     * long stored under APP_SWITCH_STATES_FLAG. A new switch needs an index not taken by the five
     * here.
     */
    private static final int APP_SWITCH_PREVIEW_FRAME_LOG = 0;         //实时预览帧日志开关，0到19中表示一个状态bit位
    private static final int APP_SWITCH_PLAYBACK_FRAME_LOG = 1;        //实时回放帧日志开关，0到19中表示一个状态bit位
    private static final int APP_SWITCH_DOWNLOAD_FRAME_LOG = 2;    //下载录像文件帧日志开关，0到19中表示一个状态bit位
    private static final int APP_SWITCH_OPEN_PING_TEST = 3;  //是否打开Ping测试
    private static final int APP_SWITCH_OPEN_DEVICE_SHADOW = 4;  //echo device shadow iot log turn
    private static final String APP_IOT_CONTROL_PROTOCOL = "AICP"; //TCP OR DHHTTP (int)
    private static final String USERNAME = "username";

    private static final String ACCOUNT_ID = "ai";
    /**
     * Prefix only: the full key appends the network name, and that whole string is then passed
     * through encodeWithAes.
     */
    private static final String SSID_INFO = "si_";
    private static final String PASSWORD = "password";
    private static final String COUNTRY_CODE = "countryCode";
    private static final String NOTIFICATION_SOUND = "notificationSound";  //new message notification sound
    private static final String VIBRATION = "vibration";
    /**
     * The old key value and the current one sit under separate entries, so both can be read.
     */
    private static final String LOCAL_AES_KEY = "LAK";
    private static final String LOCAL_AES_KEY_NEW = "LAKN";

    private static final String DEVICE_DEFAULT_SHARE_PERMISSION = "DDS_permission";
    private static final String DEVICE_DEFAULT_SHARE_PERIODS = "DDS_periods";
    private static final String DEVICE_DEFAULT_SHARE_WEEKDAYS = "DDS_weekdays";

    private static final String LOGIN_TYPE = "loginType";
    private static final String APP_SERVICE_IP = "API";
    //本地数据备份
    private static final String APP_SERVICE_ID = "ASI";
    /**
     * Prefixes joined with a digest of the device id: QvEncrypt.getCompressMD5 for the reset code
     * and QvEncrypt.sha256 for the status. This gives each device its own entries without the raw
     * id in the key.
     */
    private static final String DEVICE_WEAK_BIND_CODE = "DWBC_";
    private static final String DEVICE_WEAK_BIND_STATUS = "DWBS_";

    private static final String CHECK_OLD_APP_DATA = "check_old_app_data";
    private static final String MOBILE_NETWORK_TIP = "mobile_network_tip";

    private static final String CHECK_LOCKDISPLAY_PERMISSION = "AIF";


    /**
     * Supplies the store name "config" to the QvSpUtil base; every key in this class lives there.
     */
    @Override
    protected String getSharePreferencesName() {
        return "config";
    }

    /**
     * The JVM initializes the holder class on the first getInstance call and creates the instance
     * then. The private constructor stops other code from making more.
     */
    public static SpUtil getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final SpUtil instance = new SpUtil();
    }

    private SpUtil() {

    }

    public String getAppUpdateVersion() {
        return getValue(APP_UPDATE_VERSION); //软件新版的版本号
    }

    public void setAppUpdateVersion(String data) {
        setValue(APP_UPDATE_VERSION, data);
    }

    /**
     * Advances and saves the counter on every call, so each call returns the next number. For
     * example, a stored 4 returns 5 and leaves 5 stored. Reading it is therefore never free of
     * side effects.
     */
    public int getAppShortcutIndex() {
        int index = getIntValue(APP_SHORTCUT_ID_INDEX) + 1;
        setIntValue(APP_SHORTCUT_ID_INDEX, index);
        return index;
    }

    public String getAppDeviceConfigPictureUrl() {
        return getValue(APP_DEVICE_CONFIG_PICTURE_URL);
    }

    public void setAppDeviceConfigPictureUrl(String url) {
        setValue(APP_DEVICE_CONFIG_PICTURE_URL, url);
    }

    public int getAppDeviceConfigVersion() {
        return getIntValue(APP_DEVICE_CONFIG_VERSION);
    }

    public void setAppDeviceConfigVersion(int data) {
        setIntValue(APP_DEVICE_CONFIG_VERSION, data);
    }

    /**
     * An AppConfig value other than -1 overrides storage, so setAppAuthMode only matters while
     * APP_AUTH_MODE_AVAILABLE is -1. In that case the stored int is read, with 1 when absent.
     */
    public int getAppAuthMode() {
        int type = AppConfig.APP_AUTH_MODE_AVAILABLE;
        if (type != -1) {
            return type;
        }
        return getSP().getInt(APP_AUTH_MODE, 1);

    }

    public void setAppAuthMode(int data) {
        setIntValue(APP_AUTH_MODE, data);
    }

    public int getAppIsScreenSizeHigh() {
        return getIntValue(APP_IS_SCREEN_SIZE_HIGH);
    }

    public void setAppIsScreenSizeHigh(int data) {
        setIntValue(APP_IS_SCREEN_SIZE_HIGH, data);
    }

    public int getAppIsScreenSizeWidth() {
        return getIntValue(APP_IS_SCREEN_SIZE_WIDTH);
    }

    public void setAppIsScreenSizeWidth(int data) {
        setIntValue(APP_IS_SCREEN_SIZE_WIDTH, data);
    }

    public String getAccountId() {
        String account = getValue(ACCOUNT_ID);
        LogUtil.i("getAccountId: " + account);
        return account;
    }

    public void setAccountId(String accountId) {
        LogUtil.i("setAccountId: " + accountId);
        setValue(ACCOUNT_ID, accountId);
    }

    /**
     * Rebuilds the key the same way setSsidInfo does, by passing SSID_INFO plus the network name
     * through encodeWithAes, then decodes the stored value with decodeWithAes.
     */
    public String getSsidInfo(String ssid) {
        return QvEncryptKeyStoreUtil.decodeWithAes(getValue(QvEncryptKeyStoreUtil.encodeWithAes(SSID_INFO + ssid)));
    }

    public void setSsidInfo(String ssid, String value) {
        setValue(QvEncryptKeyStoreUtil.encodeWithAes(SSID_INFO + ssid), QvEncryptKeyStoreUtil.encodeWithAes(value));
    }

    public void removeSsidInfo(String ssid) {
        // Removes the entry only when its decoded value is non-empty; an entry whose value decodes
        // to empty stays in place.
        if (!TextUtils.isEmpty(getSsidInfo(ssid))) {
            remove(QvEncryptKeyStoreUtil.encodeWithAes(SSID_INFO + ssid));
        }
    }

    /**
     * Returns 0 when nothing is stored for this device.
     */
    public int getWeakBindSupport(String deviceId) {
        return getIntValue(DEVICE_WEAK_BIND_STATUS + QvEncrypt.sha256(deviceId), 0);
    }

    public void setWeakBindSupport(String deviceId, int status) {
        setIntValue(DEVICE_WEAK_BIND_STATUS + QvEncrypt.sha256(deviceId), status);
    }

    /**
     * The value goes through getEncryptValue, and setResetCode must build the key from the same
     * getCompressMD5 digest, or the two will not meet.
     */
    public String getResetCode(String deviceId) {
        return getEncryptValue(DEVICE_WEAK_BIND_CODE + QvEncrypt.getCompressMD5(deviceId));
    }

    public void setResetCode(String deviceId, String code) {
        setEncryptValue(DEVICE_WEAK_BIND_CODE + QvEncrypt.getCompressMD5(deviceId), code);
    }

    public String getPassword() {
        return getEncryptValue(PASSWORD);
    }

    /**
     * A stored -1 is read as mode 1, so callers never get -1 from here.
     */
    public int getAppPushMode() {
        int mode = getIntValue(APP_PUSH_MODE);
        if (mode == -1) {
            return 1;
        } else {
            return mode;
        }
    }

    public void setAppPushMode(int data) {
        setIntValue(APP_PUSH_MODE, data);
    }

    public void setPassword(String password) {
        setEncryptValue(PASSWORD, password);
    }

    /**
     * Defaults to true when never set, so passwords count as saved until this is set to false.
     */
    public boolean isAppIsSavePassword() {
        return getSP().getBoolean(APP_IS_SAVE_PASSWORD, true);
    }

    public void setAppIsSavePassword(boolean data) {
        setBooleanValue(APP_IS_SAVE_PASSWORD, data);
    }

    public String getUserName() {
        return getValue(USERNAME);
    }

    public void setUserName(String userName) {
        setValue(USERNAME, userName);
    }

    /**
     * Defaults when unset are permission "0,1,2,3,4,5,9999", periods covering the whole day and
     * weekdays "0,1,2,3,4,5,6". The setters store any string they are given, with no format check.
     */
    public String getDeviceDefaultSharePermission() {
        return getValue(DEVICE_DEFAULT_SHARE_PERMISSION, "0,1,2,3,4,5,9999");
    }

    /**
     * 默认权限 0,1,2,3,4,5,9999 -- 0. 默认权限 1. 报警通知 2. 回放 3. 录像下载  4. 抓图  5. 监控信息分享(防拆，探测器等) 9999. 布/撤防（警号，防拆）
     */
    public void setDeviceDefaultSharePermission(String permission) {
        setValue(DEVICE_DEFAULT_SHARE_PERMISSION, permission);
    }

    public String getDeviceDefaultSharePeriods() {
        return getValue(DEVICE_DEFAULT_SHARE_PERIODS, "00:00:00-23:59:59");
    }

    /**
     * 默认时间段 00:00:00-23:59:59
     * 有效就是00:00:00到23:59:59
     */
    public void setDeviceDefaultSharePeriods(String periods) {
        setValue(DEVICE_DEFAULT_SHARE_PERIODS, periods);
    }

    public String getDeviceDefaultShareWeekdays() {
        return getValue(DEVICE_DEFAULT_SHARE_WEEKDAYS, "0,1,2,3,4,5,6");
    }

    /**
     * 默认星期 [7个星期]
     * 各个星期用逗号分隔，有效从0到6是星期天到星期六
     */
    public void setDeviceDefaultShareWeekdays(String weekdays) {
        setValue(DEVICE_DEFAULT_SHARE_WEEKDAYS, weekdays);
    }

    /**
     * Read straight from the preferences object, so an unset value comes back as ""; the country
     * code below falls back to "+86" in the same way.
     */
    public String getLoginType() {
        return getSP().getString(LOGIN_TYPE, "");
    }

    public void setLoginType(String loginType) {
        setValue(LOGIN_TYPE, loginType);
    }

    public String getCountryCode() {
        return getSP().getString(COUNTRY_CODE, "+86");
    }

    public void setCountryCode(String countryCode) {
        setValue(COUNTRY_CODE, countryCode);
    }

    /**
     * When never set, notification sound reads as on and vibration (below) as off.
     */
    public boolean getNotificationSound() {
        return getSP().getBoolean(NOTIFICATION_SOUND, true);
    }

    public void setNotificationSound(boolean enabled) {
        setBooleanValue(NOTIFICATION_SOUND, enabled);
    }

    public boolean getVibration() {
        return getSP().getBoolean(VIBRATION, false);
    }

    public void setVibration(boolean enabled) {
        setBooleanValue(VIBRATION, enabled);
    }

    /**
     * The service IP, service id and ping address use the encrypted helpers, while the port beside
     * them is stored as a plain int.
     */
    public String getAppServiceIp() {
        return getEncryptValue(APP_SERVICE_IP);
    }

    public void setAppServiceIp(String serviceIp) {
        setEncryptValue(APP_SERVICE_IP, serviceIp);
    }

    public int getAppServicePort() {
        return getIntValue(APP_SERVICE_PORT);
    }

    public void setAppServicePort(int servicePort) {
        setIntValue(APP_SERVICE_PORT, servicePort);
    }

    public String getServiceId() {
        return getEncryptValue(APP_SERVICE_ID);
    }

    public void setServiceId(String serviceId) {
        setEncryptValue(APP_SERVICE_ID, serviceId);
    }


    public String getPingAddress() {
        return getEncryptValue(APP_PING_ADDRESS);
    }

    public void setPingAddress(String address) {
        setEncryptValue(APP_PING_ADDRESS, address);
    }

    /**
     * The ping test and the device shadow flag share the packed switch long with the three
     * frame-log switches, at indices 3 and 4.
     */
    public void setIsOpenPingTest(boolean isOpen) {
        setSwitchState(APP_SWITCH_OPEN_PING_TEST, isOpen);
    }

    public boolean getIsOpenPingTest() {
        return getSwitchState(APP_SWITCH_OPEN_PING_TEST);
    }

    public void setIsOpenDeviceShadow(boolean isOpen) {
        setSwitchState(APP_SWITCH_OPEN_DEVICE_SHADOW, isOpen);
    }

    public boolean getIsOpenDeviceShadow() {
        return getSwitchState(APP_SWITCH_OPEN_DEVICE_SHADOW);
    }

    /**
     * Returns AppConfig.debug, not a stored preference.
     */
    public boolean isAppDebugMode() {
        return AppConfig.debug;
    }

    /**
     * Reads as 1 when unset.
     */
    public int getAppSwitchChannelMode() {
        return getSP().getInt(APP_SWITCH_CHANNEL_MODE, 1);
    }

    public void setAppSwitchChannelMode(int data) {
        setIntValue(APP_SWITCH_CHANNEL_MODE, data);
    }

    public void setAppSwitchPreviewFrameLog(boolean flag) {
        setSwitchState(APP_SWITCH_PREVIEW_FRAME_LOG, flag);
    }

    public boolean getAppSwitchPreviewFrameLog() {
        return getSwitchState(APP_SWITCH_PREVIEW_FRAME_LOG);
    }

    public void setAppSwitchPlaybackFrameLog(boolean flag) {
        setSwitchState(APP_SWITCH_PLAYBACK_FRAME_LOG, flag);
    }

    public boolean getAppSwitchPlaybackFrameLog() {
        return getSwitchState(APP_SWITCH_PLAYBACK_FRAME_LOG);
    }
    public void setAppSwitchDownloadFrameLog(boolean flag) {
        setSwitchState(APP_SWITCH_DOWNLOAD_FRAME_LOG, flag);
    }

    public boolean getAppSwitchDownloadFrameLog() {
        return getSwitchState(APP_SWITCH_DOWNLOAD_FRAME_LOG);
    }


    /**
     * Reads the whole long (0 when unset), changes one state with DataUtil.setLongState and writes
     * it back. Because the long is rewritten as a whole, the other switches keep their values.
     */
    private void setSwitchState(int state,boolean flag){
        long data = getLongValue(APP_SWITCH_STATES_FLAG, 0L);
        data = DataUtil.setLongState(data, state, flag);
        setLongValue(APP_SWITCH_STATES_FLAG, data);
    }
    /**
     * Reads the same long without writing; DataUtil.getLongState picks out the one state asked
     * for.
     */
    private boolean getSwitchState(int state){
        long data = getLongValue(APP_SWITCH_STATES_FLAG, 0L);
        return DataUtil.getLongState(data, state);
    }

    public void setPushNotDisturb(boolean flag) {
        setBooleanValue(APP_PUSH_NOT_DISTURB, flag);
    }

    public boolean getPushNotDisturbState() {
        return getBooleanValue(APP_PUSH_NOT_DISTURB);
    }

    // (0:tcp  1:http)
    public void setIotControlProtocol(int value) {
        setIntValue(APP_IOT_CONTROL_PROTOCOL, value);
    }

    /**
     * Reads as 0 when unset.
     */
    public int getIotControlProtocol() {
        return getIntValue(APP_IOT_CONTROL_PROTOCOL, 0);
    }

    public boolean isAppAcceptPolicy() {
        return getBooleanValue(APP_ACCEPT_POLICY);
    }

    public void setAppAcceptPolicy(boolean flag) {
        setBooleanValue(APP_ACCEPT_POLICY, flag);
    }

    public boolean isAppIsStarted() {
        return getBooleanValue(APP_IS_STARTED);
    }

    public void setAppIsStarted(boolean flag) {
        setBooleanValue(APP_IS_STARTED, flag);
    }


    public void setIsCheckOldAppData(boolean isCheckOldAppData) {
        setBooleanValue(CHECK_OLD_APP_DATA, isCheckOldAppData);
    }

    public boolean getIsCheckOldAppData() {
        return getBooleanValue(CHECK_OLD_APP_DATA);
    }


    public void setMobileNetworkSwitchState(boolean state) {
        setBooleanValue(MOBILE_NETWORK_TIP, state);
    }

    /**
     * Unlike the other flags here, this one reads as true when never set.
     */
    public boolean getMobileNetworkSwitchState() {
        return getBooleanValue(MOBILE_NETWORK_TIP, true);
    }

    public boolean getLockDisplayPermissionCheckState() {
        return getBooleanValue(CHECK_LOCKDISPLAY_PERMISSION);
    }

    public void setLockDisplayPermissionCheckState(boolean state) {
        setBooleanValue(CHECK_LOCKDISPLAY_PERMISSION, state);
    }

    /**
     * @deprecated 加密方式已升级
     */
    String getOldLocalAesKey() {
        return getValue(LOCAL_AES_KEY);
    }

    /**
     * @deprecated 加密方式已升级
     */
    void setOldLocalAesKey(String key) {
        setValue(LOCAL_AES_KEY, key);
    }

    /**
     * Package-private like the deprecated pair above, and stored as a plain value, not through the
     * encrypted helpers.
     */
    String getLocalAesKey() {
        return getValue(LOCAL_AES_KEY_NEW);
    }

    void setLocalAesKey(String key) {
        setValue(LOCAL_AES_KEY_NEW, key);
    }
}
