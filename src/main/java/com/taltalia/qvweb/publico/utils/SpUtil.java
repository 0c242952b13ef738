/*
 * Singleton store over the SharedPreferences file "save", built on QvSpUtil's typed get/set
 * helpers, with one fixed key per setting. Push tokens, the no-login credentials and the local URL
 * go through the encrypt helpers, while the alarm login fields, my-key and service URLs are stored
 * as plain values. Per-account group ids and per-domain service URLs use composite keys, and each
 * getter must build its key exactly as the matching setter does.
 */
package com.taltalia.qvweb.publico.utils;

import android.content.SharedPreferences;

import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvweb.publico.entity.QvAccountInfo;
import com.taltalia.qvlib.util.QvSpUtil;

public class SpUtil extends QvSpUtil {

    private static final String LAST_CONNECT_REGION_ID = "lcri";
    private static final String USER_GROUP_ID = "user_group_id";
    private static final String NO_LOGIN_PASSWORD = "nlp";
    private static final String NO_LOGIN_USER_NAME = "nlun";
    private static final String APP_PUSH_TOKEN_FCM = "aptf";
    private static final String APP_PUSH_TOKEN_GT = "aptg";

    private static final String CURRENT_ALARM_LOGIN_ADDRESS = "cala";
    private static final String CURRENT_ALARM_LOGIN_ACCOUNT_ID = "calai";
    private static final String CURRENT_ALARM_LOGIN_ACCOUNT_REGION = "calar";
    private static final String CURRENT_ALARM_LOGIN_CLIENT = "calc";

    private static final String LOGIN_PASSWORD_HASH_CHECK = "lphc_";

    private static final String MY_KEY = "mykey_";

    private static final String SERVICE_URL = "su_";
    private static final String TYPE_URL_GROUP = "tug";
    private static final String TYPE_URL_LOCAL = "tul";

    /**
     * Holder idiom: the instance is created on first call, and JVM class initialisation makes that
     * creation thread-safe.
     */
    public static SpUtil getInstance(){
        return SpUtil.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final SpUtil instance = new SpUtil();
    }

    private SpUtil(){
        super();
    }

    @Override
    protected String getSharePreferencesName() {
        return "save";
    }

    /**
     * Overwrites the fields with empty strings and region -1 instead of removing them, so
     * getCurrentAlarmLoginRegion afterwards returns the stored -1.
     */
    public void clearCurrentAlarmLoginInfo(){
        setCurrentAlarmLoginInfo("", "", "", -1);
    }

    /**
     * Key is "su_" + domainId + "_" + groupId; domain 3 with group 7 gives "su_3_7", matching
     * getServiceUrl and setServiceUrl.
     */
    public void clearServiceUrl(int domainId, int groupId){
        remove(SERVICE_URL + domainId + "_" + groupId);
    }

    /**
     * Key is "user_group_id_" plus the account passed through QvEncrypt.getMD5. -100 is the
     * missing-key default, and any stored value of -100 or lower is treated as absent, so the
     * method returns null.
     */
    public QvAccountInfo getAccountInfo(String account) {
        String key = USER_GROUP_ID + "_" + QvEncrypt.getMD5(account);
        int groupId = getSP().getInt(key, -100);
        if (groupId <= -100) return null;
        return new QvAccountInfo(account, groupId);
    }

    /**
     * Returns 0 when no group has been saved.
     */
    public int getAddressGroupId() {
        return getSP().getInt(TYPE_URL_GROUP, 0);
    }

    public String getAppFcmPushToken(){
        return getEncryptValue(APP_PUSH_TOKEN_FCM);
    }


    public String getAppGTPushToken(){
        return getEncryptValue(APP_PUSH_TOKEN_GT);
    }

    public String getCurrentAlarmLoginAccountId(){
        return getValue(CURRENT_ALARM_LOGIN_ACCOUNT_ID);
    }

    public String getCurrentAlarmLoginAddress(){
        return getValue(CURRENT_ALARM_LOGIN_ADDRESS);
    }

    public String getCurrentAlarmLoginClient(){
        return getValue(CURRENT_ALARM_LOGIN_CLIENT);
    }

    /**
     * Returns -1 when no region is stored, the same value clearCurrentAlarmLoginInfo writes.
     */
    public int getCurrentAlarmLoginRegion(){
        return getIntValue(CURRENT_ALARM_LOGIN_ACCOUNT_REGION, -1);
    }

    public int getLastConnectRegionId(){
        return getIntValue(LAST_CONNECT_REGION_ID, -1);
    }

    public String getLocalUrl(){
        return getEncryptValue(TYPE_URL_LOCAL);
    }

    /**
     * Defaults to true until set otherwise.
     */
    public boolean getLoginPasswordHashCheck(){
        return getBooleanValue(LOGIN_PASSWORD_HASH_CHECK, true);
    }

    public String getMyKey(){
        return getValue(MY_KEY);
    }

    public String getNoLoginPassword(){
        return getEncryptValue(NO_LOGIN_PASSWORD);
    }

    public String getNoLoginUserName(){
        return getEncryptValue(NO_LOGIN_USER_NAME);
    }

    public String getServiceUrl(int domainId, int groupId){
        return getValue(SERVICE_URL + domainId+"_"+groupId);
    }

    /**
     * Builds the same hashed key as getAccountInfo. apply() writes asynchronously, unlike
     * setCurrentAlarmLoginInfo.
     */
    public void setAccountInfo(QvAccountInfo accountInfo) {
        String key = USER_GROUP_ID + "_" + QvEncrypt.getMD5(accountInfo.getAccount());
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, accountInfo.getGroupId());
        editor.apply();
    }

    public void setAddressGroupId(int addressId) {
        setIntValue(TYPE_URL_GROUP, addressId);
    }

    public void setAppFcmPushToken(String token){
        setEncryptValue(APP_PUSH_TOKEN_FCM, token);
    }

    public void setAppGTPushToken(String token){
        setEncryptValue(APP_PUSH_TOKEN_GT, token);
    }

    /**
     * All four fields go into one editor and are written with a synchronous commit(), so they are
     * saved together before the method returns.
     */
    public void setCurrentAlarmLoginInfo(String alarmAddress, String accountId, String client, int region){
        SharedPreferences.Editor editor = getEditor();
        editor.putString(CURRENT_ALARM_LOGIN_ADDRESS, alarmAddress);
        editor.putString(CURRENT_ALARM_LOGIN_ACCOUNT_ID, accountId);
        editor.putString(CURRENT_ALARM_LOGIN_CLIENT, client);
        editor.putInt(CURRENT_ALARM_LOGIN_ACCOUNT_REGION, region);
        editor.commit();
    }

    public void setLastConnectRegionId(int regionId){
        setIntValue(LAST_CONNECT_REGION_ID, regionId);
    }

    public void setLocalUrl(String url) {
        setEncryptValue(TYPE_URL_LOCAL, url);
    }

    public void setLoginPasswordHashCheck(boolean hashCheck){
        setBooleanValue(LOGIN_PASSWORD_HASH_CHECK, hashCheck);
    }

    public void setMyKey(String myKey){
        setValue(MY_KEY, myKey);
    }

    public void setNoLoginPassword(String password){
        setEncryptValue(NO_LOGIN_PASSWORD, password);
    }

    public void setNoLoginUserName(String userName){
        setEncryptValue(NO_LOGIN_USER_NAME, userName);
    }

    /**
     * Stored as a plain value, unlike the local URL, which uses setEncryptValue.
     */
    public void setServiceUrl(int domainId, int groupId, String url){
        setValue(SERVICE_URL + domainId+"_"+groupId, url);
    }
}
