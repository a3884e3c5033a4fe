/*
 * Opens the input dialog by sending a real touch to the task tab's add button, fills in a title
 * and picks a time chip or a custom time, then sends. The plan the server stored is read back
 * through the userPlan endpoint. Each test checks the stored title, time and day against the local
 * calendar. One test moves the default time zone so the phone's clock reads 23:45. Another checks
 * that a blank title is refused.
 */
package com.pelnemex.mom.ui.main.task

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ui.MainTabs
import com.pelnemex.mom.ui.UiSteps
import com.pelnemex.mom.widget.InputTextMsgDialog
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.TimeZone
import com.pelnemex.mom.ui.focus.FSteps
import org.robolectric.annotation.GraphicsMode

/** A touch on the add button opens the input dialog; a quick time chip or a custom time; api/addPlan adds the plan. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddPlanTest : SignedIn() {
    /**
     * Set by openDialog; the tests read plan rows through it, so openDialog must run before any
     * row check.
     */
    private lateinit var tab: TaskListFragment

    /**
     * Reads the plans straight from the test server, so the asserts check what was stored rather
     * than what the UI shows.
     */
    private fun plans() = TestServer.post(server, "userPlan")["list"].asJsonArray.map { it.asJsonObject }

    /** Taps the add button on the task tab; the dialog it opens. */
    private fun openDialog(): InputTextMsgDialog {
        tab = MainTabs.open<TaskListFragment>(R.id.task)
        // A finger's touch on the window where the tab's add button shows.
        val button = tab.requireView().findViewById<View>(R.id.fab_add_task)
        // Fills [x, y] with the button's top-left corner in window coordinates; adding half the
        // width and height gives its centre, so a 56×56 button at (900, 1600) is touched at (928,
        // 1628).
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        // A DOWN then an UP at the same point goes through the window's normal hit-testing, unlike
        // performClick on the view itself.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            tab.requireActivity().window.decorView.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, at[0] + button.width / 2f, at[1] + button.height / 2f, 0))
        }
        TestServer.waitFor { ShadowDialog.getLatestDialog() is InputTextMsgDialog }
        return ShadowDialog.getLatestDialog() as InputTextMsgDialog
    }

    /**
     * Builds the date in the stored form, with the zero-based Calendar month moved up by one and
     * no zero padding, so 2 January 2030 becomes "2030-1-2". It uses the default time zone, so a
     * test that changes the zone must do so before calling it.
     */
    private fun day(plusDays: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, plusDays) }
        .let { "${it[Calendar.YEAR]}-${it[Calendar.MONTH] + 1}-${it[Calendar.DAY_OF_MONTH]}" }

    @Test fun addWithTomorrowChip() {
        val dialog = openDialog()
        dialog.findViewById<EditText>(R.id.edit_text)!!.setText("Read")
        dialog.findViewById<View>(R.id.rbTomorrow)!!.performClick()
        dialog.findViewById<View>(R.id.btn_send)!!.performClick()
        TestServer.waitFor { UiSteps.planRows(tab).contains("Read") }
        FSteps.shot(tab.requireActivity(), "job42-add-plan")
        val plan = plans().single()
        // The tomorrow chip stores 9:00 on the next day.
        assertEquals(listOf("Read", "9:00", day(1)), listOf(plan["title"].asString, plan["time"].asString, plan["day"].asString))
        assertEquals(false, dialog.isShowing)
    }

    @Test fun addWithCustomTime() {
        val dialog = openDialog()
        dialog.findViewById<EditText>(R.id.edit_text)!!.setText("Run")
        // The custom chip opens a TimePickerDialog; the next statement sets it to 20:05 and
        // presses OK.
        dialog.findViewById<View>(R.id.rbCustom)!!.performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(20, 5) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the picker closes, the chip shows the chosen time with the minutes zero-padded.
        assertEquals("20:05", dialog.findViewById<TextView>(R.id.rbCustom)!!.text.toString())
        dialog.findViewById<View>(R.id.btn_send)!!.performClick()
        TestServer.waitFor { UiSteps.planRows(tab).contains("Run") }
        val plan = plans().single()
        assertEquals(listOf("20:05", day(0)), listOf(plan["time"].asString, plan["day"].asString))
    }

    @Test fun halfHourChipPast2330FallsOnTomorrow() {
        // Minutes since UTC midnight: milliseconds divided by 60 000 give minutes since the epoch,
        // and mod 1440 keeps the part within the day, so 14:10 UTC gives 850.
        val utc = (System.currentTimeMillis() / 60_000 % 1440).toInt()
        // With 850, (1425 − 850 + 1440) % 1440 = 575, which is GMT+09:35. The added 1440 keeps the
        // result non-negative when the UTC time is past 23:45.
        val offset = (23 * 60 + 45 - utc + 1440) % 1440 // the phone's clock reads 23:45
        // The zone is set before the dialog opens, so the app and day() read the same 23:45 clock.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", offset / 60, offset % 60)))
        val dialog = openDialog()
        dialog.findViewById<EditText>(R.id.edit_text)!!.setText("Sleep")
        dialog.findViewById<View>(R.id.rbFirstTime)!!.performClick()
        dialog.findViewById<View>(R.id.btn_send)!!.performClick()
        TestServer.waitFor { UiSteps.planRows(tab).contains("Sleep") }
        // When the first-time chip is pressed at 23:45, the plan is stored on tomorrow's date.
        assertEquals(day(1), plans().single()["day"].asString)
    }

    @Test fun emptyTitleToastsAndSendsNothing() {
        val dialog = openDialog()
        // The title is spaces only, which counts as empty.
        dialog.findViewById<EditText>(R.id.edit_text)!!.setText("   ")
        dialog.findViewById<View>(R.id.btn_send)!!.performClick()
        // The condition is already true, so the wait ends after a single pass.
        TestServer.waitFor { true }
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        assertEquals(0, plans().size)
        // After a refused send, the dialog stays open.
        assertEquals(true, dialog.isShowing)
    }
}
