/*
 * Runs a foreground service that adds one second to a running screen-usage total on every tick of
 * a TickerRunner and redraws a low-importance notification with the formatted total. The start
 * intent sets the starting total, each tick writes the total to lastTime, and onDestroy cancels
 * the ticker and removes the notification.
 */
package com.pelnemex.mom.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.pelnemex.mom.R
import com.pelnemex.mom.ext.formatElapsedHms
import com.pelnemex.mom.ext.lastTime
import com.pelnemex.mom.timer.TickerRunner
import com.pelnemex.mom.timer.TimerTickListener

class NotificationService : Service(), TimerTickListener {

    /**
     * Milliseconds of screen use shown in the notification text.
     */
    private var totalUsageTime: Long = 0L

    override fun onBind(intent: Intent?): IBinder {
        return Binder()
    }

    override fun onDestroy() {
        super.onDestroy()
        tickerRunner.cancel()
        this.stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A sticky restart delivers a null intent, so the total goes on from the last one stored.
        totalUsageTime = intent?.getLongExtra("totalUsageTime", 0) ?: lastTime
        // onStartCommand runs on every start request, so the ticker is cancelled before it is
        // started again.
        tickerRunner.cancel()
        tickerRunner.start(this)
        // Notification id 1 is also used by showNotification, so each tick replaces this
        // notification instead of adding another.
        startForeground(1, buildNotification(this))
        return START_STICKY
    }

    private fun createChannel(context: Context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_LOW
            val notificationManager =
                context.getSystemService(NotificationManager::class.java)
            if (notificationManager != null) {
                // The channel is created only once, and its id and name are the same text.
                if (notificationManager.getNotificationChannel("Screen Running Timer") == null) {
                    val channel = NotificationChannel(
                        "Screen Running Timer",
                        "Screen Running Timer",
                        importance
                    )
                    notificationManager.createNotificationChannel(channel)
                }
            }
        }
    }

    private fun buildNotification(context: Context): Notification {
        createChannel(context)
        // Tapping the notification opens the app's launch activity; FLAG_UPDATE_CURRENT keeps one
        // pending intent for request code 1 and refreshes its extras.
        val pendingIntent = PendingIntent.getActivity(
            context,
            1,
            context.packageManager.getLaunchIntentForPackage(packageName),
            PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val builder = NotificationCompat.Builder(context, "Screen Running Timer")
            .setContentTitle("\uD83D\uDCF1 屏幕使用时间")
            .setSmallIcon(R.mipmap.ic_screen_time)
            .setContentIntent(pendingIntent)
            .setContentText("今天已经使用屏幕 ${totalUsageTime.formatElapsedHms()}")
        return builder.build()
    }

    private fun showNotification(context: Context) {
        val notificationManager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(1, buildNotification(context))
    }

    /**
     * Initialized when the service object is built, so it exists before onStartCommand or
     * onDestroy run.
     */
    private val tickerRunner = TickerRunner()

    override fun onTick(timeMillis: Long) {
        // Each tick counts as exactly 1000 ms; timeMillis is not used.
        totalUsageTime += 1000
        // For example, 90 ticks after a start with 0 give 90,000 ms, which is both shown and
        // stored as lastTime.
        lastTime = totalUsageTime
        showNotification(this)
    }

}
