/*
 * Covers the limit editor's checks and the app chooser's eight-app cap, with nine fake packages
 * installed before each test. The first test presses confirm after filling each field in turn and
 * expects a toast naming the next missing field; nothing may reach the server. The second opens an
 * existing task with eight apps and expects a ninth pick to be refused. It then removes one chosen
 * app and checks that the seven saved apps leave it out.
 */
package com.pelnemex.mom.ui.setting

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.data.request.DurationLimitRequest
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.TestServer.list
import com.pelnemex.mom.ui.focus.FSteps.pick
import com.pelnemex.mom.ui.whitelist.AppUsageAdapter
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The limit editor's checks and the app pick's limits. */
@RunWith(RobolectricTestRunner::class)
class AppLimitRulesTest : SignedIn() {
    /**
     * Nine packages, one more than the eight-app cap, so the chooser always has an extra app to
     * offer.
     */
    private val packages = (1..9).map { "org.example.app$it" }

    @Before fun prepare() {
        // Each package is installed with a label taken from the text after its last dot, such as
        // "app1".
        packages.forEach { FSteps.install(it, it.substringAfterLast('.')) }
    }


    /**
     * Builds the editor with the request as the duration_limit extra. The default null gives an
     * empty editor for a new task.
     */
    private fun editor(request: DurationLimitRequest? = null) = Robolectric.buildActivity(AppLimitSettingActivity::class.java,
        Intent(FSteps.app, AppLimitSettingActivity::class.java).putExtra("duration_limit", request)).setup().get()

    @Test fun eachMissingFieldBlocksTheSave() {
        val screen = editor()
        // Resets the toasts before clicking, so the latest toast can only come from this confirm
        // click.
        fun refused(toast: String) {
            ShadowToast.reset()
            screen.findViewById<View>(R.id.tvConfirm).performClick()
            FSteps.idle()
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        refused("请输入任务名称")
        screen.findViewById<View>(R.id.taskNameLayout).performClick()
        FSteps.input(screen, "少刷视频")
        refused("请选择限制应用")
        val chooser = FSteps.open(screen, R.id.limitAppLayout, ChooseAppListActivity::class.java)
        // Waits until all nine installed apps are listed in the chooser before tapping a row.
        TestServer.waitFor { chooser.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount >= 9 }
        FSteps.tapRow(chooser.findViewById(R.id.recyclerView), 0)
        TestServer.waitFor { screen.findViewById<RecyclerView>(R.id.appRecyclerView).adapter!!.itemCount == 1 }
        refused("请选择每日使用时长")
        screen.findViewById<View>(R.id.dailyDurationLayout).performClick()
        pick(screen, R.id.hourPicker to 0, R.id.minutePicker to 30)
        refused("请选择每日点亮次数")
        // Every confirm was refused, so the server must still list no limit task.
        assertTrue(list(server, "listDurationLimit").isEmpty())
    }

    @Test fun atMostEightAppsAndARemovedOneIsNotSaved() {
        val screen = editor(DurationLimitRequest(name = "少玩", apps = packages.take(8).toMutableList(),
            dailyDuration = 30, dailyLightenCount = 5, weekday = mutableListOf(1)))
        val chosen = screen.findViewById<RecyclerView>(R.id.appRecyclerView)
        TestServer.waitFor { chosen.adapter!!.itemCount == 8 }
        val chooser = FSteps.open(screen, R.id.limitAppLayout, ChooseAppListActivity::class.java)
        TestServer.waitFor { chooser.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount >= 9 }
        // With eight apps already chosen, tapping the ninth row must show the cap toast and leave
        // the chooser open.
        FSteps.tapRow(chooser.findViewById(R.id.recyclerView), 8)
        assertEquals("最多选择8个应用", ShadowToast.getTextOfLatestToast())
        assertFalse(chooser.isFinishing)

        // Records the first chosen app's package before it is removed, so the saved list can be
        // checked for its absence.
        val removed = (chosen.adapter as AppUsageAdapter).data[0].packageName
        FSteps.tapRow(chosen, 0)
        // The tap on a chosen row opens a popup, which is answered with its true button. The
        // chosen count then drops from eight to seven.
        FSteps.popupButton(screen, true)
        assertEquals(7, chosen.adapter!!.itemCount)
        screen.findViewById<View>(R.id.tvConfirm).performClick()
        TestServer.waitFor { screen.isFinishing }
        // single() also fails if the save created more than one task.
        val apps = list(server, "listDurationLimit").single()["apps"].asJsonArray.map { it.asString }
        assertEquals(7, apps.size)
        assertFalse(apps.contains(removed))
    }
}
