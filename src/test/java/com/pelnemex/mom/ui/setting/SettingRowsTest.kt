/*
 * Clicks through the settings rows in two places, the Setting tab inside MainActivity (opened
 * through MainTabs) and the standalone SettingActivity. Each click must request the expected
 * screen or system settings action. The tab test first fixes two permission states and checks that
 * the tab shows the same icons as the permission screen.
 */
package com.pelnemex.mom.ui.setting

import android.app.AppOpsManager
import android.content.Intent
import android.provider.Settings
import android.view.View
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ui.amount.AmountActivity
import com.pelnemex.mom.ui.focus.TimingFocusListActivity
import com.pelnemex.mom.ui.MainTabs
import com.pelnemex.mom.ui.web.WebActivity
import com.pelnemex.mom.ui.whitelist.WhiteListActivity
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** The Setting tab (in MainActivity) and /app/settings show the permission states and open each row's screen. */
@RunWith(RobolectricTestRunner::class)
class SettingRowsTest : SignedIn() {
    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Clears earlier start requests, clicks the row, waits for a new request and returns it. Each
     * check therefore sees only the intent from its own click.
     */
    private fun open(root: View, id: Int): Intent {
        shadowOf(app).clearNextStartedActivities()
        root.findViewById<View>(id).performClick()
        TestServer.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    @Test fun settingTabRowsOpenTheirScreens() {
        // Granting usage access and refusing overlay give one success icon and one failure icon on
        // the tab.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
            android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        ShadowSettings.setCanDrawOverlays(false)
        val tab = MainTabs.open<SettingFragment>(R.id.setting).requireView()
        assertEquals(R.drawable.ic_success, GrantPermissionsTest.status(tab.findViewById(R.id.usageLayout)))
        assertEquals(R.drawable.ic_unsuccess, GrantPermissionsTest.status(tab.findViewById(R.id.windowLayout)))

        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, open(tab, R.id.usageLayout).action)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, open(tab, R.id.windowLayout).action)
        // The self-start row opens a WebActivity guide with extra_go_setting set to true, the same
        // as on the permission screen.
        assertEquals(true, open(tab, R.id.selfStart).also {
            assertEquals(WebActivity::class.java.name, it.component?.className)
        }.getBooleanExtra("extra_go_setting", false))
        // Rows that open the app's own screens, each checked by the class name of the component it
        // starts.
        val screens = mapOf(
            R.id.permissionLayout to ImportantPermissionSettingActivity::class.java,
            R.id.focusLayout to FocusSettingActivity::class.java,
            R.id.whiteAppLayout to WhiteListActivity::class.java,
            R.id.reminderLayout to TiredRemindActivity::class.java,
            R.id.timingFocusLayout to TimingFocusListActivity::class.java,
            R.id.penaltyLayout to AmountActivity::class.java)
        for ((row, screen) in screens) assertEquals(screen.name, open(tab, row).component?.className)
    }

    @Test fun settingsActivityRowsOpenTheirScreens() {
        // The decor view is used as the root, so the same open helper works for both the tab's
        // view and this activity.
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get().window.decorView
        assertEquals(ImportantPermissionSettingActivity::class.java.name, open(screen, R.id.permissionLayout).component?.className)
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, open(screen, R.id.usageLayout).action)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, open(screen, R.id.windowLayout).action)
        assertEquals(FocusSettingActivity::class.java.name, open(screen, R.id.focusLayout).component?.className)
    }
}
