/*
 * Tests the important-permission screen against Robolectric's system shadows. grant sets all four
 * system states at once. The screen must read them when it starts and again when it resumes, copy
 * them into preferences and show a success or failure icon on each row. Each row's click must
 * request the matching system settings screen or a WebActivity guide, and an already granted
 * battery exemption opens the exemption list instead.
 */
package com.pelnemex.mom.ui.setting

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.web.WebActivity
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import com.pelnemex.mom.ui.focus.FSteps
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** The important-permission screen shows and stores each permission's state and opens its settings. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GrantPermissionsTest : SignedIn() {
    /**
     * A getter rather than a stored value, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Sets the four states the screen checks: the usage-stats app op for this uid and package,
     * overlay drawing, battery-optimization exemption and notifications.
     */
    private fun grant(usage: Boolean, overlay: Boolean, battery: Boolean, notify: Boolean) {
        // MODE_IGNORED stands for a refused usage permission, and MODE_ALLOWED for a granted one.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
            android.os.Process.myUid(), app.packageName, if (usage) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_IGNORED)
        ShadowSettings.setCanDrawOverlays(overlay)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, battery)
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(notify)
    }

    @Test fun statesComeFromSystemAndAreStored() {
        grant(usage = true, overlay = false, battery = true, notify = false)
        // The controller is kept so the same activity can be paused and resumed later.
        val controller = Robolectric.buildActivity(ImportantPermissionSettingActivity::class.java).setup()
        val screen = controller.get()
        assertEquals(listOf(true, false, true, false), listOf(preferences.appUsePermission,
            preferences.windowPermission, preferences.antiBatteryPermission, preferences.notificationPermission))
        assertEquals(listOf(R.drawable.ic_success, R.drawable.ic_unsuccess, R.drawable.ic_success, R.drawable.ic_unsuccess),
            listOf(R.id.usageLayout, R.id.windowLayout, R.id.batteryLayout, R.id.notifyLayout).map { status(screen.findViewById(it)) })
        FSteps.shot(screen, "job57-grant-permissions")

        grant(usage = false, overlay = true, battery = false, notify = true)
        // Pausing and resuming the screen must re-read every state, so the stored flags flip to
        // the new values without the screen being rebuilt.
        controller.pause().resume()
        assertEquals(listOf(false, true, false, true), listOf(preferences.appUsePermission,
            preferences.windowPermission, preferences.antiBatteryPermission, preferences.notificationPermission))
        // Overlay is now granted, so its row's icon changes to success without the screen being
        // rebuilt.
        assertEquals(R.drawable.ic_success, status(screen.findViewById(R.id.windowLayout)))
    }

    @Test fun eachRowOpensItsSettingsScreen() {
        grant(usage = false, overlay = false, battery = false, notify = false)
        val screen = Robolectric.buildActivity(ImportantPermissionSettingActivity::class.java).setup().get()
        fun open(id: Int): Intent {
            screen.findViewById<View>(id).performClick()
            // Waits until the click has recorded a start request. Taking it off the queue leaves
            // the next open to see only its own request.
            TestServer.waitFor { shadowOf(app).peekNextStartedActivity() != null }
            return shadowOf(app).nextStartedActivity
        }
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, open(R.id.usageLayout).action)
        open(R.id.windowLayout).let {
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, it.action)
            // The overlay and battery requests target this app through a "package:" data URI.
            assertEquals("package:${app.packageName}", it.dataString)
        }
        open(R.id.batteryLayout).let {
            assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, it.action)
            assertEquals("package:${app.packageName}", it.dataString)
        }
        open(R.id.notifyLayout).let {
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, it.action)
            // The notification settings screen gets the package as an extra instead of a URI.
            assertEquals(app.packageName, it.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        }
        // Self-start and task lock both open WebActivity with extra_go_setting set to true.
        for (row in listOf(R.id.selfStart, R.id.taskLockLayout)) {
            val guide = open(row)
            assertEquals(WebActivity::class.java.name, guide.component?.className)
            assertEquals(true, guide.getBooleanExtra("extra_go_setting", false))
        }
    }

    /**
     * With the exemption already granted, the battery row must open the general exemption list
     * instead of the per-app request checked above.
     */
    @Test fun exemptAppOpensBatteryExemptionList() {
        grant(usage = false, overlay = false, battery = true, notify = false)
        val screen = Robolectric.buildActivity(ImportantPermissionSettingActivity::class.java).setup().get()
        val list = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
        val settings = ComponentName("com.android.settings", "com.android.settings.Settings")
        // Registers a settings activity whose filter matches the list action in the default
        // category, so the intent has an activity to resolve to.
        shadowOf(app.packageManager).addActivityIfNotPresent(settings)
        shadowOf(app.packageManager).addIntentFilterForActivity(settings, IntentFilter(list.action).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        screen.findViewById<View>(R.id.batteryLayout).performClick()
        assertEquals(list.action, shadowOf(app).nextStartedActivity.action)
    }

    /**
     * status is shared with SettingRowsTest, whose rows use the same ids. It returns the resource
     * id that the left compound drawable of the row's tvDesc was created from.
     */
    companion object {
        /** The icon a permission row shows: ic_success (granted) or ic_unsuccess (not). */
        fun status(row: View): Int =
            shadowOf(row.findViewById<TextView>(R.id.tvDesc).compoundDrawables[0]).createdFromResId
    }
}
