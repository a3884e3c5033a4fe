/*
 * Creates a limit task through the full UI path: Setting tab, reminder screen, editor and app
 * chooser. It reads the task back from the server's listDurationLimit and checks that each picker
 * is tied to a stored field. It then edits the task's name from the row popup and requires the
 * edit to update the same task id while keeping its apps.
 */
package com.pelnemex.mom.ui.setting

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.ui.focus.FSteps.desc
import com.pelnemex.mom.TestServer.list
import com.pelnemex.mom.ui.focus.FSteps.tapRow
import com.pelnemex.mom.ui.whitelist.AppUsageAdapter
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A limit task is created (name, an app picked from the installed ones, duration, count, days) and edited. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateAppLimitTaskTest : SignedIn() {

    @Before fun prepare() {
        // Installs two fake apps so the chooser lists more than the one that is picked.
        FSteps.install("org.example.video", "视频")
        FSteps.install("org.example.reader", "阅读")
    }


    @Test fun createThenEdit() {
        val main = FSteps.startMain()
        FSteps.settingTab(main)
        val tired = FSteps.open(main, R.id.reminderLayout, TiredRemindActivity::class.java)
        val create = FSteps.open(tired, R.id.fabAdd, AppLimitSettingActivity::class.java)
        create.findViewById<View>(R.id.taskNameLayout).performClick()
        FSteps.input(create, "少刷视频")
        val chooser = FSteps.open(create, R.id.limitAppLayout, ChooseAppListActivity::class.java)
        val apps = chooser.findViewById<RecyclerView>(R.id.recyclerView)
        TestServer.waitFor { (apps.adapter as AppUsageAdapter).data.any { it.packageName == "org.example.video" } }
        FSteps.shot(chooser, "job36-choose-app")
        // Taps the video app by its index in the adapter, because the test does not fix the order
        // of the list.
        tapRow(apps, (apps.adapter as AppUsageAdapter).data.indexOfFirst { it.packageName == "org.example.video" })
        TestServer.waitFor { chooser.isFinishing }
        val chosen = create.findViewById<RecyclerView>(R.id.appRecyclerView)
        TestServer.waitFor { chosen.adapter!!.itemCount == 1 }

        create.findViewById<View>(R.id.dailyDurationLayout).performClick()
        // 1 hour 0 minutes, later stored as dailyDuration 60.
        FSteps.pick(create, R.id.hourPicker to 1, R.id.minutePicker to 0)
        create.findViewById<View>(R.id.dailyLightenCountLayout).performClick()
        FSteps.pick(create, R.id.timePicker to 2)
        // Index 2 of the count picker shows 15, which is also the saved dailyLightenCount.
        assertEquals("15", desc(create.findViewById(R.id.dailyLightenCountLayout)))
        tapRow(create.findViewById(R.id.dayRecyclerView), 0)
        // Day rows 0 and 5 are stored as weekday [1,6], each one more than its row index.
        tapRow(create.findViewById(R.id.dayRecyclerView), 5)
        FSteps.shot(create, "job36-limit-task-editor")
        create.findViewById<View>(R.id.tvConfirm).performClick()
        TestServer.waitFor { create.isFinishing }

        val saved = list(server, "listDurationLimit").single()
        assertEquals("少刷视频", saved["name"].asString)
        assertEquals("""["org.example.video"]""", saved["apps"].toString())
        assertEquals(listOf(60, 15), listOf(saved["dailyDuration"].asInt, saved["dailyLightenCount"].asInt))
        assertEquals("[1,6]", saved["weekday"].toString())
        val rows = tired.findViewById<RecyclerView>(R.id.recyclerView)
        // The reminder screen must show the new task as its only row before the popup is used.
        TestServer.waitFor { rows.adapter!!.itemCount == 1 }

        // edit through the row's "修改": the saved app comes back chosen
        tapRow(rows, 0)
        // The popup's true button requests the editor. The editor is then built from the intent
        // that FSteps.started recorded for it, which carries the saved task.
        FSteps.popupButton(tired, true)
        val edit = Robolectric.buildActivity(AppLimitSettingActivity::class.java,
            FSteps.started(AppLimitSettingActivity::class.java)).setup().get()
        TestServer.waitFor { edit.findViewById<RecyclerView>(R.id.appRecyclerView).adapter!!.itemCount == 1 }
        edit.findViewById<View>(R.id.taskNameLayout).performClick()
        FSteps.input(edit, "少看视频")
        edit.findViewById<View>(R.id.tvConfirm).performClick()
        TestServer.waitFor { edit.isFinishing }
        val edited = list(server, "listDurationLimit").single()
        // A matching id means the edit updated the task in place, and single() fails if a second
        // task was created instead.
        assertEquals(saved["id"], edited["id"])
        assertEquals("少看视频", edited["name"].asString)
        assertEquals(saved["apps"], edited["apps"])
    }
}
