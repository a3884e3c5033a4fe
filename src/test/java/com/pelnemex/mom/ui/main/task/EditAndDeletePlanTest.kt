/*
 * Each test starts with one stored plan, passes it to the edit screen through an ARouter
 * navigation, and builds that screen from the recorded intent. One test changes the title, the
 * done mark and the time, then saves by pressing Back. It checks that the day was kept. The other
 * confirms the delete popup and expects no plans left.
 */
package com.pelnemex.mom.ui.main.task

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.data.response.PlanResponse
import com.pelnemex.mom.ext.gson
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.pelnemex.mom.ui.focus.FSteps
import org.robolectric.annotation.GraphicsMode

/** A plan's edit screen saves on Back and deletes after the confirm. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditAndDeletePlanTest : SignedIn() {
    /**
     * Every test starts with exactly one plan, dated 2030-1-2 at 9:30.
     */
    @Before fun setUp() { TestServer.post(server, "addPlan", """{"title":"Read","time":"9:30","day":"2030-1-2"}""") }

    private fun plans() = TestServer.post(server, "userPlan")["list"].asJsonArray

    private fun openPlan(): AddEditTaskActivity {
        // The server's JSON is parsed into PlanResponse so it can travel as the parcelable extra
        // the edit screen reads.
        val plan = gson.fromJson(plans()[0], PlanResponse::class.java)
        ARouter.getInstance().build("/task/add_edit_task").withParcelable("extra_plan", plan).navigation()
        // The navigation only records the intent in the shadow application; the activity is then
        // built from that intent by hand.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(AddEditTaskActivity::class.java, intent).setup().get()
    }

    @Test fun editSavesOnBackKeepingTheDay() {
        val screen = openPlan()
        assertEquals("Read", screen.findViewById<EditText>(R.id.etTitle).text.toString())
        screen.findViewById<EditText>(R.id.etTitle).setText("Read a book")
        // Toggles the done mark, which is read back as isDone 1.
        screen.findViewById<android.view.View>(R.id.ivCheck).performClick()
        screen.findViewById<android.view.View>(R.id.tvTime).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(20, 5) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        FSteps.shot(screen, "job44-edit-plan")
        // Back is what saves here. The test waits until the screen is finishing before reading the
        // server, so the edit has gone through first.
        screen.onBackPressed()
        TestServer.waitFor { screen.isFinishing }
        val saved = plans()[0].asJsonObject
        assertEquals("Read a book", saved["title"].asString)
        assertEquals(1, saved["isDone"].asInt)
        assertEquals("20:05", saved["time"].asString)
        // Changing the time leaves the stored day as it was.
        assertEquals("2030-1-2", saved["day"].asString)
    }

    @Test fun deleteAfterConfirm() {
        val screen = openPlan()
        screen.findViewById<android.view.View>(R.id.tvRight).performClick()
        FSteps.shot(screen, "job45-delete-plan")
        // Presses the popup's confirm button, which deletes the plan and closes the screen.
        FSteps.popupButton(screen, true)
        TestServer.waitFor { screen.isFinishing }
        assertEquals(0, plans().size())
    }
}
