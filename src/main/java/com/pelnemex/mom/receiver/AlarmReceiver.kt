/*
 * Handles an alarm broadcast by finding the focus item whose id matches the intent's alarm_id,
 * making it the current focus item and posting FocusLockEvent(3) through the event channel.
 */
package com.pelnemex.mom.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.drake.channel.sendEvent
import com.pelnemex.mom.event.FocusLockEvent
import com.pelnemex.mom.ext.findAlarmById
import com.pelnemex.mom.ext.focusItems
import com.pelnemex.mom.ext.currentFocusItem
import timber.log.Timber

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra gives -1, which then matches only an item whose id is -1.
        val alarmId = intent.getIntExtra("alarm_id", -1)
        Timber.d("onReceive ALARM_ID:  " + findAlarmById(alarmId))
        // The lock event goes out only for the focus item that has this alarm's id.
        if (!focusItems.isNullOrEmpty()) {
            val findItem = focusItems.find { it.id == alarmId }
            if (findItem != null) {
                currentFocusItem = findItem
                sendEvent(FocusLockEvent(3))
            }
        }
    }

}
