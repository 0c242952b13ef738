/*
 * Declares the alarm operations of the open API in callback style: every method returns void and
 * hands its outcome to a LoadListener carrying a typed value or to a SimpleLoadListener that
 * carries none. Callers therefore get results through the listener rather than from the call
 * itself. The methods cover reading and writing a device's alarm state, paging through alarm
 * messages, marking them read or deleting them, and the push and per-device alarm settings.
 */
package com.taltalia.openapi.api;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.taltalia.qvweb.device.entity.QvAlarmQueryDeviceConfig;

import java.util.List;

public interface QvAlarmApiInterface {
    /**
     * channelId is a boxed Integer here and in setAlarmStatus, so null is a legal argument; the
     * listener receives a single QvAlarmStatus.
     */
    void getAlarmStatus(String deviceId, boolean fromDevice, Integer channelId, LoadListener<QvAlarmStatus> result);

    void setAlarmStatus(QvDevice device, boolean hasAlarm, Integer channelId, QvAlarmStatus status,
                        SimpleLoadListener listener);

    void getAlarmList(String account,
                      int pageSize,
                      int pageIndex,
                      String deviceId,
                      String startTime,
                      String endTime,
                      LoadListener<QvAlarmMsg> result);

    /**
     * This overload is keyed by device instead of account, and its two lists narrow the results by
     * alarm type and by channel, with the same pageSize and pageIndex paging.
     */
    void getAlarmList(String deviceId,
                      int pageSize,
                      int pageIndex,
                      List<String> alarmTypes,
                      List<String> chnIds,
                      String startTime,
                      String endTime,
                      LoadListener<QvAlarmMsg> result);

    void deleteAlarmRecord(List<String> list, SimpleLoadListener listener);

    void setAlarmReadList(List<String> msgIds, SimpleLoadListener listener);

    void deleteAllAlarmRecord(String deviceId, String status, String type, SimpleLoadListener listener);

    void getAlarmPushResState(LoadListener<Boolean> listener);

    void setAlarmPushResState(boolean available, SimpleLoadListener listener);

    void setAlarmRecordState(int pageNo, List<AlarmSetRecordStateReqContent.Record> list, SimpleLoadListener listener);

    /**
     * Unlike queryAlarmDeviceStatus, which yields a full QvAlarmQueryDeviceConfig, this call
     * delivers only an Integer to its listener.
     */
    void settingAlarmDeviceStatus(AlarmQueryDeviceContent content, LoadListener<Integer> listener);

    void queryAlarmDeviceStatus(AlarmQueryDeviceContent content, LoadListener<QvAlarmQueryDeviceConfig> listener);
}
