/*
 * Robolectric tests of the dialog that edits a focus preset's length. Each test starts from the
 * 25-minute preset saved in setUp. editDialog opens the picker, taps that preset and then the
 * quick dialog's edit button, and waits until an EditFocusDurationFragment has a view. The tests
 * save a new length with the minute wheel, read the hour and minute a confirm listener receives,
 * and delete the preset through its confirm popup.
 */
package com.pelnemex.mom.ui.focus

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.MainScreen
import com.pelnemex.mom.R
import com.pelnemex.mom.SessionSteps
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.TestServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A preset's edit dialog saves a new length (api/editFocus) or deletes it (api/delFocus). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditFocusPresetTest : SignedIn() {
    @Before fun setUp() { SessionSteps.preset(server, 1, 25) }

    /**
     * Both EditFocusPresetTest.editDialog and SessionSteps wait on the same looper, so each step
     * must finish before the next lookup.
     */
    private fun editDialog(main: com.pelnemex.mom.MainActivity): EditFocusDurationFragment {
        val quick = SessionSteps.tapPreset(main, SessionSteps.openPicker(main, 2), 0)
        quick.requireView().findViewById<View>(R.id.tvEdit).performClick()
        // The wait needs the view to exist, not only the fragment, because callers call
        // requireView on it at once.
        TestServer.waitFor { main.supportFragmentManager.fragments.any { it is EditFocusDurationFragment && it.view != null } }
        // last() takes the newest editor in case earlier dialog fragments are still in the
        // fragment manager.
        return main.supportFragmentManager.fragments.filterIsInstance<EditFocusDurationFragment>().last()
    }

    @Test fun savesNewLength() {
        val main = FSteps.startMain()
        val edit = editDialog(main)
        val minutes = edit.requireView().findViewById<RecyclerView>(R.id.minutePicker)
        (minutes.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(40, 0)
        FSteps.idle()
        minutes.smoothScrollBy(0, 1)
        FSteps.idle(1)
        FSteps.shot(edit.requireView().rootView, "19-edit-focus-preset")
        edit.requireView().findViewById<View>(R.id.tvSave).performClick()
        // Saving goes to the server, so the test polls until the stored focusTime reads 40.
        TestServer.waitFor { TestServer.list(server, "listFocus").single()["focusTime"].asInt == 40 }
        val quick = main.supportFragmentManager.fragments.filterIsInstance<QuickFocusDialogFragment>().last()
        // The quick dialog behind the editor must show the new length, so the save also refreshes
        // it.
        assertEquals("40分钟", quick.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test fun confirmDeliversPickedLength() {
        val edit = editDialog(MainScreen.start().get())
        var picked: Pair<Int, Int>? = null
        // With the wheels untouched, confirm must deliver the preset's 0 hours and 25 minutes to
        // the listener set here.
        edit.configureListeners { setOnConfirm { h, m -> picked = h to m } }
        edit.requireView().findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals(0 to 25, picked)
    }

    @Test fun deletesPreset() {
        val main = MainScreen.start().get()
        val edit = editDialog(main)
        edit.requireView().findViewById<View>(R.id.tvDelete).performClick()
        TestServer.waitFor { true }
        // The delete popup is found through main because it is attached over the activity, not
        // inside the dialog.
        FSteps.popupButton(main, true)
        TestServer.waitFor { TestServer.list(server, "listFocus").isEmpty() }
        // Both the server and the main view model must drop the preset; the wait covers the reload
        // that follows the delete.
        TestServer.waitFor { main.viewModel.focusListLive.value!!.isEmpty() }
    }
}
