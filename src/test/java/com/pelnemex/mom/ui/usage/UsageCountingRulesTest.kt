/*
 * Adds usage that today's count must leave out, then checks that the app list still shows only
 * Video's 90 and Reader's 60 minutes. The excluded usage is Video's 90 minutes ending before
 * midnight, an installed launcher package's 300 minutes and an uninstalled package's 400 minutes.
 */
package com.pelnemex.mom.ui.usage

import android.app.usage.UsageEvents.Event.MOVE_TO_BACKGROUND
import com.pelnemex.mom.ui.UiSteps
import com.pelnemex.mom.ui.focus.FSteps
import android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND
import android.app.usage.UsageStatsManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.util.TimeUtil
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Today's usage counts only today's foreground time of installed apps that are not the launcher. */
@RunWith(RobolectricTestRunner::class)
class UsageCountingRulesTest : SignedIn() {
    @Before fun setUp() { UsageDay.give() }

    @Test fun leavesOutYesterdayTheLauncherAndRemovedApps() {
        val app = RuntimeEnvironment.getApplication()
        // The launcher package is installed, so its row must be dropped for being the launcher and
        // not for being missing.
        FSteps.install("com.miui.home", "Home")
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java)!!)
        // Gives midnight as the app counts the day; UsageDay has moved the zones so that now is
        // past noon and midnight lies about 12 hours back.
        val midnight = TimeUtil.getDayStartMillis(System.currentTimeMillis())
        // From 100 to 10 minutes before midnight this lies wholly in yesterday, so Video's total
        // for today stays at 90.
        usage.addEvent(UsageDay.VIDEO, midnight - 100 * UsageDay.MIN, MOVE_TO_FOREGROUND)
        usage.addEvent(UsageDay.VIDEO, midnight - 10 * UsageDay.MIN, MOVE_TO_BACKGROUND)
        for ((pkg, minutes) in listOf("com.miui.home" to 300L, "com.example.removed" to 400L)) {
            // Both spans start 30 minutes after midnight and end 5.5 and 7.2 hours after it, well
            // before now, so only the kind of package keeps them out.
            usage.addEvent(pkg, midnight + 30 * UsageDay.MIN, MOVE_TO_FOREGROUND)
            usage.addEvent(pkg, midnight + (30 + minutes) * UsageDay.MIN, MOVE_TO_BACKGROUND)
        }

        val screen = Robolectric.buildActivity(UsagestatsActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for any row, then requires exactly the two expected rows; any excluded time
        // counted would change both the shares and the times.
        TestServer.waitFor { list.adapter!!.itemCount > 0 }
        assertEquals(listOf("Video com.example.video", "（60%）", "01小时30分钟", "Reader com.example.reader", "（40%）", "01小时00分钟"),
            UiSteps.rows(list))
    }
}
