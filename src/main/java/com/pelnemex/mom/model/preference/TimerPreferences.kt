package com.pelnemex.mom.model.preference

import android.content.Context
import android.preference.PreferenceManager
import com.pelnemex.mom.ext.getCurrentFocusItem
import java.util.concurrent.TimeUnit

internal class TimerPreferences {
    companion object{
        /**
         * Minutes from the current focus item become milliseconds, e.g. 25 becomes 1,500,000.
         * longBreakTime keeps the one-minute default.
         */
        fun loadFromPreferences(context: Context) : UserTimerPreference{
            val userSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
            return UserTimerPreference(
                focusTime = TimeUnit.MINUTES.toMillis(getCurrentFocusItem().focusTime),
                shortBreakTime = TimeUnit.MINUTES.toMillis(getCurrentFocusItem().breakTime),
                shortBreakCount = getCurrentFocusItem().focusCycle,
            )
        }

        fun fromTimerPreference(
            timerPreference: TimerPreference
        ):UserTimerPreference{
            // Built from the current focus item like loadFromPreferences, but with longBreakTime
            // set to zero.
            return UserTimerPreference(
                focusTime = TimeUnit.MINUTES.toMillis(getCurrentFocusItem().focusTime),
                shortBreakTime = TimeUnit.MINUTES.toMillis(getCurrentFocusItem().breakTime),
                longBreakTime = 0L,
                shortBreakCount = getCurrentFocusItem().focusCycle,
            )
        }

        fun defaultPreference():UserTimerPreference{
            // Two-minute focus (120,000 ms), one-minute breaks, three short breaks.
            return UserTimerPreference(
                focusTime = TimeUnit.MINUTES.toMillis(2),
                shortBreakTime = TimeUnit.MINUTES.toMillis(1),
                longBreakTime = TimeUnit.MINUTES.toMillis(1),
                shortBreakCount = 3,
            )
        }
    }
}
