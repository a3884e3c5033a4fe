/*
 * Tests the fatigue settings against the config object in the server's getTired reply. The first
 * test opens the reminder screen from the Setting tab and checks the loaded values. It sets the
 * daily duration to 3 h 30, turns on the lock switch and presses back, then requires a later
 * switch on the tab to resend those same thresholds. The second test taps a switch before the
 * tab's load reply arrives and checks that the other flags are kept.
 */
package com.pelnemex.mom.ui.setting

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelnemex.mom.MainScreen
import com.pelnemex.mom.R
import com.pelnemex.mom.TestServer
import com.pelnemex.mom.ext.preferences
import com.pelnemex.mom.ui.focus.FSteps
import com.pelnemex.mom.SignedIn
import com.pelnemex.mom.ui.focus.FSteps.desc
import com.pelnemex.mom.TestServer.post
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The fatigue screen loads and saves the thresholds on Back; a Setting-tab switch then saves with them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConfigureFatigueRulesTest : SignedIn() {
    /**
     * Each call posts getTired again, so it always returns the server's current config rather than
     * a cached copy.
     */
    private fun config() = post(server, "getTired")["config"].asJsonObject

    /**
     * Finds the switchBtn inside the given row and clicks it with isPressed set to true, then
     * clears isPressed afterwards.
     */
    private fun press(parent: View, layoutId: Int) = parent.findViewById<View>(layoutId).findViewById<SwitchCompat>(R.id.switchBtn).run {
        isPressed = true
        performClick()
        isPressed = false
    }

    @Test fun thresholdsSavedOnBack() {
        val main = FSteps.startMain()
        FSteps.settingTab(main)
        val screen = FSteps.open(main, R.id.reminderLayout, TiredRemindActivity::class.java)
        // Waits for the loaded duration to show before reading the other two descriptions, because
        // all three come from the same reply.
        TestServer.waitFor { desc(screen.findViewById(R.id.dailyDurationLayout)) == "2小时0分" }
        assertEquals("50", desc(screen.findViewById(R.id.dailyLightenCountLayout)))
        assertEquals("23:00", desc(screen.findViewById(R.id.stayUpRemindLayout)))
        screen.findViewById<View>(R.id.dailyDurationLayout).performClick()
        FSteps.pick(screen, R.id.hourPicker to 3, R.id.minutePicker to 30)
        assertEquals("3小时30分", desc(screen.findViewById(R.id.dailyDurationLayout)))
        press(screen.window.decorView, R.id.tiredLockLayout)
        FSteps.shot(screen, "job31-fatigue-settings")
        screen.findViewById<View>(R.id.iv_back).performClick()
        TestServer.waitFor { screen.isFinishing }

        // The chosen 3 hours 30 minutes is saved as 3 × 60 + 30 = 210 minutes.
        assertEquals(210, config()["dailyDuration"].asInt)

        // A Setting-tab switch then sends the thresholds just saved.
        val tab = main.window.decorView
        // Waits for the tab to show the lock switch as on, so the next press starts from the state
        // the screen saved.
        TestServer.waitFor { tab.findViewById<View>(R.id.tiredLockLayout).findViewById<SwitchCompat>(R.id.switchBtn).isChecked }
        press(tab, R.id.superviseRemindLayout)
        TestServer.waitFor { config()["superviseAppPopupRemind"].asBoolean }
        val saved = config()
        // 210 is the new duration, while 50 and 60 are unchanged. The tab's save must carry these
        // thresholds as the screen left them.
        assertEquals(listOf(210, 50, 60), listOf("dailyDuration", "dailyLighten", "longestContinuous").map { saved[it].asInt })
        assertTrue(saved["tiredLockApp"].asBoolean && preferences.tiredLockApp && preferences.superviseAppPopupRemind)
    }

    @Test fun switchTappedBeforeLoadKeepsOtherFlags() {
        // Seeds three flags as true, so the test can see whether a save from the tab drops the
        // flags it did not touch.
        post(server, "setTired", """{"config":{"superviseAppPopupRemind":true,"tiredLockApp":true,"tiredRemindFocus":true}}""")
        val main = MainScreen.start().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.setting
        main.supportFragmentManager.executePendingTransactions() // the tab is up, its getTired reply not yet in
        press(main.window.decorView, R.id.tiredLockLayout)
        // The press turns tiredLockApp off, and the other two seeded flags must still be true
        // afterwards.
        TestServer.waitFor { !config()["tiredLockApp"].asBoolean }
        assertTrue(config()["superviseAppPopupRemind"].asBoolean && config()["tiredRemindFocus"].asBoolean)
    }
}
