/*
 * Commands go out through the service's Messenger, and each carries the local reply Messenger.
 * Answers are handled on the main looper and sent to the matching callback. setServiceMessenger
 * must be called first. Until then, and after a send fails, every command is silently dropped.
 */
package com.pelnemex.mom.service

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.pelnemex.mom.model.PomodoroStatus
import com.pelnemex.mom.model.preference.TimerPreference

/**
 * The activity's side of the Messenger link to PomodoroService: commands go out through the
 * service's Messenger, and the timer's preference, status and "no timer" answers come back on the
 * main thread to the three callbacks.
 */
class ActivityMessenger(
    private val onTimerCreated: (TimerPreference, String) -> Unit,
    private val onStatusUpdated: (PomodoroStatus?) -> Unit,
    private val onKeyNotFound: () -> Unit
) {
    private var serviceMessenger: Messenger? = null

    /**
     * Replies run on the main thread. Returning true marks each Message as handled.
     */
    private val replyMessenger = Messenger(Handler(Looper.getMainLooper()) {
        handleReply(it)
        true
    })

    fun setServiceMessenger(messenger: Messenger) {
        serviceMessenger = messenger
    }

    fun clearServiceMessenger() {
        serviceMessenger = null
    }

    /** Asks the service to send its answers here, starting with the current timer and status. */
    fun register() = send(PomodoroService.MSG_REGISTER)

    /** Builds a new timer from the current focus item. */
    fun refreshTimer() = send(PomodoroService.MSG_REFRESH)

    /** Lets the timer run on, unless the user paused it from the notification. */
    fun start() = send(PomodoroService.MSG_START)

    /** The user's own start (the start button). */
    fun startFocus() = send(PomodoroService.MSG_START_FOCUS)

    /** Holds the timer while the user is away from the lock (a white-listed app, the pay page). */
    fun stop() = send(PomodoroService.MSG_STOP)

    /** Drops the timer. */
    fun reset() = send(PomodoroService.MSG_RESET)

    /** The session is over (the lock was left or the last phase ended): the timer is dropped. */
    fun onLockScreen() = send(PomodoroService.MSG_LOCK_SCREEN)

    private fun send(what: Int) {
        val target = serviceMessenger ?: return
        try {
            // replyTo goes with every command, but the service records it only on MSG_REGISTER.
            target.send(Message.obtain(null, what).apply { replyTo = replyMessenger })
        } catch (e: RemoteException) {
            // A RemoteException means the service end is gone. Later commands are dropped until
            // setServiceMessenger is called again.
            serviceMessenger = null
        }
    }

    private fun handleReply(msg: Message) {
        val data = msg.data
        // The Bundle needs the app's class loader to rebuild the app's Parcelable types.
        data.classLoader = PomodoroStatus::class.java.classLoader
        when (msg.what) {
            PomodoroService.MSG_TIMER_CREATED -> {
                val preference = data.getParcelable<TimerPreference>(PomodoroService.KEY_PREFERENCE)
                // A created reply without a preference is ignored. A missing name becomes an empty
                // string.
                if (preference != null) {
                    onTimerCreated(preference, data.getString(PomodoroService.KEY_NAME) ?: "")
                }
            }
            // A null status means the service dropped its timer.
            PomodoroService.MSG_STATUS -> onStatusUpdated(data.getParcelable(PomodoroService.KEY_STATUS))
            PomodoroService.MSG_KEY_NOT_FOUND -> onKeyNotFound()
        }
    }
}
