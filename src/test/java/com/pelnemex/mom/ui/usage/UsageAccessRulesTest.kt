/*
 * Installs the usage apps with usage access set to ignored, then opens each usage screen. Home and
 * the app list show a permission popup whose confirm button leads to the system's usage access
 * settings. The 24-hour list hides itself behind a permission button. Once access is granted,
 * taking the app list through leave and return loads its rows.
 */
package com.pelnemex.mom.ui.usage

import android.app.AppOpsManager
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ui.UiSteps.texts
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.ui.focus.FSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Without usage access each usage screen asks for it and leads to the system's settings page. */
@RunWith(RobolectricTestRunner::class)
class UsageAccessRulesTest : SignedIn() {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * granted = false sets OPSTR_GET_USAGE_STATS to MODE_IGNORED, but the day's events are still
     * recorded, so only the permission keeps them off the screens.
     */
    @Before fun setUp() { UsageDay.give(granted = false) }

    /**
     * Robolectric's nextStartedActivity takes the intent off the queue, so each start can be
     * checked only once.
     */
    private fun settingsOpened() = shadowOf(app).nextStartedActivity?.action == Settings.ACTION_USAGE_ACCESS_SETTINGS

    @Test fun homeAsksForAccess() {
        val home = UsageDay.home()
        // texts reads all text under the decor view, so the popup is found wherever it is
        // attached.
        assertTrue(texts(home.window.decorView).contains("获取必要权限"))
        FSteps.popupButton(home, true)
        assertTrue(settingsOpened())
    }

    @Test fun appListAsksThenLoadsOnReturn() {
        val controller = Robolectric.buildActivity(UsagestatsActivity::class.java).setup()
        val screen = controller.get()
        assertTrue(texts(screen.window.decorView).contains("获取必要权限"))
        FSteps.popupButton(screen, true)
        assertTrue(settingsOpened())
        // Nothing loads while access is missing, so the list stays empty after the popup.
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)

        // access granted in the settings page, then back
        shadowOf(app.getSystemService(AppOpsManager::class.java)!!).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // Takes the activity through leaving and returning, as coming back from the settings page
        // would; the load on return must see the new mode.
        controller.pause().stop().restart().start().resume()
        // Video and Reader, the two apps with events, fill the list once access is allowed.
        TestServer.waitFor { screen.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 2 }
    }

    @Test fun lastDayListShowsThePermissionButton() {
        val screen = Robolectric.buildActivity(UsageActivity::class.java).setup().get()
        // Without access the list is GONE and the permission button stands in for it.
        assertEquals(View.GONE, screen.findViewById<ListView>(R.id.listView).visibility)
        screen.findViewById<Button>(R.id.permission_button).performClick()
        assertTrue(settingsOpened())
    }
}
