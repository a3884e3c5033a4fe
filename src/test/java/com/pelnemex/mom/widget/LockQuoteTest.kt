/*
 * Checks that the focus overlay shows a quote from the list returned by the test server's content
 * endpoint, first on the tab it opens with and again after switching to the lock tab. The served
 * list is read first as (wisdom, author) pairs. The session starts only after the main screen's
 * content LiveData holds a value, so the overlay has quotes to show.
 */
package com.pelnemex.mom.widget

import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelnemex.mom.R
import com.pelnemex.mom.SessionSteps
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The overlay's lock tab and home tab show a quote from api/content. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LockQuoteTest : SignedIn() {
    @Before fun setUp() { SessionSteps.preset(server, 1, 25) }

    @Test fun lockAndHomeTabsShowQuote() {
        val quotes = TestServer.post(server, "content")["list"].asJsonArray
            .map { it.asJsonObject.let { q -> q["wisdom"].asString to q["author"].asString } }
        val main = com.pelnemex.mom.ui.focus.FSteps.startMain()
        TestServer.waitFor { main.viewModel.contentListLive?.value != null }
        val overlay = SessionSteps.start(main, 0, 2)
        // Any quote marks around the wisdom text are trimmed before it is compared with the served
        // text.
        fun shown() = overlay.findViewById<TextView>(R.id.tvWisdom).text.toString().trim('"') to
            overlay.findViewById<TextView>(R.id.tvAuthor).text.toString()
        assertTrue(shown() in quotes)
        overlay.findViewById<BottomNavigationView>(R.id.lock_bot_nav).selectedItemId = R.id.lock
        assertTrue(shown() in quotes)
        com.pelnemex.mom.ui.focus.FSteps.shot(overlay, "24-lock-quote")
    }
}
