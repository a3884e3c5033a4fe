/*
 * Saves a type 3 task without a reminder on the server, starts the main screen and waits until the
 * app's focusItems hold it. Each test then delivers an AlarmReceiver broadcast with an alarm_id
 * extra and checks which float shows. An id the app doesn't know opens nothing; the saved task's
 * own id skips the reminder and shows the lock.
 */
package com.pelnemex.mom.receiver

import android.content.Intent
import com.lzf.easyfloat.EasyFloat
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.TestServer.post
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSettings

/** What an alarm broadcast starts: nothing for an unknown id, the lock at once for a task without reminder. */
@RunWith(RobolectricTestRunner::class)
class AlarmReceiverRulesTest : SignedIn() {
    private var id = 0

    @Before fun prepare() {
        ShadowSettings.setCanDrawOverlays(true)
        id = post(server, "saveFocus", """{"type":3,"focusName":"晨读","focusStart":600,"focusTime":30,"isRemind":false}""")["id"].asInt
        FSteps.startMain()
        // Waiting for focusItems to hold the task ensures the app has loaded it before any alarm
        // fires.
        TestServer.waitFor { com.pelnemex.mom.ext.focusItems.any { it.id == id } }
    }


    private fun fire(alarmId: Int) {
        FSteps.app.sendBroadcast(Intent(FSteps.app, AlarmReceiver::class.java).putExtra("alarm_id", alarmId))
        // Idles two seconds of clock, so the receiver's work and any float it opens are done
        // before the checks.
        FSteps.idle(2)
    }

    @Test fun unknownIdStartsNothing() {
        // id + 100 is simply an id this test never saved.
        fire(id + 100)
        assertFalse(EasyFloat.isShow("lock_float_popup"))
    }

    @Test fun taskWithoutReminderLocksAtOnce() {
        fire(id)
        assertFalse(EasyFloat.isShow("timing_remind_float_popup"))
        assertTrue(EasyFloat.isShow("lock_float_popup"))
    }
}
