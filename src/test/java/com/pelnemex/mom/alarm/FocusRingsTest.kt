/*
 * Runs a pomodoro preset of 1 minute focus, 1 minute rest and 2 cycles, with start and end rings
 * served from the server's static files, and reads the play order from SessionSteps.sounds. The
 * coroutine channels package is instrumented, so the timer's ticker follows Robolectric's clock
 * and SessionSteps.advance moves it.
 */
package com.pelnemex.mom.alarm

import com.pelnemex.mom.MainScreen
import com.pelnemex.mom.SessionSteps
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The chosen end ring sounds when focus ends, the start ring when focus starts again. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["kotlinx.coroutines.channels"]) // the timer's ticker reads Robolectric's clock
class FocusRingsTest : SignedIn() {
    @Before fun setUp() {
        // An empty background URL is filtered out by sounds, so only the two rings are tracked.
        preferences.backgroundMusicUrl = ""
        preferences.startRingUrl = server.baseUrl() + "static/start.wav"
        preferences.endRingUrl = server.baseUrl() + "static/end.wav"
        SessionSteps.preset(server, 2, 1, 1, 2)
    }

    @Test fun ringsAtPhaseChanges() {
        val played = SessionSteps.sounds()
        SessionSteps.start(com.pelnemex.mom.ui.focus.FSteps.startMain(), 0, 2)
        val start = preferences.startRingUrl!!
        val end = preferences.endRingUrl!!
        // 61 s passes the first 1-minute focus, which ends with the end ring; each further 60 s
        // crosses the next phase change, with rest ending on the start ring and the second focus
        // ending on the end ring.
        SessionSteps.advance(61)
        assertEquals(listOf(end), played().map { it.first })
        SessionSteps.advance(60)
        assertEquals(listOf(end, start), played().map { it.first })
        SessionSteps.advance(60)
        assertEquals(listOf(end, start, end), played().map { it.first })
    }

    @Test fun noRingChosenRingsNothing() {
        preferences.startRingUrl = ""
        preferences.endRingUrl = ""
        val played = SessionSteps.sounds()
        SessionSteps.start(MainScreen.start().get(), 0, 2)
        // 181 s covers both cycles; with both rings empty, nothing is registered, so no player
        // matches and the list stays empty.
        SessionSteps.advance(181)
        assertEquals(emptyList<Any>(), played())
    }
}
