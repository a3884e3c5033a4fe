/*
 * Seeds two limit tasks directly on the server, opens the reminder screen and uses row 0's popup
 * twice. Its false button deletes the first task, so one row is left both on screen and on the
 * server. Its true button then requests the editor for the remaining task.
 */
package com.pelnemex.mom.ui.setting

import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.data.request.DurationLimitRequest
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.TestServer.list
import com.pelnemex.mom.TestServer.post
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A row's popup "删除" deletes that task; "修改" opens it in the editor. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeleteAppLimitTaskTest : SignedIn() {
    @Test fun deleteFromTheRowPopup() {
        post(server, "saveDurationLimit", """{"name":"少刷视频","apps":["org.example.video"],"dailyDuration":60,"dailyLightenCount":10,"weekday":[1]}""")
        // saveDurationLimit accepts this second task with an empty weekday list.
        post(server, "saveDurationLimit", """{"name":"少玩游戏","apps":["org.example.game"],"dailyDuration":45,"dailyLightenCount":5,"weekday":[]}""")
        val main = FSteps.startMain()
        FSteps.settingTab(main)
        val screen = FSteps.open(main, R.id.reminderLayout, TiredRemindActivity::class.java)
        val rows = screen.findViewById<RecyclerView>(R.id.recyclerView)
        TestServer.waitFor { rows.adapter!!.itemCount == 2 }

        FSteps.tapRow(rows, 0)
        FSteps.shot(screen, "job38-limit-task-popup")
        FSteps.popupButton(screen, false)
        TestServer.waitFor { rows.adapter!!.itemCount == 1 }
        // The only name the server still lists is that of the task left on screen, which shows the
        // deleted row was the first task.
        assertEquals(listOf("少玩游戏"), list(server, "listDurationLimit").map { it["name"].asString })

        FSteps.tapRow(rows, 0)
        FSteps.popupButton(screen, true)
        val edit = FSteps.started(AppLimitSettingActivity::class.java)
        // The editor receives the task as a DurationLimitRequest parcel under duration_limit, the
        // same extra that AppLimitRulesTest passes to the editor.
        assertEquals("少玩游戏", edit.getParcelableExtra<DurationLimitRequest>("duration_limit")!!.name)
    }
}
