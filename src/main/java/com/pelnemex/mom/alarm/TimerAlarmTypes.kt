/*
 * Maps each PomodoroState to the TimerAlarmType of the same name, with no fallback branch.
 */
package com.pelnemex.mom.alarm

import com.pelnemex.mom.model.PomodoroState

fun PomodoroState.toTimerAlarmType(): TimerAlarmType {
    return when (this) {
        PomodoroState.LongBreak -> TimerAlarmType.LongBreak
        PomodoroState.Focus -> TimerAlarmType.Focus
        PomodoroState.ShortBreak -> TimerAlarmType.ShortBreak
        PomodoroState.End -> TimerAlarmType.End
    }
}
