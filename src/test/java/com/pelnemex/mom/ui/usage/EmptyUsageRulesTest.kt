/*
 * Sets up a day with usage access granted but no usage recorded, and checks two screens that must
 * cope with that. The statistics deep link leads to the system's usage access settings page, and
 * the 24-hour list shows a listed app at 0%. setUp moves both time zones to past noon and tearDown
 * puts them back, so each test runs in the same kind of day whatever the hour.
 */
package com.pelnemex.mom.ui.usage

import android.app.usage.UsageStatsManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.widget.ListView
import com.pelnemex.mom.R
import com.pelnemex.mom.router.DeepLinkActivity
import com.pelnemex.mom.router.RouteHandler
import com.pelnemex.mom.ui.UiSteps.texts
import com.pelnemex.mom.ui.focus.FSteps
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
import java.time.Duration

/** Usage screens given no usage: statistics lead to the settings page, the 24-hour list shows 0%. */
@RunWith(RobolectricTestRunner::class)
class EmptyUsageRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * used = false installs Video and Reader and grants access, but records no events and no
     * buckets.
     */
    @Before fun setUp() = UsageDay.give(used = false)

    @After fun tearDown() = UsageDay.done()

    @Test fun statisticsWithoutDataOpenUsageAccessSettings() {
        // The route is opened first, and DeepLinkActivity is then built with the intent for it.
        RouteHandler.openUri(app, Uri.parse("timemom://mom/home/usage_statistics"))
        Robolectric.buildActivity(DeepLinkActivity::class.java, FSteps.opened(DeepLinkActivity::class.java)).setup()
        // Lets the main looper run for 100 ms so that the work the screen posted on start has run
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, opened.action)
        // The bitwise and is nonzero only when FLAG_ACTIVITY_NEW_TASK is set on the settings
        // intent.
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test fun lastDayWithNothingInFrontShowsZeroShares() {
        val now = System.currentTimeMillis()
        // This bucket runs from a minute ago to now with no foreground time, so the total is 0,
        // yet Reader must still get a row.
        shadowOf(app.getSystemService(UsageStatsManager::class.java)!!).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
            UsageStatsBuilder.newBuilder().setPackageName(UsageDay.READER).setFirstTimeStamp(now - 60_000).setLastTimeStamp(now).build())
        val screen = Robolectric.buildActivity(UsageActivity::class.java).setup().get()
        val list = screen.findViewById<ListView>(R.id.listView)
        // getView with a null convertView builds the row fresh, and texts reads its labels in
        // order: name, share, minutes.
        assertEquals(listOf("Reader", "(0%)", "0分钟"), texts(list.adapter.getView(0, null, list)))
    }
}
