package com.pelnemex.mom

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.drake.channel.receiveEvent
import com.garvefen.net.event.LogoutEvent
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.amount.MainViewModel
import com.pelnemex.mom.ui.focus.TimingFocusListActivity
import com.pelnemex.mom.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 4: the server rejects the session (code 400) -> LogoutEvent -> MainActivity logs out. */
@RunWith(RobolectricTestRunner::class)
class ForcedLogoutTest : SignedIn() {
    @Test fun rejectedTokenSendsLogoutEvent() {
        val screen = Robolectric.buildActivity(TimingFocusListActivity::class.java).setup().get()
        // The screen's own view model, from the factory the app's component hands it.
        val vm = ViewModelProvider(screen).get(MainViewModel::class.java)
        val events = mutableListOf<LogoutEvent>()
        screen.receiveEvent<LogoutEvent> { events += it }
        TestServer.waitFor { vm.focusListLive.value != null }  // api/listFocus with the good token
        assertTrue(events.isEmpty())

        preferences.token = "stale-token"
        vm.userPlan()
        TestServer.waitFor { events.isNotEmpty() }
    }

    @Test fun mainActivityClearsSessionAndRestartsSplash() {
        val main = MainScreen.start().get()
        server.expireAllTokens()
        ViewModelProvider(main).get(MainViewModel::class.java).userPlan()
        TestServer.waitFor { preferences.token.isNullOrEmpty() }
        assertEquals("", preferences.userId)
        assertEquals("", preferences.nickname)
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .first { it.component?.className == SplashActivity::class.java.name }
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(main.isFinishing)
    }
}
