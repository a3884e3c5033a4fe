/*
 * Checks manual logout from the profile edit screen. After the logout row is clicked, the token,
 * user id, nickname and avatar preferences must all be empty. The edit screen must be finishing,
 * and the next activity it starts must be the splash, launched with both the clear-task and
 * new-task flags.
 */
package com.pelnemex.mom.ui.profile

import android.content.Intent
import com.pelnemex.mom.R
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.splash.SplashActivity
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import com.pelnemex.mom.ui.focus.FSteps
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Logging out on the edit screen clears the session and restarts the splash in a new task. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LogOutManuallyTest : SignedIn() {
    @Test fun logoutClearsSessionAndRestartsSplash() {
        preferences.userId = "10001"
        preferences.nickname = "小明"
        preferences.avatar = "a.png"
        val edit = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        // Drops start requests recorded while the screen was being set up, so they cannot be
        // mistaken for the launch caused by the logout click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()

        edit.findViewById<android.view.View>(R.id.logoutLayout).performClick()
        FSteps.shot(edit, "job05-logout")

        // The token is checked with the three values seeded above, and all four must end as the
        // empty string.
        assertEquals(listOf("", "", "", ""), listOf(preferences.token, preferences.userId, preferences.nickname, preferences.avatar))
        assertTrue(edit.isFinishing)
        val next = shadowOf(edit).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component?.className)
        val flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        // Masking with the two expected bits lets extra flags on the intent pass, but both bits
        // must be set.
        assertEquals(flags, next.flags and flags)
    }
}
