/*
 * Robolectric test that creates a pomodoro preset from the focus picker. Row 0 of the picker
 * starts FocusSettingActivity. The test turns on its switch, sets three pickers and confirms. The
 * server's listFocus must then hold exactly one preset with the chosen values. The picker reloads
 * to two rows, and the main view model's focus list holds that single type 2 preset.
 */
package com.pelnemex.mom.ui.focus

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.pelnemex.mom.R
import com.pelnemex.mom.SessionSteps
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The picker's add row opens the preset screen, which saves a pomodoro preset; the picker reloads. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateFocusPresetTest : SignedIn() {
    @Test fun savesPomodoroPreset() {
        val main = FSteps.startMain()
        val picker = SessionSteps.openPicker(main, 1)
        FSteps.tapRow(picker.getRecyclerView()!!, 0)
        TestServer.waitFor { true }
        // The activity is built from the intent the row tap recorded, and other recorded starts
        // are skipped.
        val screen = Robolectric.buildActivity(FocusSettingActivity::class.java, FSteps.started(FocusSettingActivity::class.java)).setup().get()
        screen.findViewById<SwitchCompat>(R.id.switchCompat).isChecked = true
        screen.findViewById<View>(R.id.pomodoroDurationLayout).performClick()
        // Pickers are set by row index: row 25 of minutePicker is saved below as focusTime 25, and
        // row 5 as breakTime 5.
        FSteps.pick(screen, R.id.minutePicker to 25)
        screen.findViewById<View>(R.id.restLayout).performClick()
        FSteps.pick(screen, R.id.minutePicker to 5)
        screen.findViewById<View>(R.id.pomodoroCountLayout).performClick()
        // Row 2 of the count picker is saved as a focusCycle of 4, so the row index is not the
        // count itself.
        FSteps.pick(screen, R.id.timePicker to 2)
        FSteps.shot(screen, "18-create-focus-preset")
        screen.findViewById<View>(R.id.tvConfirm).performClick()
        TestServer.waitFor { screen.isFinishing }

        val saved = TestServer.list(server, "listFocus").single()
        // The names are mapped in order, so the expected list reads type 2, focusTime 25,
        // breakTime 5, focusCycle 4.
        assertEquals(listOf(2, 25, 5, 4), listOf("type", "focusTime", "breakTime", "focusCycle").map { saved[it].asInt })
        // Two rows stand for one preset: the add row tapped above and the new preset.
        TestServer.waitFor { picker.getRecyclerView()!!.adapter!!.itemCount == 2 }
        assertTrue(main.viewModel.focusListLive.value!!.single().type == 2)
    }
}
