/*
 * Runs as a short-lived service that takes an incoming call notification from the start intent,
 * rebuilds it with custom accept and refuse views, and goes into the foreground with it while
 * vibrating in a repeating pattern. onCreate arms a 30 second timer that stops the service, and
 * onDestroy undoes the timer, the vibration and the foreground notification. The isNotification
 * flag lets only the first usable start command take effect for the life of a service instance.
 */
package com.taltalia.qvfun.push

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.os.Build
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.taltalia.common.base.App
import com.taltalia.publico.entity.QvObservable
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.publico.util.SpUtil
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvweb.publico.utils.RxJavaUtils

class PushHelperService : Service() {
    /**
     * Set once a notification has been shown, so later onStartCommand calls are ignored until
     * onDestroy clears it.
     */
    private var isNotification = false
    private var mVibrator: Vibrator? = null
    /**
     * Handle of the self-stop timer, kept so that onDestroy can stop it.
     */
    private var pushServerTimeoutObservable: QvObservable? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * The request code i is the notification id, so each call notification gets its own broadcast
     * PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras of a matching one, and
     * FLAG_IMMUTABLE is added from API 23.
     */
    private fun getPendingBroadcastIntent(context: Context, intent: Intent, i: Int): PendingIntent {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or PendingIntent.FLAG_IMMUTABLE
            return PendingIntent.getBroadcast(context, i, intent, flags)
        } else{
            return PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    private fun vibrationStart() {
        // Nothing vibrates when the user setting is off; otherwise any running vibration is
        // cancelled first, so only one pattern runs at a time.
        if (!SpUtil.getInstance().vibration) return
        vibrationStop()
        mVibrator = App.instance.getSystemService(VIBRATOR_SERVICE) as Vibrator
        // Timings alternate off and on, starting with off, and repeat index 2 loops the tail: 500
        // ms off, 1000 ms on, 500 ms off and 1000 ms on, then the last off and on pair repeats
        // until vibrationStop cancels it.
        val ls = longArrayOf(500L, 1000L, 500L, 1000L)
        val attributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_ALARM)
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mVibrator?.vibrate(VibrationEffect.createWaveform(ls, 2), attributes)
        } else {
            mVibrator?.vibrate(ls, 2, attributes)
        }
    }

    private fun vibrationStop() {
        mVibrator?.cancel()
        mVibrator = null
    }

    override fun onCreate() {
        super.onCreate()
        LogUtil.i("onCreate $isNotification ${pushServerTimeoutObservable != null}")
        // The timer is armed once per service instance, so the limit counts from creation and not
        // from each start command.
        pushServerTimeoutObservable = RxJavaUtils.WaitEx(30) {
            //30s，从收到消息弹出通知，30s没有处理的，直接stopSelf，释放
            LogUtil.i("timeout stop self")
            stopSelf()
        }
    }

    override fun onDestroy() {
        LogUtil.i("onDestroy")
        isNotification = false
        pushServerTimeoutObservable?.stop()
        pushServerTimeoutObservable = null
        vibrationStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Removing the foreground notification here takes the call notification away whenever
            // the service stops, including on timeout.
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.i("onStartCommand $isNotification ${pushServerTimeoutObservable != null}")
        // A null intent, as on a sticky restart, carries no notification, so the service just
        // stops.
        if (intent == null) {
            stopSelf()
        } else if (!isNotification) {//已经开始发出的通知Start，不再重复处理
            val notificationId =
                intent.getIntExtra("push_helper_service_notification_id", -1)
            val notification =
                intent.getParcelableExtra<Notification>("push_helper_service_notification")
            // A missing id (-1) or a missing notification leaves the service running with nothing
            // shown until the timer stops it.
            if (notificationId != -1) {
                if (notification != null) {
                    isNotification = true
                    // Starts from a copy of the incoming notification and makes it an ongoing,
                    // high-priority call whose full-screen intent also serves as the tap action.
                    val notificationBuilder = NotificationCompat.Builder(this, notification)
                        .setOngoing(true)
                        .setGroup(GROUP_KEY_WORK_CALL)
                        .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(NotificationCompat.CATEGORY_CALL)
                        .setContentIntent(notification.fullScreenIntent)
                        .setFullScreenIntent(notification.fullScreenIntent, true)

                    val remoteViews =
                        RemoteViews(packageName, R.layout.custom_notification)
                    val bigRemoteViews =
                        RemoteViews(packageName, R.layout.custom_notification_big)

                    // Accept reuses the incoming notification's content intent, and refuse sends a
                    // broadcast to PushHelperReceiver.
                    remoteViews.setOnClickPendingIntent(R.id.iv_accept, notification.contentIntent)
                    remoteViews.setOnClickPendingIntent(
                        R.id.iv_refuse,
                        getPendingBroadcastIntent(
                            application,
                            Intent(application, PushHelperReceiver::class.java),
                            notificationId
                        )
                    )

                    remoteViews.setTextViewText(
                        R.id.tv_title,
                        NotificationCompat.getContentTitle(notification)
                    )
                    remoteViews.setTextViewText(
                        R.id.tv_content,
                        NotificationCompat.getContentText(notification)
                    )


                    bigRemoteViews.setOnClickPendingIntent(
                        R.id.iv_accept,
                        notification.contentIntent
                    )
                    bigRemoteViews.setOnClickPendingIntent(
                        R.id.iv_refuse,
                        getPendingBroadcastIntent(
                            this,
                            Intent(application, PushHelperReceiver::class.java),
                            notificationId
                        )
                    )
                    bigRemoteViews.setTextViewText(
                        R.id.tv_title,
                        NotificationCompat.getContentTitle(notification)
                    )
                    bigRemoteViews.setTextViewText(
                        R.id.tv_content,
                        NotificationCompat.getContentText(notification)
                    )
                    notificationBuilder.setCustomContentView(remoteViews)
                    notificationBuilder.setCustomBigContentView(bigRemoteViews)

                    val notificationNew = notificationBuilder.build()

                    // Posting under the caller's id makes this rebuilt notification replace any
                    // notification already shown with that id.
                    startForeground(notificationId, notificationNew)

                    vibrationStart()
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    companion object{
        const val GROUP_KEY_WORK_CALL =  "WORK_CALL"
    }
}
