/*
 * Seeds the server's fatigue config, opens the Setting tab and checks that the switches and local
 * preferences mirror it without writing anything back. A pressed tap on the lock switch must then
 * save tiredLockApp to the server, and the keys seeded earlier must survive that save.
 */
package com.pelnemex.mom.ui.setting

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.MainTabs
import com.pelnemex.mom.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Setting tab's fatigue switches: they show the server's config, and only a user's tap saves one. */
@RunWith(RobolectricTestRunner::class)
class SettingSwitchesTest : SignedIn() {
    /**
     * Each setting row holds one switch under the shared id switchBtn, so the row id picks which
     * switch.
     */
    private fun View.switch(row: Int) = findViewById<View>(row).findViewById<SwitchCompat>(R.id.switchBtn)
    /**
     * Fetches the config from the server on every call, so each check sees what was saved rather
     * than an earlier read.
     */
    private fun config() = TestServer.post(server, "getTired")["config"].asJsonObject

    @Test fun switchesShowServerConfigAndTapSaves() {
        TestServer.post(server, "setTired", """{"config":{"superviseAppPopupRemind":true,"dailyDuration":90}}""")
        val tab = MainTabs.open<SettingFragment>(R.id.setting).requireView()
        TestServer.waitFor { tab.switch(R.id.superviseRemindLayout).isChecked }
        assertTrue(preferences.superviseAppPopupRemind)
        assertFalse(tab.switch(R.id.tiredLockLayout).isChecked)
        // A missing key counts as false, so this passes whether the server holds false or nothing
        // at all.
        assertEquals(false, config()["tiredLockApp"]?.asBoolean ?: false)

        // The switch is marked pressed before the click so that the click reads as a user's tap.
        tab.switch(R.id.tiredLockLayout).apply { isPressed = true; performClick() }
        TestServer.waitFor { config()["tiredLockApp"]?.asBoolean == true }
        assertTrue(preferences.tiredLockApp)
        // The save merges into the stored config: the seeded 90 and remind flag are still there.
        assertEquals(90, config()["dailyDuration"].asInt)
        assertTrue(config()["superviseAppPopupRemind"].asBoolean)
    }
}
