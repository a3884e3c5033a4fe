/*
 * Owns at most one PomodoroTimer and its last reported status. It serves two inputs: Messenger
 * commands from the activity, handled on the main looper, and notification action intents through
 * onStartCommand. Timer changes come back through onStatusChanged, which refreshes the foreground
 * notification and forwards the status to the single registered client. userPaused lets a
 * notification pause outlast the activity's automatic MSG_START but give way to the user's own
 * start or resume.
 */
package com.pelnemex.mom.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.pelnemex.mom.alarm.TimerAlarmNotifier
import com.pelnemex.mom.ext.currentFocusItem
import com.pelnemex.mom.model.PomodoroState
import com.pelnemex.mom.model.PomodoroStatus
import com.pelnemex.mom.model.preference.TimerPreferences
import com.pelnemex.mom.timer.PomodoroTimer
import com.pelnemex.mom.timer.TickerRunner
import com.pelnemex.mom.timer.TimerStatusListener
import com.pelnemex.mom.util.NotificationHelper

/**
 * Runs the PomodoroTimer of the current focus item. The activity talks to it through a Messenger
 * (see ActivityMessenger); the timer's notification reaches it through the action intents below.
 */
class PomodoroService : Service(), TimerStatusListener {

    private var timer: PomodoroTimer? = null
    private var status: PomodoroStatus? = null
    private var client: Messenger? = null

    // Set by the notification's pause; only the user's own start or resume clears it, so the
    // activity's automatic continue does not undo it.
    private var userPaused = false

    private val messenger = Messenger(Handler(Looper.getMainLooper()) {
        handleMessage(it)
        true
    })

    /**
     * Binding hands out only the Messenger's binder, so every command arrives as a Message.
     */
    override fun onBind(intent: Intent?): IBinder = messenger.binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_RESUME -> {
                userPaused = false
                continueTimer()
            }
            ACTION_PAUSE -> {
                userPaused = true
                timer?.pause()
            }
            ACTION_STOP -> {
                releaseTimer()
                // The activity ends the session as at the last phase's end: lock float gone.
                sendStatus(PomodoroStatus(PomodoroState.End))
            }
        }
        // If the system kills the service, it is not restarted to deliver an action again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        timer?.stop()
        super.onDestroy()
    }

    private fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_REGISTER -> {
                // The latest registrant replaces any earlier client. It gets the timer, if there
                // is one, and then the status. The status is null before the first change or after
                // the session ends.
                client = msg.replyTo
                timer?.let { sendTimerCreated(it) }
                sendStatus(status)
            }
            MSG_REFRESH -> createTimer()
            // With no timer, the activity gets MSG_KEY_NOT_FOUND. For example, after a
            // notification pause, MSG_START leaves the timer paused, while MSG_START_FOCUS clears
            // userPaused and resumes it.
            MSG_START -> if (timer == null) send(MSG_KEY_NOT_FOUND) else if (!userPaused) continueTimer()
            MSG_START_FOCUS -> if (timer == null) send(MSG_KEY_NOT_FOUND) else {
                userPaused = false
                continueTimer()
            }
            // This pause does not set userPaused, so the next MSG_START resumes the timer.
            MSG_STOP -> timer?.pause()
            MSG_RESET, MSG_LOCK_SCREEN -> releaseTimer()
        }
    }

    /** A new timer for the current focus item; it starts paused in its first focus phase. */
    private fun createTimer() {
        // The old timer is stopped before it is replaced. The created message goes out before
        // reset(), so the activity has the preference before any status that reset reports.
        timer?.stop()
        userPaused = false
        val preference = TimerPreferences.loadFromPreferences(this)
        val newTimer = PomodoroTimer(TickerRunner(), preference, TimerAlarmNotifier(this), this)
        timer = newTimer
        sendTimerCreated(newTimer)
        newTimer.reset()
    }

    /** An ended timer stays ended; any other one runs on from where it is. */
    private fun continueTimer() {
        // This reads the last reported status. With no status yet, the timer starts.
        if (status?.pomodoroState != PomodoroState.End) timer?.start()
    }

    /** Ends the session: no timer, no notification, and a null status for the activity. */
    private fun releaseTimer() {
        timer?.stop()
        timer = null
        status = null
        userPaused = false
        // Passing true also removes the notification.
        stopForeground(true)
        sendStatus(null)
    }

    override fun onStatusChanged(status: PomodoroStatus, reset: Boolean) {
        this.status = status
        // Each status rebuilds the notification under the same id, so it replaces the old one
        // instead of adding another.
        startForeground(NOTIFICATION_ID, NotificationHelper.buildNotification(this, status))
        sendStatus(status)
    }

    private fun sendTimerCreated(timer: PomodoroTimer) {
        send(MSG_TIMER_CREATED, Bundle().apply {
            putParcelable(KEY_PREFERENCE, timer.timerPreference)
            putString(KEY_NAME, currentFocusItem.focusName)
        })
    }

    private fun sendStatus(status: PomodoroStatus?) {
        send(MSG_STATUS, Bundle().apply { putParcelable(KEY_STATUS, status) })
    }

    private fun send(what: Int, data: Bundle? = null) {
        // With no client, the message is dropped. The status is still kept in status and replayed
        // on the next MSG_REGISTER.
        val target = client ?: return
        try {
            target.send(Message.obtain(null, what).apply { if (data != null) this.data = data })
        } catch (e: RemoteException) {
            // The activity is gone; it registers again when it binds.
            client = null
        }
    }

    companion object {
        /**
         * Commands from the activity use codes from 1 and replies use codes from 101, so the two
         * sets never overlap. ActivityMessenger uses the same constants.
         */
        const val NOTIFICATION_ID = 2

        const val ACTION_RESUME = "com.pelnemex.mom.pomodoro.RESUME"
        const val ACTION_PAUSE = "com.pelnemex.mom.pomodoro.PAUSE"
        const val ACTION_STOP = "com.pelnemex.mom.pomodoro.STOP"

        // Activity -> service
        const val MSG_REGISTER = 1
        const val MSG_REFRESH = 2
        const val MSG_START = 3
        const val MSG_START_FOCUS = 4
        const val MSG_STOP = 5
        const val MSG_RESET = 6
        const val MSG_LOCK_SCREEN = 7

        // Service -> activity
        const val MSG_TIMER_CREATED = 101
        const val MSG_STATUS = 102
        const val MSG_KEY_NOT_FOUND = 103

        const val KEY_PREFERENCE = "timer_preference"
        const val KEY_NAME = "timer_name"
        const val KEY_STATUS = "pomodoro_status"

        /**
         * These build the action intents that onStartCommand handles.
         */
        fun getResumeIntent(context: Context): Intent =
            Intent(context, PomodoroService::class.java).setAction(ACTION_RESUME)

        fun getPauseIntent(context: Context): Intent =
            Intent(context, PomodoroService::class.java).setAction(ACTION_PAUSE)

        fun getStopIntent(context: Context): Intent =
            Intent(context, PomodoroService::class.java).setAction(ACTION_STOP)
    }
}
