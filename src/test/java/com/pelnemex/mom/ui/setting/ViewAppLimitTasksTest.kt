/*
 * Saves one limit task on the server, then walks from the main screen through the Setting tab into
 * the fatigue reminder screen and reads its row. A second task is saved straight to the server,
 * and it only appears once RefreshLimitTaskEvent is sent. Each row is read as a pair of name and
 * formatted daily duration.
 */
package com.pelnemex.mom.ui.setting

import androidx.recyclerview.widget.RecyclerView
import com.drake.channel.sendEvent
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.event.RefreshLimitTaskEvent
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.TestServer.post
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The fatigue screen lists the limit tasks (name, daily duration) and reloads on RefreshLimitTaskEvent. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewAppLimitTasksTest : SignedIn() {
    @Test fun listsAndReloads() {
        post(server, "saveDurationLimit", """{"name":"少刷视频","apps":["org.example.video"],"dailyDuration":60,"dailyLightenCount":10,"weekday":[1]}""")
        val main = FSteps.startMain()
        FSteps.settingTab(main)
        val screen = FSteps.open(main, R.id.reminderLayout, TiredRemindActivity::class.java)
        val rows = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter fills only after the server answers, so the count is waited on before the
        // rows are laid out and read.
        TestServer.waitFor { rows.adapter!!.itemCount == 1 }
        FSteps.layout(rows)
        // dailyDuration is in minutes: 60 shows with an hour part and a 0 minute part, while 45
        // shows as minutes alone.
        assertEquals("少刷视频" to "1小时0分", FSteps.texts(rows.getChildAt(0)))

        post(server, "saveDurationLimit", """{"name":"少玩游戏","apps":["org.example.game"],"dailyDuration":45,"dailyLightenCount":5,"weekday":[]}""")
        // Nothing on the screen saw the second save, so without this event the list would stay at
        // one row.
        sendEvent(RefreshLimitTaskEvent())
        TestServer.waitFor { rows.adapter!!.itemCount == 2 }
        FSteps.layout(rows)
        // The newer task lands at position 1, after the task saved first.
        assertEquals("少玩游戏" to "45分", FSteps.texts(rows.getChildAt(1)))
        FSteps.shot(screen, "job35-limit-tasks")
    }
}
