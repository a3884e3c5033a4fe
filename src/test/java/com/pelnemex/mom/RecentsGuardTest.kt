/*
 * Simulates the Recents key with the system's ACTION_CLOSE_SYSTEM_DIALOGS broadcast, reason
 * recentapps, and checks how the main screen reacts while a focus session runs. When the user has
 * left the lock for the pay page, Recents must finish that page, show the lock float again and
 * reset batteryOptimizationIgnored. When the lock was only hidden, or the main screen is already
 * destroyed, nothing changes. Each test first saves a normal preset with focus 25 on the server.
 */
package com.pelnemex.mom

import android.content.Intent
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lzf.easyfloat.EasyFloat
import com.pelnemex.mom.ext.batteryOptimizationIgnored
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.ui.pay.PayReleaseTiredActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment

/** Recents pressed while away from the lock (on the pay page) closes that page and brings the lock back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecentsGuardTest : SignedIn() {
    @Before fun setUp() { SessionSteps.preset(server, 1, 25) }
    /**
     * batteryOptimizationIgnored is global state that outlives a test, so it is reset after each
     * one; the last test sets it to true itself.
     */
    @After fun tearDown() { batteryOptimizationIgnored = false }

    private fun recents() {
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"))
        TestServer.waitFor { true }
    }

    @Test fun recentsClosesPayPageAndRelocks() {
        val main = FSteps.startMain()
        val overlay = SessionSteps.start(main, 0, 2)
        // Choosing the lock item in the overlay's own navigation and confirming takes the user off
        // the lock, which the next assertion checks before the pay page is built.
        overlay.findViewById<BottomNavigationView>(R.id.lock_bot_nav).selectedItemId = R.id.lock
        overlay.findViewById<View>(R.id.tvConfirm).performClick()
        TestServer.waitFor { true }
        assertEquals(false, EasyFloat.isShow("lock_float_popup"))
        val pay = Robolectric.buildActivity(PayReleaseTiredActivity::class.java, FSteps.started(PayReleaseTiredActivity::class.java)).setup().get()

        recents()
        assertTrue(pay.isFinishing)
        assertEquals(true, EasyFloat.isShow("lock_float_popup"))
        // Relocking through Recents also clears batteryOptimizationIgnored.
        assertEquals(false, batteryOptimizationIgnored)
        FSteps.shot(overlay, "25-recents-relocks")
    }

    @Test fun recentsWithoutGuardLeavesLockAlone() {
        val main = MainScreen.start().get()
        SessionSteps.start(main, 0, 2)
        // Hiding the float directly, instead of leaving for the pay page, leaves nothing for
        // Recents to restore, so the lock must stay hidden.
        EasyFloat.hide("lock_float_popup")
        recents()
        assertEquals(false, EasyFloat.isShow("lock_float_popup"))
    }

    @Test fun destroyedMainScreenNoLongerListens() {
        // Drives the activity through pause, stop and destroy; a flag set afterwards must survive
        // Recents, which shows nothing still listening reset it.
        MainScreen.start().pause().stop().destroy()
        batteryOptimizationIgnored = true
        recents()
        assertEquals(true, batteryOptimizationIgnored)
    }
}
