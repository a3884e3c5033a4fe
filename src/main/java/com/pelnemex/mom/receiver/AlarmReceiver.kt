package com.pelnemex.mom.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.drake.channel.sendEvent
import com.pelnemex.mom.event.FocusLockEvent
import com.pelnemex.mom.ext.findAlarmById
import com.pelnemex.mom.ext.getFocusItems
import com.pelnemex.mom.ext.setCurrentFocusItem
import i.a.a

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra gives -1, which is then looked up like any other id.
        val alarmId = intent.getIntExtra("alarm_id", -1)
        a.b("onReceive ALARM_ID:  " + alarmId.findAlarmById())
        // The lock event goes out only when focus items exist. It is sent even if none has this
        // alarm's id.
        if (!getFocusItems().isNullOrEmpty()) {
            val findItem = getFocusItems().find { it.id == alarmId }
            if (findItem != null) {
                findItem.setCurrentFocusItem()
            }
            sendEvent(FocusLockEvent(3))
        }
    }

}
