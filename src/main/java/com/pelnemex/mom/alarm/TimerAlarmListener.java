/*
 * Callback that receives which kind of timer alarm fired.
 */
package com.pelnemex.mom.alarm;

public interface TimerAlarmListener {
    void onAlarm(TimerAlarmType alarmType);
}
