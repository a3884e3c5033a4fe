/*
 * Saves a reminded task two hours ahead, starts the main screen, finds the alarm it scheduled with
 * AlarmManager by its alarm_id extra, and fires it. The reminder float then counts down from 30
 * seconds; after that it closes and the lock float opens. Tapping Cancel closes the reminder and
 * no lock follows. The last test shows TimingFocusRemindPopup through XPopup and checks that its
 * confirm button reaches the listener's onConfirm.
 */
package com.pelnemex.mom.receiver

import android.app.AlarmManager
import android.view.View
import android.widget.TextView
import com.lzf.easyfloat.EasyFloat
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.formatMinutes
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.TestServer.post
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings
import java.util.Calendar

/** The task's alarm fires, the 30-s reminder counts down and the lock follows; Cancel skips the lock. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AutoStartTimedFocusTest : SignedIn() {
    private val remind = "timing_remind_float_popup"
    private val lock = "lock_float_popup"

    @Before fun overlay() = ShadowSettings.setCanDrawOverlays(true)


    /** Starts the app with one reminded task in two hours, fires its alarm and returns the reminder's texts. */
    private fun fireReminder(): View {
        val now = Calendar.getInstance()
        // Minutes since midnight plus two hours, wrapped at 1440; for example 23:30 gives 1410 +
        // 120 = 1530, stored as 90.
        val start = (now[Calendar.HOUR_OF_DAY] * 60 + now[Calendar.MINUTE] + 120) % 1440
        val id = post(server, "saveFocus", """{"type":3,"focusName":"晨读","focusStart":$start,"focusTime":30,"isRemind":true}""")["id"].asInt
        FSteps.startMain()
        val manager = shadowOf(FSteps.app.getSystemService(AlarmManager::class.java))
        // Waits until the app has scheduled the task's alarm, matched by the alarm_id saved in its
        // PendingIntent's intent.
        TestServer.waitFor { manager.scheduledAlarms.any { shadowOf(it.operation).savedIntent.getIntExtra("alarm_id", 0) == id } }
        // fireAlarm sends that alarm's PendingIntent, as AlarmManager would when it falls due.
        manager.fireAlarm(manager.scheduledAlarms.first { shadowOf(it.operation).savedIntent.getIntExtra("alarm_id", 0) == id })
        TestServer.waitFor { EasyFloat.isShow(remind) }
        // One more idle second may already have moved the countdown, so it can read 29 or 30, and
        // the regex accepts both.
        FSteps.idle(1)
        val view = EasyFloat.getFloatView(remind)!!
        FSteps.shot(view.rootView, "job30-timed-focus-reminder")
        assertTrue(view.findViewById<TextView>(R.id.tv_countdown).text.matches(Regex("专注即将开始 \\((29|30)\\)")))
        // The description must show the stored start minutes as formatMinutes formats them, with
        // the 30-minute length.
        assertEquals("专注任务将于${formatMinutes(start)}开始，\n时长30分钟", view.findViewById<TextView>(R.id.tv_description).text.toString())
        return view
    }

    @Test fun reminderCountsDownToTheLock() {
        fireReminder()
        // Ten more seconds on top of the earlier one leaves 30 - 11 = 19.
        FSteps.idle(10)
        assertTrue(EasyFloat.getFloatView(remind)!!.findViewById<TextView>(R.id.tv_countdown).text.contains("(19)"))
        // 22 more seconds runs past the end of the count, so the reminder has closed and the lock
        // has opened.
        FSteps.idle(22)
        assertFalse(EasyFloat.isShow(remind))
        assertTrue(EasyFloat.isShow(lock))
    }

    @Test fun cancelSkipsTheLock() {
        fireReminder().findViewById<View>(R.id.tvCancel).performClick()
        assertFalse(EasyFloat.isShow(remind))
        // 32 s is past the point where the lock would otherwise have opened.
        FSteps.idle(32)
        assertFalse(EasyFloat.isShow(lock))
    }

    @Test fun remindPopupButtonReachesItsListener() {
        val main = com.pelnemex.mom.MainScreen.start().get()
        var confirmed = false
        val popup = com.pelnemex.mom.ui.focus.TimingFocusRemindPopup(main).apply { setListener { onConfirm = { confirmed = true }; onCancel = {} } }
        com.lxj.xpopup.XPopup.Builder(main).asCustom(popup).show()
        FSteps.idle()
        popup.findViewById<View>(R.id.btnConfirm).performClick()
        assertTrue(confirmed)
    }
}
