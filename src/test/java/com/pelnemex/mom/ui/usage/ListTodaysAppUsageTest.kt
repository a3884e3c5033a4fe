/*
 * Opens Home through UsageDay, taps the usage entry and builds the UsagestatsActivity it asked
 * for, then checks today's two rows. A later scan through the screen's MainViewModel then adds a
 * third app to the adapter, while the list delivered first keeps its two entries. Today's times
 * come from the foreground and background events UsageDay records, 90 and 60 minutes.
 */
package com.pelnemex.mom.ui.usage

import android.widget.TextView
import com.pelnemex.mom.ui.UiSteps
import com.pelnemex.mom.ui.focus.FSteps
import android.app.usage.UsageEvents.Event.MOVE_TO_BACKGROUND
import android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND
import android.app.usage.UsageStatsManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.ui.amount.MainViewModel
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Home's "使用详情" lists today's apps with their time and share, most used first. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ListTodaysAppUsageTest : SignedIn() {
    /**
     * give() moves both clocks past noon, installs Video and Reader and records their events.
     */
    @Before fun setUp() { UsageDay.give() }

    @Test fun listsTodaysApps() {
        UsageDay.home().findViewById<TextView>(R.id.tvUsage).performClick()
        val screen = Robolectric.buildActivity(UsagestatsActivity::class.java, FSteps.opened(UsagestatsActivity::class.java)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // The list fills only after the usage scan, so the item count is waited for.
        TestServer.waitFor { list.adapter!!.itemCount == 2 }
        UsageDay.shot(screen, "usage_list")
        // 90 and 60 minutes show as two-digit hours plus minutes, and the shares are 60% and 40%
        // of 150; each row reads name with package, share, then time.
        assertEquals(listOf("Video com.example.video", "（60%）", "01小时30分钟", "Reader com.example.reader", "（40%）", "01小时00分钟"),
            UiSteps.rows(list))

        // A later scan (as on returning to the screen) leaves the list already delivered as it was.
        val model = ViewModelProvider(screen)[MainViewModel::class.java]
        // Keeps the list object delivered first, so that after the rescan the test can check it
        // was not changed in place.
        val delivered = model.appDataResourceLive.value!!.data!!
        FSteps.install("com.example.notes", "Notes")
        val usage = shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager::class.java)!!)
        val now = System.currentTimeMillis()
        // Notes is in front for one minute, from four minutes ago to three, so the rescan finds a
        // third app.
        usage.addEvent("com.example.notes", now - 4 * UsageDay.MIN, MOVE_TO_FOREGROUND)
        usage.addEvent("com.example.notes", now - 3 * UsageDay.MIN, MOVE_TO_BACKGROUND)
        model.getAllOpenedApps()
        TestServer.waitFor { list.adapter!!.itemCount == 3 }
        // The rescan delivers a new list: the first delivery still holds 2 entries, while the
        // adapter now shows 3.
        assertEquals(2, delivered.size)
    }
}
