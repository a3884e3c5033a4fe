/*
 * Walks the white-list flow from the focus settings hub: the hub's click starts an activity, and
 * the intent Robolectric recorded for it builds WhiteListActivity. With two fake apps installed,
 * tapping their rows in the full list adds them to the white list, which is checked both in the
 * second list and on the test server. Removal then takes two paths: the messages package only gets
 * a toast, while the other app goes once its confirm popup is accepted.
 */
package com.pelnemex.mom.ui.whitelist

import com.pelnemex.mom.TestServer
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.SignedIn
import org.robolectric.RuntimeEnvironment
import com.pelnemex.mom.R
import com.pelnemex.mom.ui.setting.FocusSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.pelnemex.mom.ui.focus.FSteps
import org.robolectric.annotation.GraphicsMode

/** The white list, opened from the focus settings hub. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ManageWhiteListTest : SignedIn() {
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        FSteps.install("org.example.notes", "Notes")
        FSteps.install("com.android.mms", "Messages")
    }

    /**
     * Reads the white list back from the test server's whiteList endpoint as package names, so the
     * assertions check what was saved and not only what is shown.
     */
    private fun whiteOnServer() = TestServer.post(server, "whiteList")["list"].asJsonArray.map { it.asString }

    @Test fun addAndRemoveApps() {
        val hub = Robolectric.buildActivity(FocusSettingActivity::class.java).setup().get()
        hub.findViewById<android.view.View>(R.id.whiteAppLayout).performClick()
        val screen = Robolectric.buildActivity(WhiteListActivity::class.java,
            shadowOf(app).nextStartedActivity).setup().get()
        val all = screen.findViewById<RecyclerView>(R.id.recyclerView)
        val white = screen.findViewById<RecyclerView>(R.id.whiteRecyclerView)
        TestServer.waitFor { all.adapter!!.itemCount >= 2 }
        // Row indexes come from the adapter's data, so the taps do not depend on the order in
        // which the apps are listed.
        val names = (all.adapter as AppUsageAdapter).data.map { it.packageName }

        FSteps.tapRow(all, names.indexOf("org.example.notes"))
        TestServer.waitFor { white.adapter!!.itemCount == 1 }
        FSteps.tapRow(all, names.indexOf("com.android.mms"))
        TestServer.waitFor { white.adapter!!.itemCount == 2 }
        FSteps.shot(screen, "job39-white-list")
        assertEquals(setOf("org.example.notes", "com.android.mms"), whiteOnServer().toSet())
        FSteps.tapRow(white, 0)
        assertEquals("Messages", screen.findViewById<TextView>(R.id.tvAppName).text.toString())

        // a default package stays: a toast, no confirm
        FSteps.tapRow(white, (white.adapter as AppUsageAdapter).data.indexOfFirst { it.packageName == "com.android.mms" })
        assertEquals("默认白名单应用，无法删除", ShadowToast.getTextOfLatestToast())
        // another app goes after the confirm
        FSteps.tapRow(white, (white.adapter as AppUsageAdapter).data.indexOfFirst { it.packageName == "org.example.notes" })
        FSteps.popupButton(screen, true)
        TestServer.waitFor { white.adapter!!.itemCount == 1 }
        assertEquals(listOf("com.android.mms"), whiteOnServer())
    }
}
