package com.pelnemex.mom.timer

import com.pelnemex.mom.alarm.TimerAlarmListener
import com.pelnemex.mom.alarm.toTimerAlarmType
import com.pelnemex.mom.ext.currentFocusItem
import com.pelnemex.mom.model.PomodoroState
import com.pelnemex.mom.model.PomodoroStatus
import com.pelnemex.mom.model.preference.TimerPreference
import timber.log.Timber

/**
 * Each tick subtracts from remainingMillis; at zero the timer moves to the next state, fires the
 * alarm and pauses.
 */
class PomodoroTimer(
    private val tickerRunner: TickerRunner,
    val timerPreference: TimerPreference,
    private val timerAlarm: TimerAlarmListener,
    private val timerUpdater: TimerStatusListener,
) : TimerTickListener {

    private var state: PomodoroState = PomodoroState.Focus
    private var remainingMillis = timerPreference.focusDuration
    private var shortBreaksLeft = timerPreference.roundCount
    private var paused = true // Start paused

    private val isExpired: Boolean
        get() = remainingMillis <= 0

    private fun nextState(): PomodoroState = when (state) {
        PomodoroState.Focus -> {
            // Each finished Focus uses one of shortBreaksLeft, and reaching zero ends the session.
            // With roundCount 4 there are three breaks, and the fourth Focus ends in End.
            if (shortBreaksLeft > 0) {
                shortBreaksLeft--
                currentFocusItem.shortBreaksLeft = shortBreaksLeft
                if (shortBreaksLeft == 0) PomodoroState.End
                else {
                    remainingMillis = timerPreference.shortBreakDuration
                    PomodoroState.ShortBreak
                }
            } else {
                shortBreaksLeft = 0
                currentFocusItem.shortBreaksLeft = shortBreaksLeft
                PomodoroState.End
            }
        }

        PomodoroState.ShortBreak -> {
            remainingMillis = timerPreference.focusDuration
            PomodoroState.Focus
        }

        PomodoroState.LongBreak -> {
            remainingMillis = timerPreference.focusDuration
            PomodoroState.Focus
        }

        // End is terminal: further transitions stay in End with zero time.
        PomodoroState.End -> {
            remainingMillis = 0L // Set remaining time to zero for ended state
            PomodoroState.End
        }
    }

    private fun triggerAlarm() {
        timerAlarm.onAlarm(state.toTimerAlarmType())
    }

    private fun publishStatus(isSkipping: Boolean) {
        timerUpdater.onStatusChanged(
            PomodoroStatus(
                pomodoroState = state,
                balanceTime = remainingMillis,
                shortBreaksLeft = shortBreaksLeft,
                isPause = paused
            ), isSkipping
        )
    }

    fun stop() {
        tickerRunner.cancel()
    }

    override fun onTick(millis: Long) {
        // The whole interval is subtracted, so remainingMillis can go below zero, which isExpired
        // accepts.
        remainingMillis -= millis

        if (isExpired) {
            // The state changes before triggerAlarm, so the alarm type comes from the state being
            // entered.
            state = nextState()
            triggerAlarm()
            // pause publishes the new state with isSkipping true instead of a plain tick update.
            pause() // Pause the timer after a phase ends
        } else {
            publishStatus(false)
        }
    }

    fun pause() {
        Timber.d("pause ")
        paused = true
        tickerRunner.cancel()
        publishStatus(true)
    }

    /**
     * Returns to Focus with a full round count but stays paused until start is called.
     */
    fun reset() {
        Timber.d("reset ")
        paused = true // Ensure timer is paused after reset
        tickerRunner.cancel()

        // Reset the state, the remaining time and shortBreaksLeft for the current session
        state = PomodoroState.Focus
        remainingMillis = timerPreference.focusDuration
        shortBreaksLeft = timerPreference.roundCount // Reset number of short breaks for the current session

        // Sync the remaining short breaks to the current focus item
        currentFocusItem.apply {
            shortBreaksLeft = this@PomodoroTimer.shortBreaksLeft
        }

        publishStatus(true)
    }

    fun start() {
        Timber.d("start ")
        // Sync the remaining short breaks to the current focus item
        currentFocusItem.apply {
            shortBreaksLeft=  this@PomodoroTimer.shortBreaksLeft}

        paused = false
        publishStatus(true)
        // Ticking starts last, after listeners have seen the unpaused status.
        tickerRunner.start(this)
    }

    fun restore(pomodoroStatus: PomodoroStatus) {
        remainingMillis = pomodoroStatus.balanceTime
        state = pomodoroStatus.pomodoroState
        shortBreaksLeft = pomodoroStatus.shortBreaksLeft

        // Sync the restored short breaks to the current focus item
        currentFocusItem.apply {
            shortBreaksLeft = pomodoroStatus.shortBreaksLeft}

        // Restore the paused status
        paused = pomodoroStatus.isPause

        // Restore the timer state
        if (paused) {
            tickerRunner.cancel()
        } else {
            tickerRunner.start(this)
        }

        publishStatus(false)
    }
}
