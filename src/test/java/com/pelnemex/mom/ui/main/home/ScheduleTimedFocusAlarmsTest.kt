/*
 * Checks alarm scheduling from the Home tab. Three timed tasks are saved on the server and
 * MainActivity is started. The shadow AlarmManager is then read for alarms whose PendingIntent
 * targets AlarmReceiver, keyed by their alarm_id extra. Disabling one task and sending
 * RefreshTimingFocusListEvent must leave only the other two.
 */
package com.pelnemex.mom.ui.main.home

import android.app.AlarmManager
import com.drake.channel.sendEvent
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.event.RefreshTimingFocusListEvent
import com.pelnemex.mom.receiver.AlarmReceiver
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.TestServer.post
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar
import kotlin.math.abs

/** The Home tab sets an alarm clock per enabled timed task (weekdays or once) and cancels disabled ones. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScheduleTimedFocusAlarmsTest : SignedIn() {
    /** Alarm-receiver alarms: id → trigger time. */
    private fun alarms() = shadowOf(FSteps.app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .filter { shadowOf(it.operation).savedIntent.component?.className == AlarmReceiver::class.java.name }
        .associate { shadowOf(it.operation).savedIntent.getIntExtra("alarm_id", -1) to it.triggerAtTime }

    /**
     * Allows 1.5 s between expected and actual trigger times, and prints the expected time if they
     * differ.
     */
    private fun assertNear(expected: Calendar, actual: Long?) =
        assertEquals(expected.time.toString(), true, abs(expected.timeInMillis - actual!!) < 1500)

    @Test fun alarmsFollowTheTasks() {
        val now = Calendar.getInstance()
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        // Calendar's Sunday-first DAY_OF_WEEK becomes Monday-first 1..7, the weekday form the
        // tasks use.
        val tomorrowIndex = (tomorrow[Calendar.DAY_OF_WEEK] + 5) % 7 + 1
        // Minutes since midnight two hours ahead, wrapping past midnight: 23:30 gives (1410 + 120)
        // % 1440 = 90, that is 01:30.
        val inTwoHours = (now[Calendar.HOUR_OF_DAY] * 60 + now[Calendar.MINUTE] + 120) % 1440
        // 600 minutes is 10:00 and the only weekday is tomorrow's, so the next trigger is tomorrow
        // at 10:00.
        val weekly = post(server, "saveFocus", """{"type":3,"focusName":"晨读","focusStart":600,"focusTime":30,"weekday":[$tomorrowIndex]}""")["id"].asInt
        // An empty weekday list makes a one-off task.
        val once = post(server, "saveFocus", """{"type":3,"focusName":"午休","focusStart":$inTwoHours,"focusTime":30,"weekday":[]}""")["id"].asInt
        // The whole saved object is kept so it can be posted back with one field changed.
        val off = post(server, "saveFocus", """{"type":3,"focusName":"夜读","focusStart":1200,"focusTime":30,"weekday":[1,2,3,4,5,6,7]}""")

        val main = FSteps.startMain()
        TestServer.waitFor { alarms().size == 3 }
        FSteps.shot(main, "job29-home-schedules-alarms")
        assertNear(tomorrow.apply { set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }, alarms()[weekly])
        // apply changes now itself; seconds are zeroed because focusStart holds whole minutes.
        assertNear(now.apply { set(Calendar.SECOND, 0); add(Calendar.MINUTE, 120) }, alarms()[once])

        off.addProperty("isOpenStatus", false)
        post(server, "editFocus", off.toString())
        // The event makes the Home tab re-read the tasks and drop the alarm of the disabled one.
        sendEvent(RefreshTimingFocusListEvent())
        TestServer.waitFor { alarms().size == 2 }
        assertEquals(setOf(weekly, once), alarms().keys)
    }
}
