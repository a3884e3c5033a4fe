package com.pelnemex.mom

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.mom.data.request.AddPlanRequest
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.amount.MainViewModel
import com.pelnemex.mom.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.MomServer

/** Job 4: the server rejects the session (code 400) -> LogoutEvent -> MainActivity logs out. */
@RunWith(RobolectricTestRunner::class)
class ForcedLogoutTest {
    private lateinit var server: MomServer

    @Before fun setUp() {
        server = TestServer.start()
        TestServer.signIn(server)
    }

    @After fun tearDown() = server.stop()

    @Test fun rejectedTokenClearsSessionAndRestartsSplash() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // MainActivity's own view model, made by the factory the app's component hands the screen.
        val vm = ViewModelProvider(main).get(MainViewModel::class.java)
        vm.addPlan(AddPlanRequest("read", "09:00", "2024-01-01"))
        TestServer.waitFor { vm.planAddedLive.value == true }
        assertNotEquals("", preferences.token)

        preferences.token = "stale-token"
        vm.userPlan()
        TestServer.waitFor { preferences.token.isNullOrEmpty() }
        assertEquals("", preferences.userId)
        assertEquals("", preferences.nickname)
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .first { it.component?.className == SplashActivity::class.java.name }
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(main.isFinishing)
    }
}
