/*
 * Robolectric tests of starting a focus session from the picker. setUp saves one 25-minute preset.
 * presetStartsSession taps that preset, starts the session through SessionSteps, and checks the
 * current focus item, the focus count and total time in preferences, and that the lock overlay is
 * attached. deniedOverlayLeavesNoOverlay withdraws overlay permission first. It then expects a
 * request for the overlay permission settings screen, no lock_float_popup float after time passes,
 * and no counted session.
 */
package com.pelnemex.mom.ui.focus

import android.provider.Settings
import android.widget.TextView
import com.lzf.easyfloat.EasyFloat
import com.pelnemex.mom.MainScreen
import com.pelnemex.mom.R
import com.pelnemex.mom.SessionSteps
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.currentFocusItem
import com.pelnemex.mom.ext.preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** The picker lists the server's presets; a preset starts a session with the lock overlay. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PickAndStartFocusTest : SignedIn() {
    @Before fun setUp() { SessionSteps.preset(server, 1, 25) }

    @Test fun presetStartsSession() {
        val main = FSteps.startMain()
        val dialog = SessionSteps.tapPreset(main, SessionSteps.openPicker(main, 2), 0)
        assertEquals("25分钟", dialog.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())
        val overlay = SessionSteps.start(main, 0, 2)
        FSteps.shot(overlay, "17-focus-session")
        assertEquals(25, currentFocusItem.focusTime)
        // This is the first session on fresh preferences, so the count is 1, the total is 25
        // minutes and the first-focus reminder flag is cleared.
        assertEquals(1, preferences.focusCount)
        assertEquals(25, preferences.totalFocusTimes)
        assertEquals(false, preferences.firstFocusRemind)
        assertEquals(true, overlay.isAttachedToWindow)
    }

    @Test fun deniedOverlayLeavesNoOverlay() {
        val main = MainScreen.start().get()
        // Permission is denied after the main screen has started and before confirm, so only the
        // session start sees the denial.
        ShadowSettings.setCanDrawOverlays(false)
        val dialog = SessionSteps.tapPreset(main, SessionSteps.openPicker(main, 2), 0)
        dialog.requireView().findViewById<TextView>(R.id.tvConfirm).performClick()
        TestServer.waitFor { true }
        // Drains the queue of started activities and stops at the first overlay permission
        // request.
        val asked = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .any { it.action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION }
        assertEquals(true, asked)
        // Time passes anyway, so an overlay that started late would still be caught.
        SessionSteps.advance(2)
        assertNull(EasyFloat.getFloatView("lock_float_popup"))
        // A session refused for lack of overlay permission adds nothing to the focus count.
        assertEquals(0, preferences.focusCount)
    }
}
