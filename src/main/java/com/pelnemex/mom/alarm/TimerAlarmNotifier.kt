package com.pelnemex.mom.alarm

import android.content.Context
import android.media.MediaPlayer
import com.pelnemex.mom.ext.preferences

/**
 * Rings the chosen start ring when a focus phase begins and the chosen end ring when a phase ends;
 * the context argument is not stored.
 */
class TimerAlarmNotifier(context: Context) : TimerAlarmListener {
    override fun onAlarm(timerAlarmType: TimerAlarmType) {
        // The type is the state being entered: Focus starts a phase, a break ends one; at End the
        // lock window's lockScreen() plays the end ring.
        if (timerAlarmType == TimerAlarmType.End) return
        val url = if (timerAlarmType == TimerAlarmType.Focus) preferences.startRingUrl else preferences.endRingUrl
        // "无" (no ring) is kept as an empty URL.
        if (url.isNullOrEmpty()) return
        MediaPlayer().apply {
            setDataSource(url)
            setOnPreparedListener { it.start() }
            setOnCompletionListener { it.release() }
            prepareAsync()
        }
    }
}
