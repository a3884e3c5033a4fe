package com.pelnemex.mom.alarm

import android.content.Context

/**
 * Accepts every alarm type; the context argument is not stored.
 */
class TimerAlarmNotifier(context: Context) : TimerAlarmListener {
    override fun onAlarm(timerAlarmType: TimerAlarmType) {
        // No alarm is raised.
    }
}
