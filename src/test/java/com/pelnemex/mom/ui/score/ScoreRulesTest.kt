/*
 * Signs in against a test server and then stops it, so the Home tab is built with no server to
 * answer. The day's usage from UsageDay must still show, while the score keeps its "--"
 * placeholder. UsageDay.done runs after each test to undo what UsageDay.give set up.
 */
package com.pelnemex.mom.ui.score

import android.os.Looper
import android.widget.TextView
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ui.usage.UsageDay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The score comes from the server: without it the Home tab still shows the day, with no score. */
@RunWith(RobolectricTestRunner::class)
class ScoreRulesTest {
    @Before fun setUp() {
        val server = TestServer.start()
        TestServer.signIn(server)
        // Because the server is stopped after signIn, every score request made later has nothing
        // to reach.
        server.stop()
        UsageDay.give()
    }

    @After fun tearDown() = UsageDay.done()

    @Test fun serverDownLeavesScoreUnset() {
        val home = UsageDay.home()
        // Runs the main looper for one second, so that pending work, including the failed request,
        // settles before any text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fun text(id: Int) = home.findViewById<TextView>(id).text.toString()
        // The 150 minutes of usage show as hours "02" and minutes "30".
        assertEquals("02:30", text(R.id.tvHour) + ":" + text(R.id.tvMinute))
        assertEquals("--", text(R.id.tvScore))
    }
}
