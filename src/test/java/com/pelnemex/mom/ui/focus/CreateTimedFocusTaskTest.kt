/*
 * Robolectric test that creates a timed focus task from the list screen's button and then edits it
 * from its row. Creation sets a name through the input popup, a start time on the hour and minute
 * pickers, one duration row and two weekday rows. The test then checks the type 3 task saved on
 * the server. Editing reopens the same activity with the row's intent, renames the task, turns its
 * status off and makes it a pomodoro. The server must keep the same id with the new values.
 */
package com.pelnemex.mom.ui.focus

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.R
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ui.focus.FSteps.desc
import com.pelnemex.mom.TestServer.list
import com.pelnemex.mom.ui.focus.FSteps.pick
import com.pelnemex.mom.ui.focus.FSteps.tapRow
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A timed task is created from the list's button and edited from its row (pickers, switches, weekdays). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateTimedFocusTaskTest : SignedIn() {
    @Test fun createThenEdit() {
        val main = FSteps.startMain()
        FSteps.settingTab(main)
        val listScreen = FSteps.open(main, R.id.timingFocusLayout, TimingFocusListActivity::class.java)
        val create = FSteps.open(listScreen, R.id.fabAddFocus, CreateFocusTaskActivity::class.java)
        // The toolbar title is the only thing that tells create mode from edit mode, and the edit
        // check below expects a different one.
        assertEquals("创建定时专注", create.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        create.findViewById<View>(R.id.taskNameLayout).performClick()
        FSteps.input(create, "晨读")
        create.findViewById<View>(R.id.startTimeLayout).performClick()
        // Hour 8 and minute 5 show as 08:05 and are saved as focusStart 485, the minutes since
        // midnight (8 × 60 + 5).
        pick(create, R.id.hourPicker to 8, R.id.minutePicker to 5)
        assertEquals("08:05", desc(create.findViewById(R.id.startTimeLayout)))
        // Duration row 1 is saved as a focusTime of 60.
        tapRow(create.findViewById(R.id.durationRecyclerView), 1)
        // Weekday rows 0 and 2 are saved as weekday [1,3], each index plus one.
        tapRow(create.findViewById(R.id.dayRecyclerView), 0)
        tapRow(create.findViewById(R.id.dayRecyclerView), 2)
        FSteps.shot(create, "job27-create-timed-focus")
        create.findViewById<View>(R.id.tvConfirm).performClick()
        TestServer.waitFor { create.isFinishing }

        // The filter keeps only type 3 tasks; single() fails if creation saved no task or more
        // than one.
        val saved = list(server, "listFocus", """{"type":[3]}""").single()
        assertEquals("晨读", saved["focusName"].asString)
        assertEquals(485, saved["focusStart"].asInt)
        assertEquals(60, saved["focusTime"].asInt)
        // The JSON array is compared in its compact text form, so both the order and the absence
        // of spaces matter.
        assertEquals("[1,3]", saved["weekday"].toString())
        // Neither switch was touched during creation, so both flags come from the screen's
        // defaults.
        assertTrue(saved["isOpenStatus"].asBoolean && saved["isRemind"].asBoolean)
        val rows = listScreen.findViewById<RecyclerView>(R.id.recyclerView)
        TestServer.waitFor { rows.adapter!!.itemCount == 1 }

        // edit: rename, switch it off, make it a pomodoro of 2 × 25 min with 5 min rests
        tapRow(rows, 0)
        // The row tap starts CreateFocusTaskActivity again, and building it from that intent loads
        // the saved task, as the name check below shows.
        val edit = org.robolectric.Robolectric.buildActivity(CreateFocusTaskActivity::class.java,
            FSteps.started(CreateFocusTaskActivity::class.java)).setup().get()
        assertEquals("编辑定时专注", edit.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        assertEquals("晨读", desc(edit.findViewById(R.id.taskNameLayout)))
        edit.findViewById<View>(R.id.taskNameLayout).performClick()
        FSteps.input(edit, "早读")
        // Each switch row has its own switchBtn, so the lookup is scoped to the row first and then
        // to the button.
        edit.findViewById<View>(R.id.statusLayout).findViewById<SwitchCompat>(R.id.switchBtn).performClick()
        edit.findViewById<View>(R.id.pomodoroSwitchLayout).findViewById<SwitchCompat>(R.id.switchBtn).performClick()
        edit.findViewById<View>(R.id.pomodoroDurationLayout).performClick()
        // Hour 0 and minute 25 give the focusTime of 25 checked below; the rest picker gives
        // breakTime 5 the same way.
        pick(edit, R.id.hourPicker to 0, R.id.minutePicker to 25)
        edit.findViewById<View>(R.id.restLayout).performClick()
        pick(edit, R.id.hourPicker to 0, R.id.minutePicker to 5)
        edit.findViewById<View>(R.id.pomodoroCountLayout).performClick()
        // Called with no rows, pick turns no wheel and only confirms the count dialog, so its
        // preselected row gives the focusCycle of 2 checked below.
        pick(edit)
        edit.findViewById<View>(R.id.tvConfirm).performClick()
        TestServer.waitFor { edit.isFinishing }

        val edited = list(server, "listFocus", """{"type":[3]}""").single()
        // The same id shows that the edit updated the task and did not add one, and single() also
        // fails on a second task.
        assertEquals(saved["id"], edited["id"])
        assertEquals("早读", edited["focusName"].asString)
        assertEquals(false, edited["isOpenStatus"].asBoolean)
        assertEquals(listOf(true, 25, 5, 2), listOf(edited["isPomodoro"].asBoolean, edited["focusTime"].asInt,
            edited["breakTime"].asInt, edited["focusCycle"].asInt))
    }
}
