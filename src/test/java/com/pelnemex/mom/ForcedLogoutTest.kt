/*
 * The first test proves the event comes from the token swap, because none arrives while the good
 * token is in use. The second follows a launch with expired tokens through the cleared preferences
 * and the splash screen to LoginActivity.
 */
package com.pelnemex.mom

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.drake.channel.receiveEvent
import com.garvefen.net.event.LogoutEvent
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.amount.MainViewModel
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.ui.focus.TimingFocusListActivity
import com.pelnemex.mom.ui.login.LoginActivity
import com.pelnemex.mom.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The server rejects the session (code 400) -> LogoutEvent -> MainActivity logs out to the login screen. */
@RunWith(RobolectricTestRunner::class)
class ForcedLogoutTest : SignedIn() {
    @Test fun rejectedTokenSendsLogoutEvent() {
        val screen = Robolectric.buildActivity(TimingFocusListActivity::class.java).setup().get()
        // The screen's own view model, from the factory the app's component hands it.
        val vm = ViewModelProvider(screen).get(MainViewModel::class.java)
        val events = mutableListOf<LogoutEvent>()
        // Records each LogoutEvent the channel delivers to this screen.
        screen.receiveEvent<LogoutEvent> { events += it }
        TestServer.waitFor { vm.focusListLive.value != null }  // api/listFocus with the good token
        assertTrue(events.isEmpty())

        // Only the token changes, so the rejection that userPlan gets can only come from it.
        preferences.token = "stale-token"
        vm.userPlan()
        TestServer.waitFor { events.isNotEmpty() }
    }

    @Test fun launchWithDroppedSessionEndsOnLoginScreen() {
        server.expireAllTokens()
        val main = FSteps.startMain() // every request of the main screen and its Home tab gets 400
        TestServer.waitFor { main.isFinishing }
        val later = System.currentTimeMillis() + 1000
        TestServer.waitFor { System.currentTimeMillis() > later } // the other 400 replies land on the finishing screen
        // Logging out empties the stored token and nickname instead of leaving the old values.
        assertEquals("", preferences.token)
        assertEquals("", preferences.nickname)
        val splash = FSteps.started(SplashActivity::class.java)
        // The splash is started with FLAG_ACTIVITY_CLEAR_TASK, so nothing from the old task stays
        // below it.
        assertTrue(splash.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // Running that splash intent with no token finishes it and starts LoginActivity.
        val again = Robolectric.buildActivity(SplashActivity::class.java, splash).setup().get()
        TestServer.waitFor { again.isFinishing }
        FSteps.started(LoginActivity::class.java)
    }
}
