package com.taltalia.qvweb.Alarm;

import com.taltalia.compat.QvCompatManager;
import com.taltalia.compat.QvCompatManager2;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.QvLanguageUtil;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.UserAuthRequestHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Builds the alarm server's XML commands, with the same header and content form as the user-auth
 * requests.
 */
public class AlarmRequestHelper {
    private static final int PUSH_TYPE_FCM = 1;

    private static RequestBody request(String command, Object... namesAndValues) {
        return UserAuthRequestHelper.getRequestBody(UserAuthRequestHelper.request(command, namesAndValues).getRequestBody(), 0);
    }

    private static List<Map<String, Object>> ids(String name, List<String> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : ids) {
            list.add(UserAuthRequestHelper.map(name, id));
        }
        return list;
    }

    public static RequestBody getSimpleReq(String command) {
        return request(command);
    }

    /**
     * Logs this client in for the current account with its push token (FCM or the other
     * service, by SDKVariates.PUSH_TOKEN_TYPE) and the language of the messages. Neither compat
     * client adds anything here.
     */
    public static RequestBody getLoginReq(QvCompatManager.PushClientInfo clientInfo, QvCompatManager2.PushClientInfo clientInfo2) {
        String token = SDKVariates.PUSH_TOKEN_TYPE == PUSH_TYPE_FCM ? SpUtil.getInstance().getAppFcmPushToken()
                : SpUtil.getInstance().getAppGTPushToken();
        return request("client-login", "client", SDKVariates.ALARM_CLIENT_ID, "account", SDKVariates.ACCOUNT_ID,
                "token-type", SDKVariates.PUSH_TOKEN_TYPE, "token", token, "lang", QvLanguageUtil.initMsgNotifyLang());
    }

    public static RequestBody alarmServerLogoutReq(String client, String account) {
        return request("client-logout", "client", client, "account", account);
    }

    /**
     * Whether handled alarms are cleared from the phone.
     */
    public static RequestBody setPushResState(boolean enabled) {
        return request("client-set-config", "push-res-status", enabled ? 1 : 0);
    }

    public static RequestBody setAlarmOpenStatus(AlarmQueryDeviceContent content) {
        return request("device-alarm-status-set", "device", ids("devid", content.getDeviceIds()), "enable", content.getEnable());
    }

    public static RequestBody getQueryAlarmInfo(AlarmQueryDeviceContent content) {
        return request("device-alarm-status-query", "device", ids("devid", content.getDeviceIds()));
    }

    /**
     * A page of the user's alarm messages, optionally only of some devices and event types and
     * between two dates.
     */
    public static RequestBody getQueryAlarmListReq(String userId, int page, int count, List<String> devIds, List<String> events,
                                                   String beginDate, String endDate) {
        return request("alarm-list-query", "userid", userId, "page", page, "count", count, "devid", devIds, "event", events,
                "begindate", beginDate, "enddate", endDate);
    }

    public static RequestBody getUpdateAlarmListReadedReq(List<String> ids) {
        return request("alarm-list-readed-update", "id", ids);
    }

    public static RequestBody getDelAlarmListReq(List<String> ids) {
        return request("alarm-list-delete", "id", ids);
    }

    /**
     * Deletes every alarm of the user, or those of one device, event type or day (yyyy-MM-dd);
     * an empty value does not narrow.
     */
    public static RequestBody getDelAlarmListReq(String devId, String event, String date) {
        return request("alarm-list-delete", "devid", devId, "event", event, "date", date);
    }

    public static RequestBody sendTestMessage(String devId, String message, int channel, int type) {
        return request("alarm-test-message", "devid", devId, "message", message, "chno", channel, "type", type);
    }

    public static RequestBody setRecordState(int state, List<AlarmSetRecordStateReqContent.Record> records) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (AlarmSetRecordStateReqContent.Record record : records) {
            list.add(UserAuthRequestHelper.map("devid", record.getDevId(), "alarmid", record.getAlarmId(), "cloud-type", record.getCloudType()));
        }
        return request("alarm-record-state-set", "state", state, "record", list);
    }

    public static RequestBody getAlarmSettingsQueryReq(String devId, int shared, Integer channel, int queryType) {
        return request("alarm-settings-query", "devid", devId, "shared", shared, "chno", channel, "query-type", queryType);
    }

    /**
     * Alarm push of a device (or one channel): on or off, shared or own, and the detail bits of
     * the alarm types.
     */
    public static RequestBody getAlarmSettingsReq(String devId, Integer channel, int push, int shared, Integer type, Long detail) {
        return request("alarm-settings-set", "devid", devId, "chno", channel, "ifpush", push, "shared", shared, "type", type, "detail", detail);
    }
}
