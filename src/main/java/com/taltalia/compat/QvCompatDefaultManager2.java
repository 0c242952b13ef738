/*
 * Acts as a fallback QvCompatManager2 that performs no device or SDK work. Most listener-based
 * operations answer synchronously with SDKStatus.FAIL_FUNCTION_NOT_SUPPORT, either as a bare code
 * or wrapped in a QvResult. Lifecycle and query-registration hooks do nothing. A few calls return
 * neutral data instead: an empty LAN device list, the caller's cached alarm messages, an identity
 * alarm-type mapping and a fixed cached alarm status. Device status lookups and getClientInfo
 * return null, so callers receive null there.
 */
package com.taltalia.compat;

import android.app.Application;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvPushInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.QvSetWifiRetInfo;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfoResp;
import com.taltalia.qvweb.device.entity.QvDeviceHardwareInfo;
import com.taltalia.qvweb.device.entity.QvDeviceModifyUnlockQrCodeName;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

import java.util.ArrayList;
import java.util.List;

public class QvCompatDefaultManager2 extends QvCompatManager2 {
    @Override
    public boolean isCompat() {
        return false;
    }

    /**
     * Ignores the Application, so later calls need no prior initialization here.
     */
    @Override
    public void initSDK(Application app) {

    }

    @Override
    public void release() {

    }

    @Override
    public void addDeviceStatusQuery(String deviceId) {

    }

    @Override
    public void removeDeviceStatusQuery(String deviceId) {

    }

    @Override
    public void clearDevStateQuery() {

    }

    /**
     * The listener list is ignored, so no online or offline events are delivered through this
     * manager.
     */
    @Override
    public void setOnlineListener(List<QvOnlineDeviceHelper.DeviceOnlineStatusListener> listener) {

    }

    @Override
    public int getConnectStatus() {
        return 0;
    }

    @Override
    public boolean isConnectService() {
        // Unlike QvCompatDefaultManager, this reports no service connection.
        return false;
    }

    @Override
    public QvDeviceOnlineStatus getDeviceStatus(String deviceId) {
        // Returns null, not an offline status object, so callers must check for it before reading
        // fields.
        return null;
    }

    @Override
    public int ltAlarmTypeToQv(int type) {
        // Identity mapping: a type of 5 comes back as 5, with no translation applied.
        return type;
    }

    @Override
    public boolean handlePush(QvPushInfo pushInfo) {
        // Returns true without examining pushInfo, so every push is reported as handled here.
        return true;
    }

    @Override
    public void notifyPushTokenChange() {

    }

    @Override
    public PushClientInfo getClientInfo(String bindToken) {
        // Returns null regardless of bindToken, so no push client data is available.
        return null;
    }

    @Override
    public void setAlarmStatus(QvDevice device, boolean detect, Integer popAlarm, QvAlarmStatus status, SimpleLoadListener listener) {
        // The boolean and Integer arguments are not read; the listener gets the unsupported code
        // immediately.
        listener.onResult(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT);
    }

    @Override
    public void getAlarmStatus(QvDevice device, boolean isForce, Integer type, LoadListener<QvAlarmStatus> listener) {
        listener.onResult(new QvResult<>(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT));
    }

    @Override
    public long getCacheAlarmStatus(QvDevice device) {
        // Starts from a zero detail value and switches on statuses 19 and 20 through the chained
        // setters. The result is therefore the same constant for every device, and nothing is
        // queried.
        QvAlarmStatus status = new QvAlarmStatus(0L)
                .setStatus(19, true)
                .setStatus(20, true);
        // Returns the long detail of the built status, so callers get a long rather than a
        // QvAlarmStatus.
        return status.getDetail();
    }

    @Override
    public void getDeviceInfo(QvDevice device, boolean isForce, LoadListener<QvDeviceAllInfo> listener) {
        listener.onResult(new QvResult<>(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT));
    }

    @Override
    public void getUnlockQrCodeInfo(QvDevice device, LoadListener<QvDeviceUnlockQrCodeInfo> listener) {
        listener.onResult(new QvResult<>(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT));
    }

    @Override
    public void deleteUnlockQrCodes(QvDevice device, List<String> snList, SimpleLoadListener listener) {
        listener.onResult(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT);
    }

    @Override
    public void createUnlockQrCode(QvDevice device, QvDeviceCreateUnlockQrCodeInfo info, LoadListener<QvDeviceCreateUnlockQrCodeInfoResp> listener) {
        listener.onResult(new QvResult<>(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT));
    }

    @Override
    public void modifyUnlockQrCodeName(QvDevice device, QvDeviceModifyUnlockQrCodeName info, SimpleLoadListener listener) {
        listener.onResult(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT);
    }

    @Override
    public void modifyPassword(QvDevice device, String oldPassword, String password, SimpleLoadListener listener) {
        listener.onResult(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT);
    }

    @Override
    public void modifyDeviceName(QvDevice device, String name, SimpleLoadListener listener) {
        listener.onResult(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT);
    }

    @Override
    public void getHardwareInfo(QvDevice device, LoadListener<QvDeviceHardwareInfo> listener) {
        listener.onResult(new QvResult<>(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT));
    }

    @Override
    public void getLanOnlineDeviceList(LoadListener<List<QvLanSearchInfo>> listener) {
        // Succeeds with a new empty list instead of failing, so callers see no LAN devices rather
        // than an error.
        listener.onResult(new QvResult<>(new ArrayList<>()));
    }
    @Override
    public void configWifiByApEx(String ssid, String password, String encryption, String region, LoadListener<QvSetWifiRetInfo> listener) {
        // Wi-Fi configuration over AP is reported unsupported without using the ssid, password,
        // encryption or region.
        listener.onResult(new QvResult<>(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT));
    }

    @Override
    public void setWifiInfo(QvDevice device, String ssid, String password, SimpleLoadListener listener) {
        listener.onResult(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT);
    }

    @Override
    public void timeSync(QvDevice device, SimpleLoadListener listener) {
        listener.onResult(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT);
    }

    @Override
    public void setAlarmRecordState(int state, List<AlarmSetRecordStateReqContent.Record> records, SimpleLoadListener listener) {
        listener.onResult(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT);
    }

    @Override
    public void deleteAlarmRecord(List<String> snList, SimpleLoadListener listener) {
        listener.onResult(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT);
    }

    @Override
    public void handleAlarmList(String userId, int channelNum, int type, String deviceId, String startTime, String endTime, QvAlarmMsg cacheData, LoadListener<QvAlarmMsg> listener) {
        // Echoes cacheData back as the result and ignores the user, device, channel, type and
        // time-range arguments, so nothing is fetched.
        listener.onResult(new QvResult<>(cacheData));
    }

    @Override
    public void deleteAllAlarmRecord(String userId, String deviceId, String endTime, SimpleLoadListener listener) {
        listener.onResult(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT);
    }

    @Override
    public void noLoginEnable(boolean enable, SimpleLoadListener listener) {
        // The only method here that checks its listener for null; a null listener makes it a no-op
        // instead of throwing.
        if (listener != null) listener.onResult(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT);
    }

    @Override
    public void getAttachmentInfo(QvDevice device, LoadListener<QvDeviceAttachmentInfo> listener) {
        listener.onResult(new QvResult<>(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT));
    }

    @Override
    public void getUpgradeStatus(QvDevice device, LoadListener<QvDeviceUpgradeStatusInfo> listener) {
        listener.onResult(new QvResult<>(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT));
    }

    @Override
    public void getUpgradeProcess(QvDevice device, QvObservable params, SimpleLoadListener listener) {
        // The params argument is not read; the unsupported code is sent straight to the listener.
        listener.onResult(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT);
    }

    @Override
    public void startUpgrade(QvDevice device, SimpleLoadListener listener) {
        listener.onResult(SDKStatus.FAIL_FUNCTION_NOT_SUPPORT);
    }

    /**
     * No push setup is done for the device.
     */
    @Override
    public void initDevicePush(QvDevice device) {

    }
}
