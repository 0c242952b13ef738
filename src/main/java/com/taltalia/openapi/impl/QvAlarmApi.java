/*
 * Exposes the alarm operations as one process-wide object that forwards each call to QvAlarmCore.
 * Each method gets an RxJava Observable from the core, either an Integer status code or a typed
 * result, and hands it with the caller's listener to QvOpenComHelper.doRxJavaFunction, which
 * delivers the outcome. No state is held apart from the single instance, so calls are independent
 * and may be made in any order.
 */
package com.taltalia.openapi.impl;

import com.taltalia.core.QvAlarmCore;
import com.taltalia.openapi.QvOpenComHelper;
import com.taltalia.openapi.api.QvAlarmApiInterface;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.taltalia.qvweb.device.entity.QvAlarmQueryDeviceConfig;

import io.reactivex.Observable;

import java.util.List;

public class QvAlarmApi implements QvAlarmApiInterface {
    /**
     * Holder idiom: the instance is created when SingletonHolder is first initialized, which is
     * the first getInstance call, and the JVM's class initialization makes that creation happen
     * once even under concurrent calls.
     */
    private static class SingletonHolder {
        private static final QvAlarmApi instance = new QvAlarmApi();
    }

    public static QvAlarmApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private QvAlarmApi() {
    }

    @Override
    public void deleteAlarmRecord(List<String> ids, SimpleLoadListener loadListener) {
        // The Integer emitted by the core is the status code that reaches the SimpleLoadListener;
        // every other Integer-returning method here follows the same pattern.
        Observable<Integer> observable = QvAlarmCore.getInstance().deleteAlarmList(ids);
        QvOpenComHelper.doRxJavaFunction(loadListener, observable);
    }

    @Override
    public void deleteAllAlarmRecord(String umid, String startTime, String endTime, SimpleLoadListener loadListener) {
        // Deletes by device and time window rather than by record ids, as deleteAlarmRecord does.
        Observable<Integer> observable = QvAlarmCore.getInstance().delAlarmList(umid, startTime, endTime);
        QvOpenComHelper.doRxJavaFunction(loadListener, observable);
    }

    @Override
    public void getAlarmList(String userAccount, int pageIndex, int pageSize, String startTime, String endTime, String alarmTypes, LoadListener<QvAlarmMsg> loadListener) {
        Observable<QvAlarmMsg> observable = QvAlarmCore.getInstance().queryAlarmInfo(userAccount, pageIndex, pageSize, startTime, endTime, alarmTypes);
        QvOpenComHelper.doRxJavaFunction(loadListener, observable);
    }

    @Override
    public void getAlarmList(String userAccount, int pageIndex, int pageSize, List<String> listUMid, List<String> listAlarmType, String startTime, String endTime, LoadListener<QvAlarmMsg> loadListener) {
        // Unlike the overload above, this one filters by lists of device umids and alarm types
        // instead of a single alarm-type string.
        Observable<QvAlarmMsg> observable = QvAlarmCore.getInstance().queryAlarmInfo(userAccount, pageIndex, pageSize, listUMid, listAlarmType, startTime, endTime);
        QvOpenComHelper.doRxJavaFunction(loadListener, observable);
    }

    @Override
    public void getAlarmPushResState(LoadListener<Boolean> loadListener) {
        Observable<Boolean> observable = QvAlarmCore.getInstance().getAlarmPushResState();
        QvOpenComHelper.doRxJavaFunction(loadListener, observable);
    }

    @Override
    public void getAlarmStatus(String umid, boolean isShare, Integer cloudType, LoadListener<QvAlarmStatus> loadListener) {
        Observable<QvAlarmStatus> observable = QvAlarmCore.getInstance().queryAlarmSettings(umid, isShare, cloudType);
        QvOpenComHelper.doRxJavaFunction(loadListener, observable);
    }

    @Override
    public void queryAlarmDeviceStatus(AlarmQueryDeviceContent content, LoadListener<QvAlarmQueryDeviceConfig> loadListener) {
        Observable<QvAlarmQueryDeviceConfig> observable = QvAlarmCore.getInstance().getAlarmQueryResp(content);
        QvOpenComHelper.doRxJavaFunction(loadListener, observable);
    }

    @Override
    public void setAlarmPushResState(boolean isClose, SimpleLoadListener loadListener) {
        Observable<Integer> observable = QvAlarmCore.getInstance().setAlarmPushResState(isClose);
        QvOpenComHelper.doRxJavaFunction(loadListener, observable);
    }

    @Override
    public void setAlarmReadList(List<String> listID, SimpleLoadListener loadListener) {
        Observable<Integer> observable = QvAlarmCore.getInstance().updateAlarmListReaded(listID);
        QvOpenComHelper.doRxJavaFunction(loadListener, observable);
    }

    @Override
    public void setAlarmRecordState(int pushState, List<AlarmSetRecordStateReqContent.Record> listID, SimpleLoadListener loadListener) {
        Observable<Integer> observable = QvAlarmCore.getInstance().alarmSetRecordState(pushState, listID);
        QvOpenComHelper.doRxJavaFunction(loadListener, observable);
    }

    @Override
    public void setAlarmStatus(QvDevice device, boolean isShare, Integer cloudType, QvAlarmStatus qvAlarmStatus, SimpleLoadListener loadListener) {
        // Writes the share flag into the caller's QvAlarmStatus before it is sent, so the object
        // passed in is modified and still carries isShare afterwards.
        qvAlarmStatus.setIfShare(isShare);
        // The umid and the cloud-type info come from the QvDevice, while the separate cloudType
        // argument is passed alongside them.
        Observable<Integer> observable = QvAlarmCore.getInstance().setAlarmPush(device.getUmid(), device.getDeviceCloudTypeInfo(), cloudType, qvAlarmStatus);
        QvOpenComHelper.doRxJavaFunction(loadListener, observable);
    }

    @Override
    public void settingAlarmDeviceStatus(AlarmQueryDeviceContent content, LoadListener<Integer> loadListener) {
        Observable<Integer> observable = QvAlarmCore.getInstance().setAlarmStatusResp(content);
        QvOpenComHelper.doRxJavaFunction(loadListener, observable);
    }
}
