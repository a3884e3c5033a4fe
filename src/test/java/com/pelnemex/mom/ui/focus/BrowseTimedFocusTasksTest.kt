/*
 * Robolectric test of the timed focus list opened from the Setting tab. Tasks are saved on the
 * server before the screen opens. Only the type 3 task is listed, so the screen shows one row. A
 * second type 3 task saved later appears only after RefreshTimingFocusListEvent is sent, which
 * makes the list reload to two rows.
 */
package com.pelnemex.mom.ui.focus

import androidx.recyclerview.widget.RecyclerView
import com.drake.channel.sendEvent
import com.pelnemex.mom.R
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.event.RefreshTimingFocusListEvent
import com.pelnemex.mom.TestServer.post
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Setting tab → timed focus: the type-3 tasks, reloaded on RefreshTimingFocusListEvent. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrowseTimedFocusTasksTest : SignedIn() {
    @Test fun listsTimedTasksAndReloads() {
        post(server, "saveFocus", """{"type":3,"focusName":"晨读","focusStart":480,"focusTime":30,"isOpenStatus":true}""")
        // A type 1 preset on the same server; it must not appear in the timed list.
        post(server, "saveFocus", """{"type":1,"focusName":"普通专注","focusTime":25}""")
        val main = FSteps.startMain()
        FSteps.settingTab(main)
        val screen = FSteps.open(main, R.id.timingFocusLayout, TimingFocusListActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        TestServer.waitFor { list.adapter!!.itemCount == 1 }
        // Rows exist as child views only after layout, so getChildAt needs this step.
        FSteps.layout(list)
        // The pair is the row's title and description, here the name and the status text for an
        // open task.
        assertEquals("晨读" to "开启", FSteps.texts(list.getChildAt(0)))

        post(server, "saveFocus", """{"type":3,"focusName":"午休","focusStart":780,"focusTime":60,"isOpenStatus":false}""")
        sendEvent(RefreshTimingFocusListEvent())
        TestServer.waitFor { list.adapter!!.itemCount == 2 }
        FSteps.layout(list)
        // The second row's status text differs from the first because this task was saved with
        // isOpenStatus false.
        assertEquals("午休" to "关闭", FSteps.texts(list.getChildAt(1)))
        FSteps.shot(screen, "job26-timed-focus-list")
    }
}
