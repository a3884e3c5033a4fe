/*
 * Builds and posts the ongoing notification for a pomodoro timer whose actions go to
 * PomodoroService. buildNotification first makes sure the low-importance channel exists. It then
 * sets a tap action that opens MainActivity, adds resume or pause depending on state, and always
 * adds stop. With no pomodoro it shows a prompt; a paused one offers resume; a running one offers
 * pause and sets the notification time to when the countdown ends. showNotification posts under a
 * fixed id, so each call replaces the notification shown before.
 */
package com.pelnemex.mom.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.pelnemex.mom.MainActivity
import com.pelnemex.mom.R
import com.pelnemex.mom.model.PomodoroStatus
import com.pelnemex.mom.service.PomodoroService

object NotificationHelper {
    private fun createNotificationChannel(context: Context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val importance = NotificationManager.IMPORTANCE_LOW
        val channelId: String =
            "Pomodoro Running Timer"
        val notificationManager =
            context.getSystemService(NotificationManager::class.java)
        // Checking by id first leaves an existing channel untouched on repeat calls, so only the
        // first call creates it.
        if (notificationManager != null && notificationManager.getNotificationChannel(channelId) == null) {
            val channel =
                NotificationChannel(channelId, channelId, importance)
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun buildNotification(context: Context, pomodoro: PomodoroStatus?): Notification {
        createNotificationChannel(context)

        val activityIntent = Intent(context, MainActivity::class.java)

        val pIntent = PendingIntent.getActivity(
            context, 1, activityIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        // This channel id has to match the one created above; on API 26+ a notification without a
        // valid channel is not shown.
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(context, "Pomodoro Running Timer")

        builder.setContentTitle(context.getString(R.string.app_name))
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.drawable.ic_running)
            .setContentIntent(pIntent)
            .setSound(null)
        // A vibration pattern of a single zero delay and no defaults, together with the null
        // sound, keep repeated updates silent.
        builder.setVibrate(longArrayOf(0))
        builder.setDefaults(0)
        if (pomodoro == null) {
            builder.setContentText(context.getString(R.string.timer_prompt))
        } else {
            if (pomodoro.isPause) {
                // The distinct request codes 2, 3 and 4 keep the resume, pause and stop
                // PendingIntents separate, so FLAG_UPDATE_CURRENT refreshes each one instead of
                // one replacing another.
                val resumeIntent: PendingIntent =
                    PendingIntent.getService(
                        context, 2, PomodoroService.getResumeIntent(
                            context
                        ), PendingIntent.FLAG_UPDATE_CURRENT
                    )
                val resumeAction = NotificationCompat.Action(
                    R.drawable.ic_resume,
                    context.getString(R.string.resume),
                    resumeIntent
                )
                // A paused timer is still marked ongoing, so the user cannot swipe the
                // notification away while the timer is held.
                builder.setOngoing(true)
                    .setContentText(context.getString(R.string.timer_running))
                    .addAction(resumeAction)
            } else {
                val pauseIntent: PendingIntent =
                    PendingIntent.getService(
                        context,
                        3,
                        PomodoroService.getPauseIntent(context),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                val pauseAction =
                    NotificationCompat.Action(R.drawable.ic_pause, context.getString(
                            R.string.pause), pauseIntent);
                builder.addAction(pauseAction);
                // The shown time is the countdown's end. For example, a balanceTime of 1,500,000
                // ms at 10:00 shows 10:25.
                builder.setWhen(System.currentTimeMillis() + pomodoro.balanceTime);
                builder.setOngoing(true);
                builder.setContentText(context.getString(R.string.timer_text_prompt));
            }
        }
        val stopIntent: PendingIntent =
            PendingIntent.getService(
                context,
                4,
                PomodoroService.getStopIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT
            )

        val stopAction: NotificationCompat.Action =
            NotificationCompat.Action(
                R.drawable.ic_stop,
                context.getString(R.string.stop),
                stopIntent
            )
        // Stop is added in every state, after any resume or pause action, so it appears last.
        builder.addAction(stopAction)

        return builder.build()
    }

    fun showNotification(context: Context, pomodoro: PomodoroStatus?) {
        val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(2, buildNotification(context, pomodoro));
    }
}
