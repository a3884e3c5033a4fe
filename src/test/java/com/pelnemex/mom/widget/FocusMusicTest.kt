/*
 * Checks which sounds a focus session plays. SessionSteps.sounds() returns a reader of the
 * recorded (url, flag) pairs, and SessionSteps.advance moves the clock a number of steps; the
 * music and the end sound both point at files on the test server. Going by the assertions,
 * starting adds the music with the flag true, and one step later the record ends with a false then
 * a true music entry. Leaving the focus adds the end sound, and every earlier entry then reads
 * false.
 */
package com.pelnemex.mom.widget

import android.view.View
import com.pelnemex.mom.MainScreen
import com.pelnemex.mom.R
import com.pelnemex.mom.SessionSteps
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The chosen background music plays during focus (again when it ends); leaving the focus plays the end sound. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["kotlinx.coroutines.channels"]) // the timer's ticker reads Robolectric's clock
class FocusMusicTest : SignedIn() {
    @Before fun setUp() {
        preferences.backgroundMusicUrl = server.baseUrl() + "static/rain.wav"
        preferences.endRingUrl = server.baseUrl() + "static/end.wav"
        SessionSteps.preset(server, 1, 25)
    }

    @Test fun musicReplaysThenEndSoundInEachSession() {
        val played = SessionSteps.sounds()
        val music = preferences.backgroundMusicUrl!!
        val main = com.pelnemex.mom.ui.focus.FSteps.startMain()
        // Two rounds in the same main screen check that a second session repeats the whole
        // sequence.
        repeat(2) {
            val overlay = SessionSteps.start(main, 0, 2)
            assertEquals(music to true, played().last())
            SessionSteps.advance(1)
            assertEquals(listOf(music to false, music to true), played().takeLast(2))

            overlay.findViewById<View>(R.id.exit_focus).performClick()
            TestServer.waitFor { true }
            assertEquals(preferences.endRingUrl!! to true, played().last())
            assertEquals(listOf(false), played().dropLast(1).map { it.second }.distinct())
            SessionSteps.advance(1)
        }
    }

    @Test fun createTapStillReplaysMusicOnce() {
        val played = SessionSteps.sounds()
        val overlay = SessionSteps.start(com.pelnemex.mom.ui.focus.FSteps.startMain(), 0, 2)
        overlay.findViewById<View>(R.id.createButton).performClick()
        SessionSteps.advance(3)
        // Three steps after the create tap, the record holds exactly three music entries, all with
        // the flag false.
        assertEquals(List(3) { preferences.backgroundMusicUrl!! to false }, played())
    }

    @Test fun muteChoicePlaysNothing() {
        preferences.backgroundMusicUrl = ""
        val played = SessionSteps.sounds()
        SessionSteps.start(MainScreen.start().get(), 0, 2)
        SessionSteps.advance(2)
        assertEquals(emptyList<Any>(), played())
    }
}
