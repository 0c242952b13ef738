/*
 * Supplies a do-nothing fallback for the QvCompatManager contract. Lifecycle, LAN search, status
 * and port hooks do nothing or return fixed numbers. Each listener-based query answers at once
 * with a -1 result, on the caller's thread, before the method returns; a null listener throws
 * NullPointerException. Apart from these failure results, only getClientInfo produces an object
 * with content: a PushClientInfo holding just the given AlarmApi.
 */
package com.taltalia.compat;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.Alarm.api.AlarmApi;

import io.reactivex.Observable;

import java.util.List;

public class QvCompatDefaultManager extends QvCompatManager{

    @Override
    public void initSDK() {

    }

    @Override
    public void release() {

    }

    @Override
    public void lanSearchDeviceClear() {

    }

    @Override
    public int lanSearchDeviceStart() {
        return 0;
    }

    @Override
    public int lanSearchDeviceStop() {
        return 0;
    }

    @Override
    public QvLanSearchInfo[] lanSearchDeviceGet() {
        // A zero-length array rather than null, so callers can loop over the result without a null
        // check.
        return new QvLanSearchInfo[0];
    }

    @Override
    public void queryAddress() {

    }

    @Override
    public void getDeviceList(String account, String password, boolean isFirst, LoadListener<List<QvDevice>> listener) {
        // The QvResult is built from the code -1 alone, so no device list reaches the listener.
        listener.onResult(new QvResult<>(-1));
    }

    @Override
    public void getLanOnlineDeviceList(LoadListener<List<QvDevice>> listener) {
        listener.onResult(new QvResult<>(-1));
    }

    @Override
    public void startDeviceStatusQuery() {

    }

    @Override
    public void addDeviceStatusQuery(String deviceId) {

    }

    @Override
    public int getDeviceStatus(String deviceId) {
        return 0;
    }

    @Override
    public int getDirectDeviceStatus(String deviceId) {
        return 0;
    }

    @Override
    public void setAlarmInfo(String pushToken, String pushAppKey, String userId, int priv, int expireTime) {

    }

    @Override
    public void correctDeviceParam(QvDevice device, LoadListener<QvDevice> listener) {
        listener.onResult(new QvResult<>(-1));
    }

    @Override
    public int alarmTypeQvToHs(int type) {
        return 0;
    }

    @Override
    public int alarmTypeHsToQv(int type) {
        return 0;
    }

    @Override
    public void getAlarmList(int pageNo, int pageSize, String deviceId, int channelNum, List<Integer> alarmHostList, String searchBeginTime, String searchEndTime, LoadListener<QvAlarmMsg> listener) {
        listener.onResult(new QvResult<>(-1));
    }

    @Override
    public void deleteAlarmRecord(List<String> snList, SimpleLoadListener listener) {
        // SimpleLoadListener takes the bare code, unlike the LoadListener calls here that wrap it
        // in a QvResult.
        listener.onResult(-1);
    }

    @Override
    public void deleteAllAlarmRecord(SimpleLoadListener listener) {
        listener.onResult(-1);
    }

    @Override
    public void getChannelNum(String deviceId, LoadListener<Integer> listener) {
        listener.onResult(new QvResult<>(-1));
    }

    @Override
    public void getChannelNum(QvDevice device, LoadListener<Integer> listener) {
        listener.onResult(new QvResult<>(-1));
    }

    @Override
    public int addPort(String ip, int port) {
        // Returns -1 where the other int hooks here return 0, so no port id is handed out for a
        // later deletePort.
        return -1;
    }

    @Override
    public void deletePort(int portId) {

    }

    @Override
    public Observable<PushClientInfo> getClientInfo(AlarmApi api, int userId, String alarmToken) {
        // Emits exactly one item and then completes, with no network call; the AlarmApi is stored,
        // and userId and alarmToken are ignored.
        PushClientInfo pushClientInfo = new PushClientInfo();
        pushClientInfo.setAlarmApi(api);
        return Observable.just(pushClientInfo);
    }

    @Override
    public int getConnectStatus() {
        return 0;
    }

    @Override
    public boolean isCompat() {
        return false;
    }

    @Override
    public boolean isConnectService() {
        // Reports true although initSDK sets nothing up.
        return true;
    }
}
