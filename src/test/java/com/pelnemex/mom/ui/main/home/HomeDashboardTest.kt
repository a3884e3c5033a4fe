/*
 * Renders the Home tab over the usage day that UsageDay.give seeds through its Stats shadow, then
 * reads the shown figures back. The score arriving marks the end of loading. After that the clock
 * is moved on one second to see the live counter advance.
 */
package com.pelnemex.mom.ui.main.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ui.UiSteps
import com.pelnemex.mom.ui.usage.UsageDay
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The Home tab shows today's screen time, score, categories, warnings and praise. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [UsageDay.Stats::class])
class HomeDashboardTest : SignedIn() {
    @Before fun setUp() { UsageDay.give() }

    @Test fun showsTodaysUsage() {
        val main = UsageDay.home()
        fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
        // Waiting on the score text lets the asynchronous load finish before anything is read.
        TestServer.waitFor { text(R.id.tvScore) == "68" }
        // One second on the main looper moves the counter from 02:30:00 to 02:30:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // 150 minutes in front today, and the counter runs on by the second
        assertEquals("02:30:01", text(R.id.tvHour) + ":" + text(R.id.tvMinute) + ":" + text(R.id.tvSecond))
        assertEquals("68%", text(R.id.tvBeat))
        // A score of 68 selects bg_home_score_60 as the panel's background.
        assertEquals(R.drawable.bg_home_score_60, shadowOf(main.findViewById<View>(R.id.fixLayout).background).createdFromResId)
        // 90 minutes of video plus 60 of other make the 150 minutes shown above.
        assertEquals(listOf("视频", "1小时30分钟", "其他", "1小时0分钟"), UiSteps.rows(main.findViewById(R.id.recyclerView)))
        assertEquals(listOf("屏幕使用时长", "2小时30分"), UiSteps.rows(main.findViewById(R.id.warningRv)).take(2))
        // containsAll checks only that the unlock count 3 appears somewhere among the praise rows.
        assertTrue(UiSteps.rows(main.findViewById(R.id.praiseRv)).containsAll(listOf("点亮手机次数", "3")))
        UsageDay.shot(main, "home_dashboard")
    }
}
