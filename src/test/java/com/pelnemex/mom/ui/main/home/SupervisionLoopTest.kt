/*
 * Checks the supervision loop's guard. guardCleared fakes the foreground app, starts MainActivity,
 * sets overlayPermissionGranted as the guard and ticks the loop up to 10 times, then reports
 * whether the loop cleared it. The three tests vary only the switch and the white list.
 */
package com.pelnemex.mom.ui.main.home

import com.pelnemex.mom.ext.overlayPermissionGranted
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.TestServer.post
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * While the switch is on, the Home ticker reads the foreground app every 4 s; leaving the white-listed
 * app opened from the lock (its guard set) re-shows the lock and clears the guard.
 */
@RunWith(RobolectricTestRunner::class)
class SupervisionLoopTest : SignedIn() {

    @Before fun prepare() {
        FSteps.install("org.example.video", "视频")
        FSteps.install("org.example.notes", "笔记")
    }

    /**
     * The flag outlives a test, so it is put back each time.
     */
    @After fun reset() { overlayPermissionGranted = false }

    /** Starts the app with [foreground] in front and the white-app guard set; whether the loop clears it. */
    private fun guardCleared(foreground: String): Boolean {
        FSteps.usedNow(foreground)
        FSteps.startMain()
        overlayPermissionGranted = true
        // Ticking stops as soon as the guard is cleared.
        FSteps.tickUntil(10) { !overlayPermissionGranted }
        return !overlayPermissionGranted
    }

    @Test fun leavingTheWhiteAppReShowsTheLock() {
        preferences.superviseAppPopupRemind = true
        assertTrue(guardCleared("org.example.video"))
    }

    @Test fun aWhiteListedAppKeepsTheGuard() {
        preferences.superviseAppPopupRemind = true
        post(server, "whiteSet", """{"list":["org.example.notes"]}""")
        // The same kind of app, once on the white list, keeps the guard.
        assertFalse(guardCleared("org.example.notes"))
    }

    @Test fun noSupervisionWithTheSwitchOff() {
        preferences.superviseAppPopupRemind = false
        // With supervision off the loop leaves the guard set.
        assertFalse(guardCleared("org.example.video"))
    }
}
