/*
 * Sends package broadcasts straight to BootReceiver and reads what Robolectric records as the next
 * started activity. A replace of this app's own package must start SplashActivity with
 * FLAG_ACTIVITY_NEW_TASK, which a start from a receiver needs because it has no activity task. A
 * replace of another package, or an add of this one, starts nothing.
 */
package com.pelnemex.mom

import android.content.Intent
import android.net.Uri
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** BootReceiver starts the launcher screen in a new task when this app is replaced, and only then. */
@RunWith(RobolectricTestRunner::class)
class ReactToAppUpdateTest {
    private val app = FSteps.app

    /** Delivered to the receiver by name: Robolectric's manifest filters drop the "package" data scheme. */
    private fun broadcast(action: String, pkg: String) {
        app.sendBroadcast(Intent(action, Uri.parse("package:$pkg")).setClass(app, BootReceiver::class.java))
        // Runs the receiver's queued work, so its startActivity is recorded before the test reads
        // it.
        FSteps.idle()
    }

    @Test fun ownUpdateStartsTheApp() {
        broadcast(Intent.ACTION_PACKAGE_REPLACED, app.packageName)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component!!.className)
        // Masks the flags, so any other flags the receiver adds don't fail the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test fun otherPackagesOnlyLog() {
        broadcast(Intent.ACTION_PACKAGE_REPLACED, "org.example.other")
        broadcast(Intent.ACTION_PACKAGE_ADDED, app.packageName)
        // Both broadcasts are sent before this check, so null means neither of them started an
        // activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
