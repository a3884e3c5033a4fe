/*
 * Names the four timer alarm kinds passed to TimerAlarmListener.onAlarm.
 */
package com.pelnemex.mom.alarm;

public enum TimerAlarmType {
    ShortBreak,
    LongBreak,
    Focus,
    End
}
