package com.pelnemex.mom.ui.usage

import android.widget.ListView
import com.pelnemex.mom.R
import com.pelnemex.mom.ui.UiSteps.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Job 13: UsageActivity (declared, no route) lists the last 24 hours' apps, most used first. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Last24HoursUsageTest {
    @Before fun setUp() = UsageDay.give()

    @After fun tearDown() = UsageDay.done()

    @Test fun listsTheLastDay() {
        val screen = Robolectric.buildActivity(UsageActivity::class.java).setup().get()
        UsageDay.shot(screen, "usage_24h")
        val list = screen.findViewById<ListView>(R.id.listView)
        val shown = (0 until list.adapter.count).flatMap { texts(list.adapter.getView(it, null, list)) }
        assertEquals(listOf("Video", "(60%)", "90分钟", "Reader", "(40%)", "60分钟"), shown)
    }
}
