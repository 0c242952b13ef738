/*
 * Declares the account, login and device-management operations of the open API. Nearly every
 * method is void and reports through a LoadListener or SimpleLoadListener callback. getDeviceList
 * also returns a QvObservable, while isLoginSuccess and getDeviceOnlineStatusDirect answer
 * synchronously with a return value. Two setters accept QvOpenSDK listener types for
 * account-deleted and device-info-change callbacks.
 */
package com.taltalia.openapi.api;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceBindInfo;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;

import java.util.List;
import java.util.Set;

public interface QvApiInterface {
    /**
     * This answers synchronously, unlike the login calls, which report only through their
     * listeners.
     */
    boolean isLoginSuccess();

    void userLogin(String account, String pwd, int areaId, LoadListener<QvUser> result);

    void loginOUt(SimpleLoadListener listener);

    void authorizeTokenLogin(String token, String secret, LoadListener<QvUser> result);

    /**
     * The created token arrives in the listener as a String, and no QvUser is produced, unlike
     * authorizeTokenLogin.
     */
    void thirdCreateToken(String appId, String gatewayUrl, String secret, LoadListener<String> result);

    // 账号注册
    void accountRegisterSend(String account, String method, SimpleLoadListener listener);
    /**
     * The email variant also takes a language code and a confirmation password, which the phone
     * variant does not.
     */
    void accountRegisterByEmail(int language, String email, String pwd, String confirmPwd, String captcha, SimpleLoadListener listener);
    void accountRegisterByPhoneNum(String phoneNum, String pwd, String captcha, SimpleLoadListener listener);
    // 账号注销
    void accountUnregisterSend(String type, SimpleLoadListener listener);

    void accountUnregister(String captcha, SimpleLoadListener listener);
    // 账号信息变更
    void accountModifyPassword(String pwd, String newPwd, SimpleLoadListener listener);

    void accountModifyNickName(String nickName, SimpleLoadListener listener);

    // 重置密码
    void resetPasswordSendByEmail(String email, SimpleLoadListener listener);

    void resetPasswordBySendCode(int language, String phoneNum, SimpleLoadListener listener);

    /**
     * This takes the captcha together with the new password in one call, while
     * resetPasswordBySendCode takes only the language and phone number.
     */
    void resetPasswordBySendCodeVerify(int language, String phoneNum, String newPwd, String captcha, SimpleLoadListener listener);

    // 设备管理

    void bindDevice(String deviceId, String deviceName, String devicePwd, String devicePwd2, LoadListener<QvDevice> result);

    void updateHsDevice(QvDevice device, SimpleLoadListener listener);

    void bindHsDevice(QvDevice device, SimpleLoadListener listener);

    void unbindDevice(QvDevice device, boolean removeAlarm, SimpleLoadListener listener);

    /**
     * This returns a QvObservable in addition to delivering the device list to the listener, so
     * the caller holds a value alongside the callback.
     */
    QvObservable getDeviceList(LoadListener<List<QvDevice>> result);

    void getDeviceOnlineStatus(String deviceId, SimpleLoadListener listener);

    /**
     * This takes a uuid instead of a deviceId and returns an int status directly with no listener;
     * getDeviceOnlineStatus is the callback form.
     */
    int getDeviceOnlineStatusDirect(String uuid);

    void deviceModifyName(String deviceId, String deviceName, boolean modifyOnline, Integer channelId, SimpleLoadListener listener);

    void getSubDeviceList(List<String> deviceIds, LoadListener<List<QvDeviceAttachmentInfo>> result);

    /**
     * This overload also filters by a list of integer statuses; both overloads deliver a list of
     * QvDeviceAttachmentInfo.
     */
    void getSubDeviceList(List<String> deviceIdList, List<Integer> statusList, LoadListener<List<QvDeviceAttachmentInfo>> listener);

    void setSubDeviceVisibility(String deviceId, List<QvDeviceAttachmentInfo.SubDevice> visibilityList, SimpleLoadListener listener);

    void getDeviceBindStatus(String uuid, int productId, LoadListener<QvDeviceBindInfo> result);

    void getDeviceDynamicPwd(String deviceId, SimpleLoadListener result);

    void getLanOnlineDevice(LoadListener<List<QvDevice>> result);

    void getLanOnlineDeviceInfo(LoadListener<List<QvLanSearchInfo>> result);

    /**
     * This is a narrowed variant of getLanOnlineDeviceInfo that takes an item type and a set of
     * strings, and its results arrive as the same QvLanSearchInfo list.
     */
    void getItemLanOnlineDeviceInfo(int itemType, Set<String> itemSet, LoadListener<List<QvLanSearchInfo>> result);

    void setCheckAccountDeletedListener(QvOpenSDK.OnCheckAccountDeletedListener listener);

    void setDeviceInfoChangeListener(QvOpenSDK.OnDeviceInfoChangeListener listener);
}
