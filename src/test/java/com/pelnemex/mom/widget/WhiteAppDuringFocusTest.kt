/*
 * Covers leaving the lock for a white-listed app during focus. Setup installs a fake notes app
 * with a launcher activity, makes it the only entry on the test server's white list and records
 * the app's own package as used now. The test opens the overlay's white-apps tab, taps the notes
 * row, and checks that notes was started and the lock hidden. Usage events then show the lock
 * staying hidden while notes is in front and returning once another package comes forward.
 */
package com.pelnemex.mom.widget

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lzf.easyfloat.EasyFloat
import com.pelnemex.mom.R
import com.pelnemex.mom.SessionSteps
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.overlayPermissionGranted
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.SignedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The overlay's white-apps tab lists the white list; a tap opens the app and hides the lock until another app is in front; the supervision loop shows the lock again. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["kotlinx.coroutines.channels"]) // the timer's ticker reads Robolectric's clock
class WhiteAppDuringFocusTest : SignedIn() {
    private val notes = "org.example.notes"

    @Before fun setUp() {
        SessionSteps.preset(server, 1, 25)
        FSteps.install(notes, "笔记")
        val launcher = ComponentName(notes, "$notes.Main")
        shadowOf(FSteps.app.packageManager).addActivityIfNotPresent(launcher)
        // A MAIN activity in the LAUNCHER category lets Robolectric's package manager resolve a
        // launch intent for the fake package.
        shadowOf(FSteps.app.packageManager).addIntentFilterForActivity(launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        TestServer.post(server, "whiteSet", "{\"list\":[\"$notes\"]}")
        FSteps.usedNow(FSteps.app.packageName)
    }
    @After fun tearDown() { overlayPermissionGranted = false }

    @Test fun whiteAppOpensThenLockReturns() {
        SessionSteps.sounds()
        val overlay = SessionSteps.start(FSteps.startMain(), 0, 2)
        overlay.findViewById<BottomNavigationView>(R.id.lock_bot_nav).selectedItemId = R.id.white_activity
        val grid = overlay.findViewById<RecyclerView>(R.id.whiteRecyclerView)
        TestServer.waitFor { grid.adapter!!.itemCount == 1 }
        FSteps.shot(overlay, "23-white-apps")
        FSteps.tapRow(grid, 0)
        // Drains every started activity until none is left and passes if any of them is for notes,
        // so activities started earlier do not matter.
        assertEquals(true, generateSequence { shadowOf(FSteps.app).nextStartedActivity }.any { it.component?.packageName == notes })
        assertEquals(false, EasyFloat.isShow("lock_float_popup"))

        val usage = shadowOf(FSteps.app.getSystemService(UsageStatsManager::class.java))
        usage.addEvent(notes, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND)
        // Eight steps let the supervision loop see the new foreground event; with notes in front
        // the lock must stay hidden.
        SessionSteps.advance(8)
        assertEquals(false, EasyFloat.isShow("lock_float_popup"))
        usage.addEvent("org.example.video", System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND)
        SessionSteps.advance(8)
        assertEquals(true, EasyFloat.isShow("lock_float_popup"))
        FSteps.shot(overlay, "34-lock-back-over-another-app")
    }
}
