/*
 * Launches the splash with the privacy terms already accepted and reads which activity it starts
 * once it finishes. It must go to main with a token and to login with an empty one, and it must
 * start nothing when Back is pressed during its delay. routeAfterSplash also checks that no
 * privacy popup appeared on the way.
 */
package com.pelnemex.mom.ui.splash

import com.pelnemex.mom.MainActivity
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.login.LoginActivity
import com.pelnemex.mom.Served
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** With the privacy terms accepted, the splash routes to main (token) or login (none). */
@RunWith(RobolectricTestRunner::class)
class LaunchAndRouteTest : Served() {
    private fun routeAfterSplash(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestServer.waitFor { splash.isFinishing }
        // On this path the popup must never show, so tvConfirm must not resolve.
        assertNull(splash.findViewById(R.id.tvConfirm))
        // Returns null when the splash started nothing, so a caller can assert that no route was
        // taken.
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className
    }

    @Test fun signedInUserGoesToMain() {
        TestServer.signIn(server)
        assertEquals(MainActivity::class.java.name, routeAfterSplash())
    }

    @Test fun acceptedWithoutTokenGoesToLogin() {
        preferences.agreePrivacy = true
        // An empty token counts as signed out, so the route must be login even though the terms
        // are accepted.
        preferences.token = ""
        assertEquals(LoginActivity::class.java.name, routeAfterSplash())
    }

    @Test fun backWithinTheDelayGoesNowhere() {
        TestServer.signIn(server)
        Robolectric.buildActivity(SplashActivity::class.java).setup().get().onBackPressed()
        // Sleeps 2100 ms of real time so that the splash's delay is over before the check.
        Thread.sleep(2100)
        TestServer.waitFor { true }
        // After Back, no timed route may start either main or login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
