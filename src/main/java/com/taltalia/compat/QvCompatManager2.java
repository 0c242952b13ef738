package com.taltalia.compat;

import android.app.Application;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvPushInfo;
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
import java.util.List;

/**
 * The client of a third device cloud (LT devices, cloud type 3) that the SDK hands those devices'
 * online status, alarms, push and settings to. The app sets one with
 * QvOpenSDK.setCompatManager2; QvCompatDefaultManager2 stands when none is set.
 */
public abstract class QvCompatManager2 {

    public abstract boolean isCompat();

    public abstract void initSDK(Application app);

    public abstract void release();

    public abstract void addDeviceStatusQuery(String deviceId);

    public abstract void removeDeviceStatusQuery(String deviceId);

    public abstract void clearDevStateQuery();

    public abstract void setOnlineListener(List<QvOnlineDeviceHelper.DeviceOnlineStatusListener> listener);

    public abstract int getConnectStatus();

    public abstract boolean isConnectService();

    public abstract QvDeviceOnlineStatus getDeviceStatus(String deviceId);

    public abstract int ltAlarmTypeToQv(int type);

    public abstract boolean handlePush(QvPushInfo pushInfo);

    public abstract void notifyPushTokenChange();

    public abstract PushClientInfo getClientInfo(String bindToken);

    public abstract void setAlarmStatus(QvDevice device, boolean detect, Integer popAlarm, QvAlarmStatus status, SimpleLoadListener listener);

    public abstract void getAlarmStatus(QvDevice device, boolean isForce, Integer type, LoadListener<QvAlarmStatus> listener);

    public abstract long getCacheAlarmStatus(QvDevice device);

    public abstract void getDeviceInfo(QvDevice device, boolean isForce, LoadListener<QvDeviceAllInfo> listener);

    public abstract void getUnlockQrCodeInfo(QvDevice device, LoadListener<QvDeviceUnlockQrCodeInfo> listener);

    public abstract void deleteUnlockQrCodes(QvDevice device, List<String> snList, SimpleLoadListener listener);

    public abstract void createUnlockQrCode(QvDevice device, QvDeviceCreateUnlockQrCodeInfo info, LoadListener<QvDeviceCreateUnlockQrCodeInfoResp> listener);

    public abstract void modifyUnlockQrCodeName(QvDevice device, QvDeviceModifyUnlockQrCodeName info, SimpleLoadListener listener);

    public abstract void modifyPassword(QvDevice device, String oldPassword, String password, SimpleLoadListener listener);

    public abstract void modifyDeviceName(QvDevice device, String name, SimpleLoadListener listener);

    public abstract void getHardwareInfo(QvDevice device, LoadListener<QvDeviceHardwareInfo> listener);

    public abstract void getLanOnlineDeviceList(LoadListener<List<QvLanSearchInfo>> listener);

    public abstract void configWifiByApEx(String ssid, String password, String encryption, String region, LoadListener<QvSetWifiRetInfo> listener);

    public abstract void setWifiInfo(QvDevice device, String ssid, String password, SimpleLoadListener listener);

    public abstract void timeSync(QvDevice device, SimpleLoadListener listener);

    public abstract void setAlarmRecordState(int state, List<AlarmSetRecordStateReqContent.Record> records, SimpleLoadListener listener);

    public abstract void deleteAlarmRecord(List<String> snList, SimpleLoadListener listener);

    public abstract void handleAlarmList(String userId, int channelNum, int type, String deviceId, String startTime, String endTime, QvAlarmMsg cacheData, LoadListener<QvAlarmMsg> listener);

    public abstract void deleteAllAlarmRecord(String userId, String deviceId, String endTime, SimpleLoadListener listener);

    public abstract void noLoginEnable(boolean enable, SimpleLoadListener listener);

    public abstract void getAttachmentInfo(QvDevice device, LoadListener<QvDeviceAttachmentInfo> listener);

    public abstract void getUpgradeStatus(QvDevice device, LoadListener<QvDeviceUpgradeStatusInfo> listener);

    public abstract void getUpgradeProcess(QvDevice device, QvObservable params, SimpleLoadListener listener);

    public abstract void startUpgrade(QvDevice device, SimpleLoadListener listener);

    public abstract void initDevicePush(QvDevice device);

    /**
     * What this client adds to the alarm server login.
     */
    public static class PushClientInfo {
    }
}
