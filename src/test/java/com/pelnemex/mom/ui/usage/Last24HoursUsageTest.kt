/*
 * Records UsageDay's day, opens UsageActivity and flattens every row's texts in order. Extra daily
 * buckets then test two apps with tied times and an app whose time spans two buckets. Each row
 * reads as three texts (name, share, minutes), and the share is the app's minutes over the list's
 * total. The shares shown are truncated, not rounded.
 */
package com.pelnemex.mom.ui.usage

import android.app.usage.UsageStatsManager
import android.os.Parcel
import android.widget.ListView
import com.pelnemex.mom.R
import com.pelnemex.mom.data.response.AppUsage
import com.pelnemex.mom.ui.UiSteps.texts
import com.pelnemex.mom.ui.focus.FSteps
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder

/** UsageActivity (declared, no route) lists the last 24 hours' apps, most used first. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Last24HoursUsageTest {
    /**
     * Installs Video and Reader and puts 90 and 60 foreground minutes in today's daily buckets,
     * with the clocks past noon.
     */
    @Before fun setUp() = UsageDay.give()

    @After fun tearDown() = UsageDay.done()

    private fun shown(): List<String> {
        val list = Robolectric.buildActivity(UsageActivity::class.java).setup().get().findViewById<ListView>(R.id.listView)
        // Builds a new activity on every call, so buckets added beforehand are in its query.
        // Flattening drops the row bounds, which callers get back with chunked(3).
        return (0 until list.adapter.count).flatMap { texts(list.adapter.getView(it, null, list)) }
    }

    /** Adds a daily bucket for [pkg] with [minutes] in front, from [from] to [to] ms ago. */
    private fun bucket(pkg: String, minutes: Long, from: Long, to: Long) {
        // from and to count back from this instant, so from must be the larger of the two for the
        // bucket to run forward in time.
        val now = System.currentTimeMillis()
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager::class.java)!!).addUsageStats(
            UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(now - from)
                .setLastTimeStamp(now - to).setTotalTimeInForeground(minutes * UsageDay.MIN).build())
    }

    @Test fun listsTheLastDay() {
        val screen = Robolectric.buildActivity(UsageActivity::class.java).setup().get()
        UsageDay.shot(screen, "usage_24h")
        val list = screen.findViewById<ListView>(R.id.listView)
        val shown = (0 until list.adapter.count).flatMap { texts(list.adapter.getView(it, null, list)) }
        // 90 of 150 minutes is 60% and 60 of 150 is 40%, with the most used app first.
        assertEquals(listOf("Video", "(60%)", "90分钟", "Reader", "(40%)", "60分钟"), shown)
        // A row, icon and all, can travel in a bundle.
        val parcel = Parcel.obtain().apply { (list.adapter.getItem(0) as AppUsage).writeToParcel(this, 0); setDataPosition(0) }
        assertNotNull(AppUsage.createFromParcel(parcel).appIcon)
    }

    @Test fun appsWithEqualTimesAllShow() {
        FSteps.install("com.example.notes", "Notes")
        // Notes gets 60 minutes in a bucket from 12 hours ago to now, tying with Reader and
        // raising the total to 210.
        bucket("com.example.notes", 60, 12 * 60 * UsageDay.MIN, 0)
        val rows = shown().chunked(3)
        // 90 of 210 is 42.86%, shown as 42, so shares are truncated.
        assertEquals(listOf("Video", "(42%)", "90分钟"), rows[0])
        // Reader and Notes tie and their order is not fixed, so they are compared as a set; both
        // must still be listed, each at 60 of 210, which truncates to 28%.
        assertEquals(setOf(listOf("Reader", "(28%)", "60分钟"), listOf("Notes", "(28%)", "60分钟")), rows.drop(1).toSet())
    }

    @Test fun yesterdaysBucketAddsToTheSameApp() {
        // A Video bucket from 36 to 12 hours ago adds 30 minutes to Video's row: 120 of 180 is
        // 66.7%, shown as 66, and Reader's 60 of 180 shows as 33.
        bucket(UsageDay.VIDEO, 30, 36 * 60 * UsageDay.MIN, 12 * 60 * UsageDay.MIN)
        assertEquals(listOf("Video", "(66%)", "120分钟", "Reader", "(33%)", "60分钟"), shown())
    }
}
