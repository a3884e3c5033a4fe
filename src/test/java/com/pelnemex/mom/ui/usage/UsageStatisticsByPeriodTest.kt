/*
 * Opens the statistics grid through its deep link with UsageDay's day recorded. It then moves the
 * spinner between day, week and month and reads the grid rows as name and duration pairs. Each
 * spinner choice queries a different interval's buckets, so both the rows and their order change
 * with it.
 */
package com.pelnemex.mom.ui.usage

import android.net.Uri
import com.pelnemex.mom.ui.UiSteps
import com.pelnemex.mom.ui.focus.FSteps
import android.os.Looper
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.R
import com.pelnemex.mom.router.DeepLinkActivity
import com.pelnemex.mom.router.RouteHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The statistics grid (a deep link into DeepLinkActivity) by day, week and month. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UsageStatisticsByPeriodTest {
    @Before fun setUp() = UsageDay.give()

    @After fun tearDown() = UsageDay.done()

    @Test fun showsEachPeriod() {
        // The route turns the URI into a start intent, which is then used to build
        // DeepLinkActivity as the host screen.
        RouteHandler.openUri(RuntimeEnvironment.getApplication(), Uri.parse("timemom://mom/home/usage_statistics"))
        val host = Robolectric.buildActivity(DeepLinkActivity::class.java, FSteps.opened(DeepLinkActivity::class.java)).setup().get()
        fun grid(): List<String> {
            // The grid reloads after each selection, so the looper is idled before its rows are
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            return UiSteps.rows(host.findViewById<RecyclerView>(R.id.rvUsage))
        }
        // From the daily buckets, Video's 90 minutes show as 1h30m0s and Reader's 60 as 1h0s: zero
        // minutes are dropped, but seconds always show.
        assertEquals(listOf("Video", "1h30m0s", "Reader", "1h0s"), grid())
        UsageDay.shot(host, "usage_statistics")
        val spinner = host.findViewById<Spinner>(R.id.spinner)
        // Position 1 is the week; false asks for no selection animation.
        spinner.setSelection(1, false)
        // The weekly buckets put Reader's 900 minutes, 15 hours, above Video's 600.
        assertEquals(listOf("Reader", "15h0s", "Video", "10h0s"), grid())
        spinner.setSelection(2, false)
        // 2400 minutes is 40 hours, shown as 1d16h0s; Reader has no monthly bucket, so it is
        // absent.
        assertEquals(listOf("Video", "1d16h0s"), grid())
        // A selection reported with no item view, as a restored spinner may, still loads the period.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 0, 0)
        // Position 0 brings back the day view even though a null view was passed.
        assertEquals(listOf("Video", "1h30m0s", "Reader", "1h0s"), grid())
    }
}
