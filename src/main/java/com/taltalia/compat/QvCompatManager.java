package com.taltalia.compat;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.qvweb.Alarm.api.AlarmApi;

import io.reactivex.Observable;

import java.util.List;

/**
 * The client of a second device cloud (HS devices, cloud type 2) that the SDK hands port mapping,
 * LAN search, online status and alarm push of those devices to. The app sets one with
 * QvOpenSDK.setCompatManager; QvCompatDefaultManager stands when none is set.
 */
public abstract class QvCompatManager {

    public abstract void initSDK();

    public abstract void release();

    public abstract void lanSearchDeviceClear();

    public abstract int lanSearchDeviceStart();

    public abstract int lanSearchDeviceStop();

    public abstract QvLanSearchInfo[] lanSearchDeviceGet();

    public abstract void queryAddress();

    public abstract void getDeviceList(String account, String password, boolean isFirst, LoadListener<List<QvDevice>> listener);

    public abstract void getLanOnlineDeviceList(LoadListener<List<QvDevice>> listener);

    public abstract void startDeviceStatusQuery();

    public abstract void addDeviceStatusQuery(String deviceId);

    public abstract int getDeviceStatus(String deviceId);

    public abstract int getDirectDeviceStatus(String deviceId);

    public abstract void setAlarmInfo(String pushToken, String pushAppKey, String userId, int priv, int expireTime);

    public abstract void correctDeviceParam(QvDevice device, LoadListener<QvDevice> listener);

    public abstract int alarmTypeQvToHs(int type);

    public abstract int alarmTypeHsToQv(int type);

    public abstract void getAlarmList(int pageNo, int pageSize, String deviceId, int channelNum, List<Integer> alarmHostList, String searchBeginTime, String searchEndTime, LoadListener<QvAlarmMsg> listener);

    public abstract void deleteAlarmRecord(List<String> snList, SimpleLoadListener listener);

    public abstract void deleteAllAlarmRecord(SimpleLoadListener listener);

    public abstract void getChannelNum(String deviceId, LoadListener<Integer> listener);

    public abstract void getChannelNum(QvDevice device, LoadListener<Integer> listener);

    public abstract int addPort(String ip, int port);

    public abstract void deletePort(int portId);

    public abstract Observable<PushClientInfo> getClientInfo(AlarmApi api, int userId, String alarmToken);

    public abstract int getConnectStatus();

    public abstract boolean isCompat();

    public abstract boolean isConnectService();

    /**
     * What this client adds to the alarm server login.
     */
    public static class PushClientInfo {
        private AlarmApi alarmApi;

        public AlarmApi getAlarmApi() {
            return alarmApi;
        }

        public void setAlarmApi(AlarmApi alarmApi) {
            this.alarmApi = alarmApi;
        }
    }
}
