/*
 * Drives the timed-focus create screen under Robolectric, pressing confirm after each field is
 * filled and checking that the toast names the next gap while the test server still holds no
 * type-3 focus task. The local refused helper is the only way confirm is pressed before the final
 * save. Each step relies on the fields set before it, so the calls must stay in this order. The
 * last save then reads the stored task back from the server to check which values were sent.
 */
package com.pelnemex.mom.ui.focus

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.pelnemex.mom.R
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.TestServer.list
import com.pelnemex.mom.ui.focus.FSteps.pick
import com.pelnemex.mom.ui.focus.FSteps.tapRow
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The create screen's checks, in order: each missing field gets its toast and nothing is sent. */
@RunWith(RobolectricTestRunner::class)
class TimedFocusRulesTest : SignedIn() {
    @Test fun eachMissingFieldBlocksTheSave() {
        val screen = Robolectric.buildActivity(CreateFocusTaskActivity::class.java).setup().get()
        val confirm = screen.findViewById<View>(R.id.tvConfirm)
        // Resetting the shadow toasts first means the assertion sees only a toast raised by this
        // click, not one left from an earlier step.
        fun refused(toast: String) {
            ShadowToast.reset()
            confirm.performClick()
            FSteps.idle(1)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        refused("请输入任务名称")
        screen.findViewById<View>(R.id.taskNameLayout).performClick()
        FSteps.input(screen, "晨读")
        screen.findViewById<View>(R.id.startTimeLayout).performClick()
        // A start of 0:00 still counts as unset, so the start-time toast is expected next.
        pick(screen, R.id.hourPicker to 0, R.id.minutePicker to 0)
        refused("请选择开始时间")
        screen.findViewById<View>(R.id.startTimeLayout).performClick()
        pick(screen, R.id.hourPicker to 7, R.id.minutePicker to 0)
        refused("请选择专注时长")
        // the custom entry refuses 0 h 0 min
        tapRow(screen.findViewById(R.id.durationRecyclerView), 3)
        pick(screen, R.id.hourPicker to 0, R.id.minutePicker to 0)
        assertEquals("时长必须大于0", ShadowToast.getTextOfLatestToast())
        refused("请选择专注时长")
        // Row 0 gives the 30-minute duration asserted at the end.
        tapRow(screen.findViewById(R.id.durationRecyclerView), 0)
        val pomodoro = screen.findViewById<View>(R.id.pomodoroSwitchLayout).findViewById<SwitchCompat>(R.id.switchBtn)
        pomodoro.performClick()
        refused("请选择番茄专注之前的休息时长")
        screen.findViewById<View>(R.id.restLayout).performClick()
        pick(screen, R.id.hourPicker to 0, R.id.minutePicker to 5)
        refused("请选择番茄专注的个数")
        // Every refusal so far must have sent nothing, so the type-3 list is still empty.
        assertTrue(list(server, "listFocus", """{"type":[3]}""").isEmpty())

        // with pomodoro switched off again its values are not sent
        screen.findViewById<View>(R.id.pomodoroCountLayout).performClick()
        // No picker values are given, so whatever the count picker already shows is accepted.
        pick(screen)
        pomodoro.performClick()
        confirm.performClick()
        // The screen finishes only after a successful save.
        TestServer.waitFor { screen.isFinishing }
        val saved = list(server, "listFocus", """{"type":[3]}""").single()
        // focusStart is minutes from midnight: 7 h × 60 + 0 min = 420; the break fields read 0
        // because pomodoro was off at save.
        assertEquals(listOf(420, 30, 0, 0, 0), listOf("focusStart", "focusTime", "breakTime", "breakCount", "focusCycle").map { saved[it].asInt })
    }
}
