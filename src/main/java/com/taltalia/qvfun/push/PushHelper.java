package com.taltalia.qvfun.push;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.taltalia.qvfun.common.activity.ui.view.LoadingActivity;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.sdk.AlarmHelper;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Alarm pushes: their notifications, and the service that shows an incoming call's.
 */
public class PushHelper {
    private static final String CHANNEL_ID = "alarm";

    /** Ends the incoming-call notification: the call is being handled or was refused. */
    public static void stopPushService(Context context) {
        context.stopService(new Intent(context, PushHelperService.class));
    }

    /**
     * An alarm that the push service delivered. A call screen that is open hears it; a door bell
     * or an indoor call that still rings becomes the call notification of PushHelperService, any
     * other alarm a plain notification. Either opens the launch screen with the alarm.
     */
    public static void onAlarmMessage(Context context, AlarmMessageInfo info) {
        EventBus.getDefault().post(info);
        Device device = DeviceList.getDevice(info.getCid());
        String title = device != null ? device.getDeviceName() : info.getCid();
        String content = AlarmHelper.getInstance().getAlarmEventName(context, info.getAlarmEvent(), info.getState(), null, info.getSource());

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(process);
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.putExtra("alarm_message_info", info);
        intent.putExtra("intent_in_lock", keyguard.isKeyguardLocked());
        intent.putExtra("intent_in_background", process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.key_event),
                NotificationManager.IMPORTANCE_HIGH));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_common_alarm)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        if (info.getAlarmEvent() == 19 || (info.getAlarmEvent() == 38 && info.getState() != 1)) {
            builder.setFullScreenIntent(pendingIntent, true);
            Intent service = new Intent(context, PushHelperService.class);
            service.putExtra("push_helper_service_notification_id", id);
            service.putExtra("push_helper_service_notification", builder.build());
            ContextCompat.startForegroundService(context, service);
        } else {
            manager.notify(id, builder.build());
        }
    }
}
