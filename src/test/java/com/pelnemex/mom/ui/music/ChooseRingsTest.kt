/*
 * Opens the focus-setting hub, waits for its three rings, and picks the start and end rings
 * through the hub's ring popup. The choice is confirmed with the popup's sure button. Each choice
 * must appear on its row and be saved by name and URL in preferences.
 */
package com.pelnemex.mom.ui.music

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.UiSteps
import com.pelnemex.mom.ui.setting.FocusSettingActivity
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.pelnemex.mom.ui.focus.FSteps
import org.robolectric.annotation.GraphicsMode

/** The start and end rings, chosen in the hub's ring popup and confirmed with "sure". */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChooseRingsTest : SignedIn() {
    /**
     * Opens the popup from the given row, taps the entry at position, presses sure and checks that
     * the row now shows that entry's name, which it returns.
     */
    private fun choose(hub: FocusSettingActivity, row: Int, position: Int): String {
        hub.findViewById<View>(row).performClick()
        // The popup's list is found in the hub's window hierarchy, using the base module's id.
        val list = hub.window.decorView.findViewById<RecyclerView>(com.garvefen.base.R.id.recyclerView)
        // Entry 0 is the fixed none entry.
        assertEquals("无", (list.adapter as RingAdapter).data[0].name)
        FSteps.tapRow(list, position)
        val name = (list.adapter as RingAdapter).data[position].name
        hub.window.decorView.findViewById<View>(com.garvefen.base.R.id.sure).performClick()
        assertTrue(UiSteps.texts(hub.findViewById(row)).contains(name))
        return name
    }

    @Test fun chooseStartAndEndRing() {
        val hub = Robolectric.buildActivity(FocusSettingActivity::class.java).setup().get()
        // Three rings from the server; positions 1 and 3 pick real rings past entry 0.
        TestServer.waitFor { hub.viewModel.ringListLive.value?.size == 3 }
        assertEquals(choose(hub, R.id.startRingLayout, 1), preferences.startRingName)
        assertEquals(choose(hub, R.id.endRingLayout, 3), preferences.endRingName)
        // The saved URLs end with the file names of the chosen rings.
        assertTrue(preferences.endRingUrl!!.endsWith("wood.wav"))
        assertTrue(preferences.startRingUrl!!.endsWith("bell.wav"))
        FSteps.shot(hub, "job49-rings")
    }
}
