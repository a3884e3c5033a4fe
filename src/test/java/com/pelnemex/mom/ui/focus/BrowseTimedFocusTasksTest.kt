package com.pelnemex.mom.ui.focus

import androidx.recyclerview.widget.RecyclerView
import com.drake.channel.sendEvent
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.event.RefreshTimingFocusListEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.MomServer

/** Job 26: the timed-task list shows the type-3 tasks and reloads on RefreshTimingFocusListEvent. */
@RunWith(RobolectricTestRunner::class)
class BrowseTimedFocusTasksTest {
    private lateinit var server: MomServer

    @Before fun setUp() { server = TestServer.start(); TestServer.signIn(server) }
    @After fun tearDown() = server.stop()

    @Test fun listsTimedTasksAndReloads() {
        ServerCalls.post(server, "saveFocus", """{"type":3,"focusName":"晨读","focusStart":480,"focusTime":30,"isOpenStatus":true}""")
        ServerCalls.post(server, "saveFocus", """{"type":1,"focusName":"普通专注","focusTime":25}""")
        val activity = Robolectric.buildActivity(TimingFocusListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        TestServer.waitFor { list.adapter!!.itemCount == 1 }
        TestServer.waitFor { list.childCount == 1 }
        assertEquals("晨读" to "开启", ServerCalls.texts(list.getChildAt(0)))

        ServerCalls.post(server, "saveFocus", """{"type":3,"focusName":"午休","focusStart":780,"focusTime":60,"isOpenStatus":false}""")
        sendEvent(RefreshTimingFocusListEvent())
        TestServer.waitFor { list.childCount == 2 }
        assertEquals("午休" to "关闭", ServerCalls.texts(list.getChildAt(1)))
        ServerCalls.shot(activity, "job26-timed-focus-list")
    }
}
