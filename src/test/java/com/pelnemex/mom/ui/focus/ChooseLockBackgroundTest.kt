/*
 * Robolectric test of the lock background grid opened from FocusSettingActivity. open builds the
 * settings hub, taps its background entry, and builds LockBackgroundActivity from the intent that
 * tap recorded. It then waits for the grid to hold four items. Tapping item 2 saves that item's
 * imageUrl to preferences.lockBackground. A second open then shows only item 2 as selected.
 */
package com.pelnemex.mom.ui.focus

import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.setting.FocusSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The lock background grid marks the current one and saves a tap. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChooseLockBackgroundTest : SignedIn() {
    private fun open(): RecyclerView {
        val hub = Robolectric.buildActivity(FocusSettingActivity::class.java).setup().get()
        hub.findViewById<android.view.View>(R.id.focusBackgroundLayout).performClick()
        // nextStartedActivity consumes the intent the tap recorded, so each call of open builds
        // from a fresh intent.
        val screen = Robolectric.buildActivity(LockBackgroundActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerView)
        TestServer.waitFor { grid.adapter!!.itemCount == 4 }
        return grid
    }

    @Test fun chooseBackground() {
        val grid = open()
        FSteps.tapRow(grid, 2)
        // The expected URL is read from the adapter, so the test does not depend on what the
        // server returns.
        val chosen = (grid.adapter as FocusBackgroundAdapter).data[2].imageUrl
        FSteps.shot(grid.rootView, "job51-lock-background")
        assertEquals(chosen, preferences.lockBackground)
        // A new screen is built here, so the selection marks come from what that screen loads, not
        // from the first grid.
        val again = (open().adapter as FocusBackgroundAdapter).data
        assertEquals(listOf(false, false, true, false), again.map { it.select })
    }
}
