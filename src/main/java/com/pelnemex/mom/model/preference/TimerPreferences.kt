/*
 * Builds UserTimerPreference values in three ways: from the global currentFocusItem, by copying
 * any TimerPreference, or from fixed short defaults.
 */
package com.pelnemex.mom.model.preference

import android.content.Context
import android.preference.PreferenceManager
import com.pelnemex.mom.ext.currentFocusItem
import java.util.concurrent.TimeUnit

internal class TimerPreferences {
    companion object{
        fun loadFromPreferences(context: Context) : UserTimerPreference{
            val userSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
            // Minutes from currentFocusItem become milliseconds, so a focusTime of 25 gives
            // 1,500,000. longBreakTime is not passed, so it keeps the class default of one minute.
            return UserTimerPreference(
                focusTime = TimeUnit.MINUTES.toMillis(currentFocusItem.focusTime.toLong()),
                shortBreakTime = TimeUnit.MINUTES.toMillis(currentFocusItem.breakTime.toLong()),
                shortBreakCount = currentFocusItem.focusCycle,
            )
        }

        /**
         * Accepts any TimerPreference, so a SyncableTimerPreference converts into the user type
         * with every value kept.
         */
        fun fromTimerPreference(
            timerPreference: TimerPreference
        ):UserTimerPreference{
            // Copies the given preference's durations and round count.
            return UserTimerPreference(
                focusTime = timerPreference.focusDuration,
                shortBreakTime = timerPreference.shortBreakDuration,
                longBreakTime = timerPreference.longBreakDuration,
                shortBreakCount = timerPreference.roundCount,
            )
        }

        /**
         * Sets a two-minute focus and one-minute breaks with three short breaks, stored as 120,000
         * and 60,000 milliseconds.
         */
        fun defaultPreference():UserTimerPreference{
            return UserTimerPreference(
                focusTime = TimeUnit.MINUTES.toMillis(2),
                shortBreakTime = TimeUnit.MINUTES.toMillis(1),
                longBreakTime = TimeUnit.MINUTES.toMillis(1),
                shortBreakCount = 3,
            )
        }
    }
}
